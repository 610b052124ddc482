package com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_analog_clock;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.AllahClock.autofit_text.ColorPickerSeekBar;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.avl_loading_dialog.AVLoadingIndicatorView;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.callbacks.BackgroundAdapter;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.callbacks.model.BackgroundCategory;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_digital_clock.custom_clock.TextClock;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Editing screen for the analog clock drawn over a background image. onCreate builds the views and
 * restores colors, color mode, alignment and size from the default SharedPreferences. Color
 * changes are saved when a color bar is released.
 */
public class AnalogImageActivity extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener,
        BackgroundAdapter.IconAdapterListener {

    RelativeLayout sizeLayout;
    RelativeLayout mainLayout;
    RelativeLayout verAlignLayout;
    RelativeLayout horAlignLayout;
    LinearLayout dialColorLayout;
    LinearLayout secondsColorLayout;
    LinearLayout handsColorLayout;
    LinearLayout innerTextColorLayout;
    LinearLayout clockTextColorLayout;
    RecyclerView backgroundsRecyclerView;
    private ImageView backgroundImage;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private RelativeLayout applyBgLayout;
    private LinearLayout backgroundLayout;
    private RelativeLayout colorLayout;
    private RelativeLayout clockOptionsLayout;
    private RelativeLayout bottomBarLayout;
    /**
     * The first two entries are galimg and colorpicker, then the forty c_ic icons, so this array
     * has 42 entries, two more than bgResIds.
     */
    private int[] iconResIds;
    private ImageButton dialColorButton;
    private ImageButton clockTextColorButton;
    private ImageButton colorToggleButton;
    private ImageButton handsColorButton;
    private ImageButton effectToggleButton;
    private TextView dialColorText;
    private TextView clockTextColorText;
    LinearLayout bottomLayout;
    /**
     * Untinted bitmaps taken from ClockView's drawables at start; every later tint starts from
     * these.
     */
    private Bitmap gradientSourceA;
    private Bitmap gradientSourceB;
    private Bitmap gradientSourceC;
    /**
     * Tinted results that are wrapped in new drawables and stored back on ClockView.
     */
    private Bitmap gradientResultA;
    private Bitmap gradientResultB;
    private Bitmap gradientResultC;
    /**
     * clockLayoutParams sizes and places clockContainer, and clockLayoutParams2 does the same for
     * clockFrame. Every layout pass in onCreate replaces both objects.
     */
    private RelativeLayout.LayoutParams clockLayoutParams;
    private RelativeLayout.LayoutParams clockLayoutParams2;
    private Bitmap backgroundBitmap;
    /**
     * Half the innerimage bitmap's size, used as clockContainer's width and height.
     */
    private int centerX;
    private int centerY;
    private Bitmap altBitmap;
    private RelativeLayout loadingLayout;
    private AVLoadingIndicatorView loadingIndicator;
    private ColorPickerSeekBar dialColorSeekBar;
    private ColorPickerSeekBar clockTextColorSeekBar;
    private ColorPickerSeekBar innerTextColorSeekBar;
    private ColorPickerSeekBar handsColorSeekBar;
    private ColorPickerSeekBar secondsColorSeekBar;
    /**
     * Last bar position that gave an accepted color. The bar is snapped back to it when the thumb
     * reaches an excluded color.
     */
    private int dialColorSeekValue;
    private RadioGroup sizeGroup;
    private RadioGroup modeRadioGroup;
    private RadioGroup alignGroup;
    private RadioGroup alignGroup2;
    private LinearLayout clockSizeLayout;
    private LinearLayout clockStyleLayout;
    private TextView colorLabel;
    private TextView secondsColorText;
    private ImageButton firstColorButton;
    private ImageButton centerButton;
    private ImageButton horAlignButton;
    private ImageButton bottomButton;
    /**
     * Horizontal alignment: 0 left, 1 center, 2 right. It is saved under "hor_align" and defaults
     * to 1.
     */
    private int horAlign;
    /**
     * Vertical alignment: 0 top, 1 radio_top50_analog, 2 radio_middle, 3 bottom. It is saved under
     * "ver_align_analog" and defaults to 1.
     */
    private int gridRow;
    private ImageView dialImage;
    private ImageView dialNums;
    private ImageView centerCircle;
    private RelativeLayout clockContainer;
    private boolean formatAnalog;
    private Bitmap originalBitmap;
    private boolean showSeconds;
    private boolean showDigitalTime;
    private boolean showDay;
    private boolean showMonth;
    LinearLayout textColorSeekLayout;
    /**
     * The bar that sent the last color change; its progress is compared with the remembered value.
     */
    private SeekBar clockTextSeekBarTouched;
    private SeekBar innerTextSeekBarTouched;
    private SeekBar handsSeekBarTouched;
    private SeekBar secondsSeekBarTouched;
    /**
     * These four hold the last accepted position for their bars, under the same rule as
     * dialColorSeekValue.
     */
    private int clockTextSeekValue;
    private int innerTextSeekValue;
    private int handsSeekValue;
    private int secondsSeekValue;
    private Animation bounceAnim;
    private File sampleFolder;
    /**
     * Display size in pixels as read during onCreate.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Forty background drawables, in the same order as the c_ic icons.
     */
    private int[] bgResIds;
    private LinearLayout bgSeekLayout;
    private SeekBar bgSeekBar;
    private Bitmap bgBitmap;
    /**
     * Latest blurred bitmap, shown in backgroundImage while the blur bar is above 0.
     */
    private Bitmap bgBlurBitmap;
    private Button bgBlurButton;
    private LinearLayout bgColorSeekLayout;
    private CheckBox bgGradientCheck;
    private ColorPickerSeekBar bgColorSeekBar;
    private LinearLayout clockHorAlignLayout;
    private LinearLayout clockVerAlignLayout;
    private RadioButton largeSizeRadio;
    private RadioButton mediumSizeRadio;
    private RadioButton sizeSmallRadio;
    private RadioButton gradientRadioOne;
    private RadioButton gradientRadioTwo;
    private RadioButton horLeftRadio;
    private RadioButton horCenterRadio;
    private RadioButton horRightRadio;
    private RadioButton topRadio;
    private RadioButton middleRadio;
    private RadioButton centerRadio;
    private RadioButton bottomRadio;
    private TextView sizeText;
    private TextView styleText;
    private TextView horAlignText;
    private TextView verAlignText;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * The last color reported while dragging. It becomes the stored color only on release, and
     * only if it is not excluded.
     */
    private int dialPickedColor;
    private int clockTextPickedColor;
    private int innerTextPickedColor;
    private int handsPickedColor;
    private int secondsPickedColor;
    private SeekBar dialSeekBarTouched;
    LinearLayout colorPanel;
    LinearLayout handsColorLayout2;
    LinearLayout effectPanel;
    ImageButton clockTextColorButton2;
    ImageButton closeButton;
    ImageButton handsColorButton2;
    ImageButton rightButton;
    /**
     * 1 selects `bitmap` as the blur source; any other value selects bgBitmap.
     */
    int bgMode;
    Bitmap bitmap;
    Button setWallButton;
    Button backgroundsButton;
    Button clockOptionsButton;
    Button colorOptionsButton;
    Button clockSettingsButton;
    Button settingsButton;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    TextView dayText;
    TextView dateText;
    TextView monthText;
    TextClock clockView;
    RelativeLayout clockFrame;
    /**
     * Each of these colors starts as white and is replaced from preferences during onCreate.
     */
    private int firstGradientColor = Color.WHITE;
    private int endColor = Color.WHITE;
    private int innerTextColor = Color.WHITE;
    private int clockTextColor = Color.WHITE;
    private int accentColor = Color.WHITE;
    /**
     * Clock size: 0 large, 1 medium, 2 small. The initializer 1 is what the layout code sees until
     * "clock_size_analog" is read.
     */
    private int clockSize = 1;
    // 0: plain colors, 1: gradient colors
    private int gradientMode = 1;
    /**
     * TimerTask.run executes on the Timer's own background thread, not the UI thread. So it only
     * posts tickRunnable through handler. A TimerTask can be scheduled only once; scheduling this
     * same instance a second time throws IllegalStateException.
     */
    private final TimerTask clockTickTask = new TimerTask() {
        @Override
        public void run() {
            handler.post(tickRunnable);
        }
    };

    @Override
    @SuppressLint({"SetTextI18n", "CommitPrefEdits"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; calling it after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window is switched to fullscreen before the display metrics are read below.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.analog_image_layout);

        // Preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor is kept for the whole activity. Each apply() below writes everything put on
        // it so far, in memory at once and to disk in the background.
        preferencesEditor = preferences.edit();

        // Screen metrics
        DisplayMetrics metrics = new DisplayMetrics();
        // The metrics give the display size in pixels. screenHeight is used later for the row-1
        // offset of the frame.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        bounceAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        bounceAnim.setAnimationListener(this);

        dialColorLayout = (LinearLayout) findViewById(R.id.dialcolor_layout);
        clockTextColorLayout = (LinearLayout) findViewById(R.id.clock_text_color_layout);
        innerTextColorLayout = (LinearLayout) findViewById(R.id.inner_text_color_layout);
        handsColorLayout = (LinearLayout) findViewById(R.id.hands_color_layout);
        secondsColorLayout = (LinearLayout) findViewById(R.id.seconds_color_layout);
        iconResIds = new int[]{

                R.mipmap.galimg,
                R.mipmap.colorpicker,
                R.drawable.c_ic1,
                R.drawable.c_ic2,
                R.drawable.c_ic3,
                R.drawable.c_ic4,
                R.drawable.c_ic5,
                R.drawable.c_ic6,
                R.drawable.c_ic7,
                R.drawable.c_ic8,
                R.drawable.c_ic9,
                R.drawable.c_ic10,
                R.drawable.c_ic11,
                R.drawable.c_ic12,
                R.drawable.c_ic13,
                R.drawable.c_ic14,
                R.drawable.c_ic15,
                R.drawable.c_ic16,
                R.drawable.c_ic17,
                R.drawable.c_ic18,
                R.drawable.c_ic19,
                R.drawable.c_ic20,
                R.drawable.c_ic21,
                R.drawable.c_ic22,
                R.drawable.c_ic23,
                R.drawable.c_ic24,
                R.drawable.c_ic25,
                R.drawable.c_ic26,
                R.drawable.c_ic27,
                R.drawable.c_ic28,
                R.drawable.c_ic29,
                R.drawable.c_ic30,
                R.drawable.c_ic31,
                R.drawable.c_ic32,
                R.drawable.c_ic33,
                R.drawable.c_ic34,
                R.drawable.c_ic35,
                R.drawable.c_ic36,
                R.drawable.c_ic37,
                R.drawable.c_ic38,
                R.drawable.c_ic39,
                R.drawable.c_ic40
        };


        bgResIds = new int[]{
                R.drawable.c_bg1,
                R.drawable.c_bg2,
                R.drawable.c_bg3,
                R.drawable.c_bg4,
                R.drawable.c_bg5,
                R.drawable.c_bg6,
                R.drawable.c_bg7,
                R.drawable.c_bg8,
                R.drawable.c_bg9,
                R.drawable.c_bg10,
                R.drawable.c_bg11,
                R.drawable.c_bg12,
                R.drawable.c_bg13,
                R.drawable.c_bg14,
                R.drawable.c_bg15,
                R.drawable.c_bg16,
                R.drawable.c_bg17,
                R.drawable.c_bg18,
                R.drawable.c_bg19,
                R.drawable.c_bg20,
                R.drawable.c_bg21,
                R.drawable.c_bg22,
                R.drawable.c_bg23,
                R.drawable.c_bg24,
                R.drawable.c_bg25,
                R.drawable.c_bg26,
                R.drawable.c_bg27,
                R.drawable.c_bg28,
                R.drawable.c_bg29,
                R.drawable.c_bg30,
                R.drawable.c_bg31,
                R.drawable.c_bg32,
                R.drawable.c_bg33,
                R.drawable.c_bg34,
                R.drawable.c_bg35,
                R.drawable.c_bg36,
                R.drawable.c_bg37,
                R.drawable.c_bg38,
                R.drawable.c_bg39,
                R.drawable.c_bg40

        };

        // The color rows themselves take clicks as well, in addition to the buttons inside them.
        dialColorLayout.setOnClickListener(this);

        clockTextColorLayout.setOnClickListener(this);
        innerTextColorLayout.setOnClickListener(this);
        handsColorLayout.setOnClickListener(this);
        secondsColorLayout.setOnClickListener(this);
        // Animations
        showAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_left_in);
        hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_right_out);
        sizeLayout = (RelativeLayout) findViewById(R.id.size_locate);

        mainLayout = (RelativeLayout) findViewById(R.id.style_locate);
        horAlignLayout = (RelativeLayout) findViewById(R.id.hor_locate);
        verAlignLayout = (RelativeLayout) findViewById(R.id.ver_locate);

        sizeGroup = (RadioGroup) findViewById(R.id.radio_group);
        largeSizeRadio = (RadioButton) sizeGroup.findViewById(R.id.radio_large);
        mediumSizeRadio = (RadioButton) sizeGroup.findViewById(R.id.radio_medium);
        sizeSmallRadio = (RadioButton) sizeGroup.findViewById(R.id.radio_small);

        clockSizeLayout = (LinearLayout) findViewById(R.id.clocksize_layout);
        modeRadioGroup = (RadioGroup) findViewById(R.id.radio_group_style);
        gradientRadioOne = (RadioButton) modeRadioGroup.findViewById(R.id.radio_normal);
        gradientRadioTwo = (RadioButton) modeRadioGroup.findViewById(R.id.radio_gradient);

        clockStyleLayout = (LinearLayout) findViewById(R.id.clockstyle_layout);
        alignGroup = (RadioGroup) findViewById(R.id.radio_group_horalign);
        horLeftRadio = (RadioButton) alignGroup.findViewById(R.id.radio_left);
        horCenterRadio = (RadioButton) alignGroup.findViewById(R.id.radio_center);
        horRightRadio = (RadioButton) alignGroup.findViewById(R.id.radio_right);

        clockHorAlignLayout = (LinearLayout) findViewById(R.id.clockhoralign_layout);
        alignGroup2 = (RadioGroup) findViewById(R.id.radio_group_veralign);
        topRadio = (RadioButton) alignGroup2.findViewById(R.id.radio_top);
        middleRadio = (RadioButton) alignGroup2.findViewById(R.id.radio_top50_analog);
        centerRadio = (RadioButton) alignGroup2.findViewById(R.id.radio_middle);
        bottomRadio = (RadioButton) alignGroup2.findViewById(R.id.radio_bottom);

        bgBlurButton = (Button) findViewById(R.id.bgblur_analog);
        bgBlurButton.setOnClickListener(this);

        clockVerAlignLayout = (LinearLayout) findViewById(R.id.clockveralign_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.dialcolor_seekbar_layout);
        textColorSeekLayout = (LinearLayout) findViewById(R.id.textcolor_seekbar_layout);
        colorPanel = (LinearLayout) findViewById(R.id.innertext_seekbar_layout);
        handsColorLayout2 = (LinearLayout) findViewById(R.id.handscolor_seekbar_layout);
        effectPanel = (LinearLayout) findViewById(R.id.secondscolor_seekbar_layout);
        rightButton = (ImageButton) findViewById(R.id.secondscolor_seekbar_layout_locate);
        handsColorButton2 = (ImageButton) findViewById(R.id.handscolor_seekbar_layout_locate);
        clockTextColorButton2 = (ImageButton) findViewById(R.id.textcolor_seekbar_layout_locate);
        closeButton = (ImageButton) findViewById(R.id.innertext_seekbar_layout_locate);
        dialColorSeekBar = (ColorPickerSeekBar) findViewById(R.id.dialcolor_seekbar);

        clockTextColorSeekBar = (ColorPickerSeekBar) findViewById(R.id.textcolor_seekbar);
        innerTextColorSeekBar = (ColorPickerSeekBar) findViewById(R.id.innertext_seekbar);
        handsColorSeekBar = (ColorPickerSeekBar) findViewById(R.id.handscolor_seekbar);
        secondsColorSeekBar = (ColorPickerSeekBar) findViewById(R.id.secondscolor_seekbar);
        loadingLayout = (RelativeLayout) findViewById(R.id.loadinglayoutsetwall);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.rotateimage);

        // Animations layout
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.layout_up);
        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.layout_down);

        // Other views
        backgroundImage = (ImageView) findViewById(R.id.backgroundimage_analog);
        backgroundLayout = (LinearLayout) findViewById(R.id.backgroundlayout_analog);
        applyBgLayout = (RelativeLayout) findViewById(R.id.applyRelativebg_analog);
        colorLayout = (RelativeLayout) findViewById(R.id.analog_colorlayout);

        clockOptionsLayout = (RelativeLayout) findViewById(R.id.analog_clockoptions);
        bottomBarLayout = (RelativeLayout) findViewById(R.id.analog_bottomlayout);

        ImageView mApplyButton = (ImageView) findViewById(R.id.applybg_analog);
        setWallButton = (Button) findViewById(R.id.analog_setwall);
        backgroundsButton = (Button) findViewById(R.id.analog_backgrounds);
        clockOptionsButton = (Button) findViewById(R.id.analog_clock_options);
        colorOptionsButton = (Button) findViewById(R.id.analog_color_options);
        clockSettingsButton = (Button) findViewById(R.id.analog_clock_settings);
        settingsButton = (Button) findViewById(R.id.settings);

        clockFrame = (RelativeLayout) findViewById(R.id.clockview);

        // Set on click listeners
        backgroundsButton.setOnClickListener(this);

        clockOptionsButton.setOnClickListener(this);
        colorOptionsButton.setOnClickListener(this);
        clockSettingsButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        mApplyButton.setOnClickListener(this);
        setWallButton.setOnClickListener(this);

        // Color buttons
        dialColorButton = (ImageButton) findViewById(R.id.dial_color);
        dialColorText = (TextView) findViewById(R.id.dial_color_text);
        dialColorButton.setOnClickListener(this);

        clockTextColorButton = (ImageButton) findViewById(R.id.clock_text_color);
        clockTextColorText = (TextView) findViewById(R.id.clock_text_color_text);
        clockTextColorButton.setOnClickListener(this);

        colorToggleButton = (ImageButton) findViewById(R.id.inner_text_color);
        colorLabel = (TextView) findViewById(R.id.inner_text_color_text);
        colorToggleButton.setOnClickListener(this);

        handsColorButton = (ImageButton) findViewById(R.id.hands_color);
        handsColorButton.setOnClickListener(this);

        effectToggleButton = (ImageButton) findViewById(R.id.seconds_color);
        secondsColorText = (TextView) findViewById(R.id.seconds_color_text);
        effectToggleButton.setOnClickListener(this);


        firstColorButton = (ImageButton) findViewById(R.id.analog_clock_size);
        sizeText = (TextView) findViewById(R.id.analog_clock_size_text);
        // The label and its icon share this activity as their listener, so tapping either one is
        // handled the same way.
        sizeText.setOnClickListener(this);
        firstColorButton.setOnClickListener(this);

        bottomButton = (ImageButton) findViewById(R.id.analog_clock_style);
        styleText = (TextView) findViewById(R.id.analog_clock_style_text);
        styleText.setOnClickListener(this);
        bottomButton.setOnClickListener(this);

        horAlignButton = (ImageButton) findViewById(R.id.analog_hor_align);
        horAlignText = (TextView) findViewById(R.id.analog_hor_align_text);
        horAlignText.setOnClickListener(this);
        horAlignButton.setOnClickListener(this);

        centerButton = (ImageButton) findViewById(R.id.analog_ver_align);
        verAlignText = (TextView) findViewById(R.id.analog_ver_align_text);
        verAlignText.setOnClickListener(this);
        centerButton.setOnClickListener(this);

        // Bitmaps
        altBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.clock1);

        dialImage = (ImageView) findViewById(R.id.dialimage);
        centerCircle = (ImageView) findViewById(R.id.centercircle);
        dialNums = (ImageView) findViewById(R.id.dialnums);

        // The untinted dial bitmap; the dial treatments below always start from it.
        originalBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.outerimage);
        Bitmap roundBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.innerimage);


        dialImage.setImageBitmap(originalBitmap);
        dialNums.setImageBitmap(roundBitmap);

        RelativeLayout controlLayout = (RelativeLayout) findViewById(R.id.controls_analog);

        // ClockView is built with the application context and added under controlLayout.
        ClockView clock = new ClockView(getApplicationContext());
        controlLayout.addView(clock);

        controlLayout.invalidate();
        DisplayMetrics metricsB = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metricsB);

        // This is a second decode of innerimage, separate from roundBitmap. Its size drives the
        // large layout (full size) and the small layout (half size), while altBitmap drives the
        // medium one.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.innerimage);
        clockContainer = (RelativeLayout) findViewById(R.id.textlayout);
        // centerX and centerY hold half the innerimage bitmap's size and are used as the width and
        // height of clockContainer, not as coordinates. Example: a 400 x 400 decode gives a 200 x
        // 200 container. decodeResource scales to the screen density, so the pixel values differ
        // per device.
        centerX = (backgroundBitmap.getWidth() / 2);
        centerY = (backgroundBitmap.getHeight() / 2);

        bgSeekLayout = (LinearLayout) findViewById(R.id.bgseekbarlayout_analog);
        bgSeekBar = (SeekBar) findViewById(R.id.bgseekbar_analog);
        bgColorSeekLayout = (LinearLayout) findViewById(R.id.colorseekarlinear_analog);

        // This runs before bgGradientCheck, bgColorSeekBar and the bgSeekBar listener are set up
        // below. Anything it reaches through those fields at this point sees them as null or
        // without listeners.
        applyBgMode(2);

        bgGradientCheck = (CheckBox) findViewById(R.id.bg_gradient_analog);
        // The box is checked before the listener is attached, so startup does not run either
        // overlay. Only later toggles by the user reach the listener.
        bgGradientCheck.setChecked(true);
        bgGradientCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This reads the box state again instead of using isChecked; both hold the same
                // value inside this callback. Checked applies the gradient overlay to `bitmap`,
                // unchecked the plain color overlay.
                if (bgGradientCheck.isChecked()) {
                    applyColorGradientOverlay(bitmap);
                } else {
                    applyColorOverlay(bitmap);
                }
            }
        });

        bgColorSeekBar = (ColorPickerSeekBar) findViewById(R.id.bgcolorseekbar_analog);
        // Each progress change rebuilds the blur from the unblurred source rather than from the
        // last blurred result, so moving the bar back reduces the blur.
        bgSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Mode 1 blurs `bitmap`; any other mode blurs bgBitmap, and only when one is
                // loaded.
                if (bgMode == 1) {
                    bgBlurBitmap = scaleAndStackBlur(bitmap, 0.3f, bgSeekBar.getProgress());
                } else {
                    if (bgBitmap != null)
                        bgBlurBitmap = scaleAndStackBlur(bgBitmap, 0.3f, bgSeekBar.getProgress());
                }
                // Progress 0 shows the unblurred source. When bgBitmap is null, the listener
                // returns and the displayed image stays as it was.
                if (bgSeekBar.getProgress() == 0) {
                    if (bgMode == 1) {
                        backgroundImage.setImageBitmap(bitmap);
                    } else {
                        if (bgBitmap == null) {
                            return;
                        }
                        backgroundImage.setImageBitmap(bgBitmap);
                    }
                } else {
                    if (bgMode == 1) {
                        bgBlurBitmap = scaleAndStackBlur(bitmap, 0.3f, bgSeekBar.getProgress());
                        backgroundImage.setImageBitmap(bgBlurBitmap);
                    } else {
                        if (bgBitmap == null) {
                            return;
                        }
                        bgBlurBitmap = scaleAndStackBlur(bgBitmap, 0.3f, bgSeekBar.getProgress());
                        backgroundImage.setImageBitmap(bgBlurBitmap);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // These casts require ClockView's static drawables to be BitmapDrawable; any other
        // Drawable type throws ClassCastException here. The fields are static and shared by every
        // ClockView. This method reads them as the tint sources and later replaces them with new
        // BitmapDrawables built from the tinted results.
        gradientSourceA = ((BitmapDrawable) ClockView.handsDrawableA)
                .getBitmap();
        gradientSourceB = ((BitmapDrawable) ClockView.handsDrawableB)
                .getBitmap();
        gradientSourceC = ((BitmapDrawable) ClockView.secondsDrawable)
                .getBitmap();

        dateText = (TextView) findViewById(R.id.text_date);
        dayText = (TextView) findViewById(R.id.text_day);
        monthText = (TextView) findViewById(R.id.text_month);
        clockView = (TextClock) findViewById(R.id.text_time);

        // All three formats use the default locale, so month and weekday names follow the device
        // language.
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM",
                Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd",
                Locale.getDefault());
        SimpleDateFormat weekFormat = new SimpleDateFormat("EEE",
                Locale.getDefault());

        // One Date is shared by all three formats, so month, day and weekday come from the same
        // instant.
        Date date = new Date();

        monthText.setText(monthFormat.format(date));
        // The day of month is always two digits, padded with a space on each side. Example: the
        // 5th shows as " 05 ".
        dateText.setText(" " + dateFormat.format(date) + " ");
        dayText.setText(weekFormat.format(date));

        // Delay 0 posts the first tick at once; after that a tick is due every 1000 ms. Fixed-rate
        // scheduling runs late ticks back to back to keep the average period, rather than shifting
        // every later tick. The Timer thread starts with this call.
        new Timer().scheduleAtFixedRate(clockTickTask, 0, 1000);

        // This is read from "set_Format_analog" with false as the default when the key is missing.
        formatAnalog = preferences.getBoolean("set_Format_analog", false);

        // Seconds, digital time, day and month default to shown when nothing was saved.
        showSeconds = preferences.getBoolean("set_Seconds", true);
        if (showSeconds) {

            // Alpha 255 draws the seconds drawable fully opaque; 0 makes it fully transparent
            // without removing it.
            ClockView.secondsDrawable.setAlpha(255);
        } else {

            ClockView.secondsDrawable.setAlpha(0);
        }

        showDigitalTime = preferences.getBoolean("digital_Time", true);

        if (showDigitalTime) {

            // INVISIBLE still reserves the view's space, so hiding the time does not shift the
            // other texts. The day and month toggles below work the same way.
            clockView.setVisibility(View.VISIBLE);
        } else {

            clockView.setVisibility(View.INVISIBLE);
        }

        showDay = preferences.getBoolean("show_Day", true);
        if (showDay) {

            dayText.setVisibility(View.VISIBLE);
        } else {
            dayText.setVisibility(View.INVISIBLE);
        }

        showMonth = preferences.getBoolean("set_Month", true);
        if (showMonth) {

            monthText.setVisibility(View.VISIBLE);
        } else {

            monthText.setVisibility(View.INVISIBLE);
        }

        // The default is white when nothing was saved. A stored 0 is swapped for 0x1000002, so no
        // branch below sees a color of 0. The same rule is applied to the hands, inner text, clock
        // text and dial colors.
        firstGradientColor = preferences.getInt("sec_Color", Color.WHITE);

        if (firstGradientColor == 0) {

            firstGradientColor = 0x1000002;
        }

        secondsSeekValue = preferences.getInt("valueseeksecondscolor", 0);
        // The saved progress is restored before the listener is attached, so this setProgress
        // cannot run the commit logic below. Progress 0 is the default when nothing was saved yet.
        secondsColorSeekBar.setProgress(secondsSeekValue);

        secondsColorSeekBar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onColorChanged(SeekBar seekBar, int color,
                                       boolean fromUser) {
                (secondsPickedColor) = color;
                secondsSeekBarTouched = seekBar;

                // Color.BLACK and the second constant are never accepted as a pick. Only an
                // accepted pick moves the remembered progress, so secondsSeekValue always points
                // at the last position that gave an allowed color. The same pair of values is
                // excluded by every color bar in this method.
                if ((secondsPickedColor) != Color.BLACK
                        && (secondsPickedColor) != -16777116) {
                    secondsSeekValue = secondsColorSeekBar.getProgress();
                }

                // When the thumb lands on an excluded color, the bar is pushed back to the last
                // accepted position. The user cannot leave it resting there. If the pick was
                // accepted, the remembered value already equals the bar's progress and nothing
                // moves.
                if (secondsSeekValue != secondsSeekBarTouched.getProgress()) {
                    secondsColorSeekBar.setProgress(secondsSeekValue);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Nothing is stored or redrawn while dragging; the color is committed only when
                // the finger lifts. If the last reported color was excluded, the release changes
                // nothing, and both the previous color and the saved preferences stay as they
                // were.
                if ((secondsPickedColor) != Color.BLACK
                        && (secondsPickedColor) != -16777116) {
                    firstGradientColor = secondsPickedColor;
                    secondsSeekValue = secondsColorSeekBar.getProgress();


                    // Only modes 0 and 1 rebuild the result. For any other mode, gradientResultC
                    // keeps its last bitmap and is wrapped again unchanged.
                    if (gradientMode == 0) {
                        gradientResultC = applyTintVignette(gradientSourceC);
                    } else if (gradientMode == 1) {
                        gradientResultC = applyStartColorVignette(gradientSourceC);
                    }

                    // The static field is replaced, not changed in place, so the source bitmap
                    // taken at start stays untinted.
                    ClockView.secondsDrawable = new BitmapDrawable(getResources(),
                            gradientResultC);
                    // Each putInt is followed by its own apply, so the color and its bar position
                    // are each written as soon as they are put.
                    preferencesEditor.putInt("sec_Color", firstGradientColor)
                            .apply();
                    preferencesEditor.putInt("valueseeksecondscolor", secondsSeekValue)
                            .apply();
                }
            }

        });

        // gradientMode still holds its initializer 1 here, because "set_Gradient" is read further
        // down. The result is replaced again after the saved mode is known, so this assignment
        // mainly gives secondsDrawable a tinted bitmap early.
        if (gradientMode == 0) {
            gradientResultC = applyTintVignette(gradientSourceC);
        } else if (gradientMode == 1) {
            gradientResultC = applyStartColorVignette(gradientSourceC);
        }

        ClockView.secondsDrawable = new BitmapDrawable(getResources(),
                gradientResultC);

        // This is read before the hands listener is attached, so endColor already holds the saved
        // color when the listener first commits.
        endColor = preferences.getInt("hands_color", Color.WHITE);
        if (endColor == 0) {

            endColor = 0x1000002;
        }

        // As with the seconds bar, the progress is restored before the listener exists, so no
        // commit runs on start.
        handsSeekValue = preferences.getInt("valueseekhandscolor", 0);
        handsColorSeekBar.setProgress(handsSeekValue);

        handsColorSeekBar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onColorChanged(SeekBar seekBar, int color,
                                       boolean fromUser) {
                (handsPickedColor) = color;
                handsSeekBarTouched = seekBar;


                if ((handsPickedColor) != Color.BLACK && (handsPickedColor) != -16777116) {


                    handsSeekValue = handsColorSeekBar.getProgress();
                }


                if (handsSeekValue != handsSeekBarTouched.getProgress()) {
                    handsColorSeekBar.setProgress(handsSeekValue);
                }


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if ((handsPickedColor) != Color.BLACK && (handsPickedColor) != -16777116) {
                    endColor = handsPickedColor;
                    handsSeekValue = handsColorSeekBar.getProgress();


                    // Both hand bitmaps get the same color treatment, so the two hands always
                    // change together.
                    if (gradientMode == 0) {
                        gradientResultA = applyFlatColorVignette(gradientSourceA);
                        gradientResultB = applyFlatColorVignette(gradientSourceB);
                    } else if (gradientMode == 1) {
                        gradientResultA = applyEndColorVignette(gradientSourceA);
                        gradientResultB = applyEndColorVignette(gradientSourceB);
                    }

                    // These new drawables replace ClockView's static hand drawables. Each release
                    // builds them again from the untinted sources read at start, not from the
                    // previous result.
                    ClockView.handsDrawableA = new BitmapDrawable(getResources(),
                            gradientResultA);

                    ClockView.handsDrawableB = new BitmapDrawable(getResources(),
                            gradientResultB);
                    preferencesEditor.putInt("hands_color", endColor)
                            .apply();
                    preferencesEditor.putInt("valueseekhandscolor", handsSeekValue)
                            .apply();
                }

            }

        });

        innerTextColor = preferences.getInt("inner_text_color", Color.WHITE);
        if (innerTextColor == 0) {

            innerTextColor = 0x1000002;
        }

        // The inner text bar follows the same rule: restore the saved progress first, then attach
        // the listener.
        innerTextSeekValue = preferences.getInt("valueseekinnertext", 0);
        innerTextColorSeekBar.setProgress(innerTextSeekValue);

        innerTextColorSeekBar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onColorChanged(SeekBar seekBar, int color,
                                       boolean fromUser) {
                (innerTextPickedColor) = color;
                innerTextSeekBarTouched = seekBar;


                if ((innerTextPickedColor) != Color.BLACK && (innerTextPickedColor) != -16777116) {


                    innerTextSeekValue = innerTextColorSeekBar.getProgress();
                }


                if (innerTextSeekValue != innerTextSeekBarTouched.getProgress()) {
                    innerTextColorSeekBar.setProgress(innerTextSeekValue);
                }


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if ((innerTextPickedColor) != Color.BLACK && (innerTextPickedColor) != -16777116) {
                    innerTextColor = innerTextPickedColor;
                    innerTextSeekValue = innerTextColorSeekBar.getProgress();

                    // The date, time, month and day texts always share one color; the start-up
                    // code below applies the saved value to the same four views.
                    dateText.setTextColor(innerTextPickedColor);
                    clockView.setTextColor(innerTextPickedColor);
                    monthText.setTextColor(innerTextPickedColor);
                    dayText.setTextColor(innerTextPickedColor);

                    // getBackground returns null when a view has no background, so the layout must
                    // give dateText one. SRC_ATOP colors only the background's non-transparent
                    // pixels, which keeps its shape.
                    dateText.getBackground().setColorFilter(innerTextPickedColor, PorterDuff.Mode.SRC_ATOP);

                    preferencesEditor.putInt("inner_text_color", innerTextColor)
                            .apply();
                    preferencesEditor.putInt("valueseekinnertext", innerTextSeekValue)
                            .apply();
                }

            }

        });

        // The clock text color is read before its listener exists; the saved value is applied to
        // dialNums right after the listener is set up.
        clockTextColor = preferences.getInt("clock_text_color", Color.WHITE);
        if (clockTextColor == 0) {

            clockTextColor = 0x1000002;
        }
        clockTextSeekValue = preferences.getInt("valueseektext", 0);
        clockTextColorSeekBar.setProgress(clockTextSeekValue);

        clockTextColorSeekBar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onColorChanged(SeekBar seekBar, int color,
                                       boolean fromUser) {
                (clockTextPickedColor) = color;
                clockTextSeekBarTouched = seekBar;


                if ((clockTextPickedColor) != Color.BLACK && (clockTextPickedColor) != -16777116) {


                    clockTextSeekValue = clockTextColorSeekBar.getProgress();
                }


                if (clockTextSeekValue != clockTextSeekBarTouched.getProgress()) {
                    clockTextColorSeekBar.setProgress(clockTextSeekValue);
                }


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if ((clockTextPickedColor) != Color.BLACK && (clockTextPickedColor) != -16777116) {
                    clockTextColor = clockTextPickedColor;
                    clockTextSeekValue = clockTextColorSeekBar.getProgress();
                    // SRC_ATOP recolors only the opaque pixels of the dial numbers and leaves the
                    // transparent areas clear.
                    dialNums.setColorFilter(clockTextPickedColor, PorterDuff.Mode.SRC_ATOP);

                    preferencesEditor.putInt("clock_text_color", clockTextColor)
                            .apply();
                    preferencesEditor.putInt("valueseektext", clockTextSeekValue)
                            .apply();
                }

            }

        });

        // The saved clock text color is applied once at start; later changes arrive through the
        // listener.
        dialNums.setColorFilter(clockTextColor,
                PorterDuff.Mode.SRC_ATOP);

        // The dial color is read before its listener is attached; the saved value tints the center
        // circle after the listener is set up.
        accentColor = preferences.getInt("dial_color", Color.WHITE);
        if (accentColor == 0) {

            accentColor = 0x1000002;
        }
        dialColorSeekValue = preferences.getInt("valueseek", 0);
        dialColorSeekBar.setProgress(dialColorSeekValue);

        dialColorSeekBar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onColorChanged(SeekBar seekBar, int color,
                                       boolean fromUser) {
                (dialPickedColor) = color;
                dialSeekBarTouched = seekBar;


                if ((dialPickedColor) != Color.BLACK && (dialPickedColor) != -16777116) {


                    dialColorSeekValue = dialColorSeekBar.getProgress();
                }

                if (dialColorSeekValue != dialSeekBarTouched.getProgress()) {
                    dialColorSeekBar.setProgress(dialColorSeekValue);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


                if ((dialPickedColor) != Color.BLACK && (dialPickedColor) != -16777116) {
                    accentColor = dialPickedColor;
                    // The circle image is set again before the filter, so the tint always lands on
                    // custom_circle.
                    centerCircle.setImageResource(R.drawable.custom_circle);
                    centerCircle.setColorFilter(dialPickedColor, PorterDuff.Mode.SRC_ATOP);
                    dialColorSeekValue = dialColorSeekBar.getProgress();

                    // The gradient mode picks which treatment is applied to originalBitmap, the
                    // untinted dial bitmap decoded at start.
                    if (gradientMode == 0) {
                        applyWhiteVignette(originalBitmap);


                    } else if (gradientMode == 1) {
                        applyAccentVignette(originalBitmap);

                    }
                    // The dial color and its bar position are saved only after the new color has
                    // been applied to the views.
                    preferencesEditor.putInt("dial_color", accentColor).apply();
                    preferencesEditor.putInt("valueseek", dialColorSeekValue)
                            .apply();

                    System.out.println("textcolor progress :" + clockTextColor + " " + dialColorSeekValue);

                }
            }

        });

        // This applies the saved dial color at start, using the same image and blend mode as the
        // listener.
        centerCircle.setImageResource(R.drawable.custom_circle);
        centerCircle.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);

        // The field's current value doubles as the default, so a missing key means gradient mode
        // 1. Only 0 and 1 pick a branch below. For any other value, neither radio button is
        // checked and the A, B and C results keep whatever they held before.
        gradientMode = preferences.getInt("set_Gradient", gradientMode);

        // The radio button reflects the saved mode. Each branch rebuilds the dial, hand and
        // seconds bitmaps for that mode from the sources read at start.
        if (gradientMode == 0) {
            gradientRadioOne.setChecked(true);


            applyWhiteVignette(originalBitmap);
            gradientResultA = applyFlatColorVignette(gradientSourceA);
            gradientResultB = applyFlatColorVignette(gradientSourceB);
            gradientResultC = applyTintVignette(gradientSourceC);
        } else if (gradientMode == 1) {
            gradientRadioTwo.setChecked(true);

            applyAccentVignette(originalBitmap);

            gradientResultA = applyEndColorVignette(gradientSourceA);
            gradientResultB = applyEndColorVignette(gradientSourceB);
            gradientResultC = applyStartColorVignette(gradientSourceC);
        }

        // -1 is the int value of Color.WHITE, which is also the default read for "hands_color"
        // above. So a fresh install in gradient mode takes this branch, and the gray variants
        // replace the end-color results just computed. A stored 0 never gets here, because it was
        // swapped for 0x1000002 when it was read.
        if ((endColor == -1) && gradientMode == 1) {
            gradientResultA = createGrayVignette(gradientSourceA);
            gradientResultB = createGrayVignette(gradientSourceB);
        }
        // The dial gets the same white-in-gradient-mode rule as the hands: -1 (Color.WHITE)
        // switches it to the gray treatment.
        if ((accentColor == -1) && gradientMode == 1) {


            applyGrayVignette(originalBitmap);
        }


        // The seconds hand follows the same rule on its own color, so each part can fall into the
        // gray case independently.
        if ((firstGradientColor == -1) && gradientMode == 1) {
            gradientResultC = createGrayVignette(gradientSourceC);
        }

        // The hand drawables are always replaced here, whether or not seconds are shown.
        ClockView.handsDrawableA = new BitmapDrawable(getResources(),
                gradientResultA);

        ClockView.handsDrawableB = new BitmapDrawable(getResources(),
                gradientResultB);

        // The seconds drawable is rebuilt only when seconds are shown; otherwise the one assigned
        // after the seconds listener stays in place.
        if (showSeconds) {
            ClockView.secondsDrawable = new BitmapDrawable(getResources(),
                    gradientResultC);
        }

        // The saved inner text color goes to the same four views, and the same date background,
        // that the listener updates.
        dateText.setTextColor(innerTextColor);
        clockView.setTextColor(innerTextColor);
        monthText.setTextColor(innerTextColor);
        dayText.setTextColor(innerTextColor);
        dateText.getBackground().setColorFilter(innerTextColor, PorterDuff.Mode.SRC_ATOP);

        // Size and place the date text and the clock for the saved vertical alignment
        gridRow = preferences.getInt("ver_align_analog", 1);

        // This first pass runs before horAlign and clockSize are read from preferences, so here
        // horAlign still holds its int default 0 and clockSize its initializer 1. The two passes
        // below rebuild clockLayoutParams and clockLayoutParams2 from scratch with the saved
        // values. Whichever pass calls setLayoutParams last decides what the views keep.
        switch (gridRow) {
            case 0:
                topRadio.setChecked(true);
                // Each row has three alignment arms. Inside each arm, the clock size picks the
                // text size and the dimensions of both params objects.
                if (horAlign == 0) {
                    if (clockSize == 0) {
                        dateText.setTextSize(20);
                        dayText.setTextSize(20);
                        monthText.setTextSize(20);
                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4,
                                backgroundBitmap.getHeight() / 4, 0, 0);
                    } else if (clockSize == 1) {
                        dateText.setTextSize(16);
                        dayText.setTextSize(16);
                        monthText.setTextSize(16);
                        clockView.setTextSize(16);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5,
                                altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                    } else if (clockSize == 2) {
                        dateText.setTextSize(12);
                        dayText.setTextSize(12);
                        monthText.setTextSize(12);
                        clockView.setTextSize(12);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8,
                                backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                    } else {
                        // A clockSize outside 0..2 leaves this switch before any setLayoutParams
                        // call. The views then keep the params they already had. The same early
                        // break appears in every arm of the first two passes.
                        break;
                    }
                    // The rules are added after setLayoutParams, on the same object the view now
                    // holds. Layout has not run yet during onCreate, so the next layout pass still
                    // sees these rules. Replacing the object with a copy here would drop them.
                    clockContainer.setLayoutParams(clockLayoutParams);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if (horAlign == 1) {
                    if (clockSize == 0) {
                        dateText.setTextSize(20);
                        dayText.setTextSize(20);
                        monthText.setTextSize(20);
                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 4,
                                backgroundBitmap.getWidth() / 4, 0);
                    } else if (clockSize == 1) {
                        dateText.setTextSize(16);
                        dayText.setTextSize(16);
                        monthText.setTextSize(16);
                        clockView.setTextSize(16);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(0, altBitmap.getHeight() / 5,
                                altBitmap.getWidth() / 6, altBitmap.getHeight() / 5);
                    } else if (clockSize == 2) {
                        dateText.setTextSize(12);
                        dayText.setTextSize(12);
                        monthText.setTextSize(12);
                        clockView.setTextSize(12);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8,
                                backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                    } else {
                        break;
                    }
                    clockContainer.setLayoutParams(clockLayoutParams);
                    // ALIGN_PARENT_TOP fixes the top edge. RelativeLayout centres a child
                    // vertically only when neither its top nor its bottom is set, so
                    // CENTER_IN_PARENT only centres the container horizontally here. The same
                    // pairing with ALIGN_PARENT_BOTTOM further down pins the bottom edge instead.
                    clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else if (horAlign == 2) {
                    if (clockSize == 0) {
                        dateText.setTextSize(20);
                        dayText.setTextSize(20);
                        monthText.setTextSize(20);
                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 4,
                                backgroundBitmap.getWidth() / 4, 0);
                    } else if (clockSize == 1) {
                        dateText.setTextSize(16);
                        dayText.setTextSize(16);
                        monthText.setTextSize(16);
                        clockView.setTextSize(16);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5,
                                altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                    } else if (clockSize == 2) {
                        dateText.setTextSize(12);
                        dayText.setTextSize(12);
                        monthText.setTextSize(12);
                        clockView.setTextSize(12);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8,
                                backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                    } else {
                        break;
                    }
                    clockContainer.setLayoutParams(clockLayoutParams);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                break;
            case 1:
                middleRadio.setChecked(true);
                if (horAlign == 0) {
                    if (clockSize == 0) {
                        dateText.setTextSize(20);
                        dayText.setTextSize(20);
                        monthText.setTextSize(20);
                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4,
                                backgroundBitmap.getHeight() / 4, 0, 0);
                    } else if (clockSize == 1) {
                        dateText.setTextSize(16);
                        dayText.setTextSize(16);
                        monthText.setTextSize(16);
                        clockView.setTextSize(16);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5,
                                altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                    } else if (clockSize == 2) {
                        dateText.setTextSize(12);
                        dayText.setTextSize(12);
                        monthText.setTextSize(12);
                        clockView.setTextSize(12);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8,
                                backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                    } else {
                        break;
                    }
                    clockContainer.setLayoutParams(clockLayoutParams);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if (horAlign == 1) {
                    if (clockSize == 0) {
                        dateText.setTextSize(20);
                        dayText.setTextSize(20);
                        monthText.setTextSize(20);
                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 4,
                                backgroundBitmap.getWidth() / 4, 0);
                    } else if (clockSize == 1) {
                        dateText.setTextSize(16);
                        dayText.setTextSize(16);
                        monthText.setTextSize(16);
                        clockView.setTextSize(16);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(0, altBitmap.getHeight() / 5,
                                altBitmap.getWidth() / 6, altBitmap.getHeight() / 5);
                    } else if (clockSize == 2) {
                        dateText.setTextSize(12);
                        dayText.setTextSize(12);
                        monthText.setTextSize(12);
                        clockView.setTextSize(12);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8,
                                backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                    } else {
                        break;
                    }
                    clockContainer.setLayoutParams(clockLayoutParams);
                    clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else if (horAlign == 2) {
                    if (clockSize == 0) {
                        dateText.setTextSize(20);
                        dayText.setTextSize(20);
                        monthText.setTextSize(20);
                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 4,
                                backgroundBitmap.getWidth() / 4, 0);
                    } else if (clockSize == 1) {
                        dateText.setTextSize(16);
                        dayText.setTextSize(16);
                        monthText.setTextSize(16);
                        clockView.setTextSize(16);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5,
                                altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                    } else if (clockSize == 2) {
                        dateText.setTextSize(12);
                        dayText.setTextSize(12);
                        monthText.setTextSize(12);
                        clockView.setTextSize(12);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8,
                                backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                    } else {
                        break;
                    }
                    clockContainer.setLayoutParams(clockLayoutParams);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                break;
            case 2:
                centerRadio.setChecked(true);
                if (horAlign == 0) {
                    if (clockSize == 0) {
                        dateText.setTextSize(20);
                        dayText.setTextSize(20);
                        monthText.setTextSize(20);
                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4,
                                backgroundBitmap.getHeight() / 4, 0, 0);
                    } else if (clockSize == 1) {
                        dateText.setTextSize(16);
                        dayText.setTextSize(16);
                        monthText.setTextSize(16);
                        clockView.setTextSize(16);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5,
                                altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                    } else if (clockSize == 2) {
                        dateText.setTextSize(12);
                        dayText.setTextSize(12);
                        monthText.setTextSize(12);
                        clockView.setTextSize(12);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8,
                                backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                    } else {
                        break;
                    }
                    clockContainer.setLayoutParams(clockLayoutParams);
                    clockLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if (horAlign == 1) {
                    if (clockSize == 0) {
                        dateText.setTextSize(20);
                        dayText.setTextSize(20);
                        monthText.setTextSize(20);
                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, 0,
                                backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                    } else if (clockSize == 1) {
                        dateText.setTextSize(16);
                        dayText.setTextSize(16);
                        monthText.setTextSize(16);
                        clockView.setTextSize(16);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(0, altBitmap.getHeight() / 5,
                                altBitmap.getWidth() / 6, altBitmap.getHeight() / 5);
                    } else if (clockSize == 2) {
                        dateText.setTextSize(12);
                        dayText.setTextSize(12);
                        monthText.setTextSize(12);
                        clockView.setTextSize(12);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 8,
                                backgroundBitmap.getWidth() / 6, backgroundBitmap.getHeight() / 8);
                    } else {
                        break;
                    }
                    clockContainer.setLayoutParams(clockLayoutParams);
                    clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                } else if (horAlign == 2) {
                    if (clockSize == 0) {
                        dateText.setTextSize(20);
                        dayText.setTextSize(20);
                        monthText.setTextSize(20);
                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, 0,
                                backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                    } else if (clockSize == 1) {
                        dateText.setTextSize(16);
                        dayText.setTextSize(16);
                        monthText.setTextSize(16);
                        clockView.setTextSize(16);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5,
                                altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                    } else if (clockSize == 2) {
                        dateText.setTextSize(12);
                        dayText.setTextSize(12);
                        monthText.setTextSize(12);
                        clockView.setTextSize(12);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8,
                                backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                    } else {
                        break;
                    }
                    clockContainer.setLayoutParams(clockLayoutParams);
                    clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                break;
            case 3:
                bottomRadio.setChecked(true);
                if (horAlign == 0) {
                    if (clockSize == 0) {
                        dateText.setTextSize(20);
                        dayText.setTextSize(20);
                        monthText.setTextSize(20);
                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4, 0, 0,
                                backgroundBitmap.getHeight() / 4);
                    } else if (clockSize == 1) {
                        dateText.setTextSize(16);
                        dayText.setTextSize(16);
                        monthText.setTextSize(16);
                        clockView.setTextSize(16);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5,
                                altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                    } else if (clockSize == 2) {
                        dateText.setTextSize(12);
                        dayText.setTextSize(12);
                        monthText.setTextSize(12);
                        clockView.setTextSize(12);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8,
                                backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                    } else {
                        break;
                    }
                    clockContainer.setLayoutParams(clockLayoutParams);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if (horAlign == 1) {
                    if (clockSize == 0) {
                        dateText.setTextSize(20);
                        dayText.setTextSize(20);
                        monthText.setTextSize(20);
                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, 0,
                                backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                    } else if (clockSize == 1) {
                        dateText.setTextSize(16);
                        dayText.setTextSize(16);
                        monthText.setTextSize(16);
                        clockView.setTextSize(16);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(0, altBitmap.getHeight() / 5,
                                altBitmap.getWidth() / 6, altBitmap.getHeight() / 5);
                    } else if (clockSize == 2) {
                        dateText.setTextSize(12);
                        dayText.setTextSize(12);
                        monthText.setTextSize(12);
                        clockView.setTextSize(12);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 8,
                                backgroundBitmap.getWidth() / 6, backgroundBitmap.getHeight() / 8);
                    } else {
                        break;
                    }
                    clockContainer.setLayoutParams(clockLayoutParams);
                    clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else if (horAlign == 2) {
                    if (clockSize == 0) {
                        dateText.setTextSize(20);
                        dayText.setTextSize(20);
                        monthText.setTextSize(20);
                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, 0,
                                backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                    } else if (clockSize == 1) {
                        dateText.setTextSize(16);
                        dayText.setTextSize(16);
                        monthText.setTextSize(16);
                        clockView.setTextSize(16);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5,
                                altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                    } else if (clockSize == 2) {
                        dateText.setTextSize(12);
                        dayText.setTextSize(12);
                        monthText.setTextSize(12);
                        clockView.setTextSize(12);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8,
                                backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                    } else {
                        break;
                    }
                    clockContainer.setLayoutParams(clockLayoutParams);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                break;
        }

        // Size and place the date text and the clock for the saved horizontal alignment
        horAlign = preferences.getInt("hor_align", 1);

        // The second pass sees the saved horAlign and gridRow, but clockSize still holds its
        // initializer 1 until "clock_size_analog" is read below. It builds new params objects and
        // attaches them again, replacing the ones from the vertical pass.
        switch (horAlign) {
            case 0:
                horLeftRadio.setChecked(true);
                // Rows 0 to 2 share one size table for left alignment and differ only in the rules
                // added after attaching. Row 3 has its own table with the quarter margin at the
                // bottom.
                if (gridRow == 0 || gridRow == 1 || gridRow == 2) {
                    if (clockSize == 0) {
                        dateText.setTextSize(20);
                        dayText.setTextSize(20);
                        monthText.setTextSize(20);
                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4,
                                backgroundBitmap.getHeight() / 4, 0, 0);
                    } else if (clockSize == 1) {
                        dateText.setTextSize(16);
                        dayText.setTextSize(16);
                        monthText.setTextSize(16);
                        clockView.setTextSize(16);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5,
                                altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                    } else if (clockSize == 2) {
                        dateText.setTextSize(12);
                        dayText.setTextSize(12);
                        monthText.setTextSize(12);
                        clockView.setTextSize(12);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8,
                                backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                    } else {
                        break;
                    }
                    clockContainer.setLayoutParams(clockLayoutParams);
                    // For the middle row, the frame is centred in its parent while keeping the
                    // left edge. The container gets CENTER_HORIZONTAL together with the left edge
                    // rule.
                    if (gridRow == 2) {
                        clockLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    } else {
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        if (gridRow == 1) {
                            // Row 1 is placed like row 0, plus a top margin of one seventh of the
                            // screen height on the frame only. Example: a 1920 px tall screen
                            // gives 1920 / 7 = 274 px, truncated by integer division. This margin
                            // is set before setLayoutParams, on the fresh params object.
                            clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        }
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    }
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if (gridRow == 3) {
                    if (clockSize == 0) {
                        dateText.setTextSize(20);
                        dayText.setTextSize(20);
                        monthText.setTextSize(20);
                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4, 0, 0,
                                backgroundBitmap.getHeight() / 4);
                    } else if (clockSize == 1) {
                        dateText.setTextSize(16);
                        dayText.setTextSize(16);
                        monthText.setTextSize(16);
                        clockView.setTextSize(16);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5,
                                altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                    } else if (clockSize == 2) {
                        dateText.setTextSize(12);
                        dayText.setTextSize(12);
                        monthText.setTextSize(12);
                        clockView.setTextSize(12);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8,
                                backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                    } else {
                        break;
                    }
                    clockContainer.setLayoutParams(clockLayoutParams);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                break;
            case 1:
                horCenterRadio.setChecked(true);
                // For center alignment, rows 0 and 1 share margins on the top and right. Rows 2
                // and 3 use the right and bottom instead, and row 3 adds a bottom rule on top of
                // the centring.
                if (gridRow == 0 || gridRow == 1) {
                    if (clockSize == 0) {
                        dateText.setTextSize(20);
                        dayText.setTextSize(20);
                        monthText.setTextSize(20);
                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 4,
                                backgroundBitmap.getWidth() / 4, 0);
                    } else if (clockSize == 1) {
                        dateText.setTextSize(16);
                        dayText.setTextSize(16);
                        monthText.setTextSize(16);
                        clockView.setTextSize(16);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(0, altBitmap.getHeight() / 5,
                                altBitmap.getWidth() / 6, altBitmap.getHeight() / 5);
                    } else if (clockSize == 2) {
                        dateText.setTextSize(12);
                        dayText.setTextSize(12);
                        monthText.setTextSize(12);
                        clockView.setTextSize(12);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8,
                                backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                    } else {
                        break;
                    }
                    clockContainer.setLayoutParams(clockLayoutParams);
                    clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    if (gridRow == 1) {
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                    }
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else if (gridRow == 2 || gridRow == 3) {
                    if (clockSize == 0) {
                        dateText.setTextSize(20);
                        dayText.setTextSize(20);
                        monthText.setTextSize(20);
                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, 0,
                                backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                    } else if (clockSize == 1) {
                        dateText.setTextSize(16);
                        dayText.setTextSize(16);
                        monthText.setTextSize(16);
                        clockView.setTextSize(16);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(0, altBitmap.getHeight() / 5,
                                altBitmap.getWidth() / 6, altBitmap.getHeight() / 5);
                    } else if (clockSize == 2) {
                        dateText.setTextSize(12);
                        dayText.setTextSize(12);
                        monthText.setTextSize(12);
                        clockView.setTextSize(12);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 8,
                                backgroundBitmap.getWidth() / 6, backgroundBitmap.getHeight() / 8);
                    } else {
                        break;
                    }
                    clockContainer.setLayoutParams(clockLayoutParams);
                    clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    // Without ALIGN_PARENT_BOTTOM, row 3 would be centred exactly like row 2.
                    if (gridRow == 3) {
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    if (gridRow == 3) {
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                }
                break;
            case 2:
                horRightRadio.setChecked(true);
                if (gridRow == 0 || gridRow == 1) {
                    if (clockSize == 0) {
                        dateText.setTextSize(20);
                        dayText.setTextSize(20);
                        monthText.setTextSize(20);
                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 4,
                                backgroundBitmap.getWidth() / 4, 0);
                    } else if (clockSize == 1) {
                        dateText.setTextSize(16);
                        dayText.setTextSize(16);
                        monthText.setTextSize(16);
                        clockView.setTextSize(16);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5,
                                altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                    } else if (clockSize == 2) {
                        dateText.setTextSize(12);
                        dayText.setTextSize(12);
                        monthText.setTextSize(12);
                        clockView.setTextSize(12);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8,
                                backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                    } else {
                        break;
                    }
                    clockContainer.setLayoutParams(clockLayoutParams);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    if (gridRow == 1) {
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                    }
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else if (gridRow == 2 || gridRow == 3) {
                    if (clockSize == 0) {
                        dateText.setTextSize(20);
                        dayText.setTextSize(20);
                        monthText.setTextSize(20);
                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, 0,
                                backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                    } else if (clockSize == 1) {
                        dateText.setTextSize(16);
                        dayText.setTextSize(16);
                        monthText.setTextSize(16);
                        clockView.setTextSize(16);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5,
                                altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                    } else if (clockSize == 2) {
                        dateText.setTextSize(12);
                        dayText.setTextSize(12);
                        monthText.setTextSize(12);
                        clockView.setTextSize(12);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8,
                                backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                    } else {
                        break;
                    }
                    clockContainer.setLayoutParams(clockLayoutParams);
                    // Row 2 centres the clock vertically and row 3 pins it to the bottom; both
                    // views get the same vertical rule.
                    int verticalRule = gridRow == 2 ? RelativeLayout.CENTER_VERTICAL
                            : RelativeLayout.ALIGN_PARENT_BOTTOM;
                    clockLayoutParams.addRule(verticalRule);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(verticalRule);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                break;
        }

        // Size and place the date text and the clock for the saved clock size
        clockSize = preferences.getInt("clock_size_analog", 1);

        // The last pass, and the only one that sees all three saved values. Each case sets the
        // text sizes (20, 16 or 12) even when the alignment is out of range. It then only builds
        // the params; the block after this switch attaches them and adds the position rules.
        switch (clockSize) {
            case 0:
                largeSizeRadio.setChecked(true);
                dateText.setTextSize(20);
                dayText.setTextSize(20);
                monthText.setTextSize(20);
                clockView.setTextSize(20);
                // Text sizes are applied even for an out-of-range alignment, but the params are
                // left as they were. The block after the switch then skips attaching them.
                if (gridRow < 0 || gridRow > 3 || horAlign < 0 || horAlign > 2) {
                    break;
                }
                clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                clockLayoutParams2 = new RelativeLayout.LayoutParams(
                        backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                // Large size uses margins of a quarter of the innerimage size. Example with 400 x
                // 400: the margins are 100, and 100 + 200 + 100 fills the 400-wide frame. Left
                // alignment puts the margins on the left, plus the bottom for row 3 or the top
                // otherwise. Center and right put them on the right, plus the top for rows 0 and 1
                // or the bottom for rows 2 and 3.
                if (horAlign == 0) {
                    if (gridRow == 3) {
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4, 0, 0,
                                backgroundBitmap.getHeight() / 4);
                    } else {
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4,
                                backgroundBitmap.getHeight() / 4, 0, 0);
                    }
                } else if (gridRow == 0 || gridRow == 1) {
                    clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 4,
                            backgroundBitmap.getWidth() / 4, 0);
                } else {
                    clockLayoutParams.setMargins(0, 0,
                            backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                }
                break;
            case 1:
                mediumSizeRadio.setChecked(true);
                dateText.setTextSize(16);
                dayText.setTextSize(16);
                monthText.setTextSize(16);
                clockView.setTextSize(16);
                if (gridRow < 0 || gridRow > 3 || horAlign < 0 || horAlign > 2) {
                    break;
                }
                clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                clockLayoutParams2 = new RelativeLayout.LayoutParams(
                        altBitmap.getWidth(), altBitmap.getHeight());
                // Medium uses altBitmap's size with fifths and sixths. Example with 500 x 500: the
                // margins are 100 each, or 0, 100, 83 and 100 for center alignment (500 / 6
                // truncates to 83).
                if (horAlign == 1) {
                    clockLayoutParams.setMargins(0, altBitmap.getHeight() / 5,
                            altBitmap.getWidth() / 6, altBitmap.getHeight() / 5);
                } else {
                    clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5,
                            altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                }
                break;
            case 2:
                sizeSmallRadio.setChecked(true);
                dateText.setTextSize(12);
                dayText.setTextSize(12);
                monthText.setTextSize(12);
                clockView.setTextSize(12);
                if (gridRow < 0 || gridRow > 3 || horAlign < 0 || horAlign > 2) {
                    break;
                }
                clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                clockLayoutParams2 = new RelativeLayout.LayoutParams(
                        backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                // Small uses a half-size frame with eighth margins. Example with 400 x 400: the
                // frame is 200 x 200 and the container 200 x 200 with margins of 50. Center
                // alignment on rows 2 and 3 instead uses 0 left and a sixth (66) on the right.
                if (horAlign == 1 && (gridRow == 2 || gridRow == 3)) {
                    clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 8,
                            backgroundBitmap.getWidth() / 6, backgroundBitmap.getHeight() / 8);
                } else {
                    clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8,
                            backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                }
                break;
        }

        // The params are attached only when all three values are in range. If any saved value is
        // outside 0..2 for size, 0..3 for the row or 0..2 for the alignment, the views keep
        // whatever an earlier pass attached. If no earlier pass attached anything, they keep the
        // layout file's params.
        if (clockSize >= 0 && clockSize <= 2 && gridRow >= 0 && gridRow <= 3
                && horAlign >= 0 && horAlign <= 2) {
            clockContainer.setLayoutParams(clockLayoutParams);
            if (gridRow == 0 || gridRow == 1) {
                if (horAlign == 0) {
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if (horAlign == 1) {
                    clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                // Only the frame gets the row-1 offset. The container's top rule is not offset, so
                // its margins stay relative to its parent.
                if (gridRow == 1) {
                    clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                }
                clockFrame.setLayoutParams(clockLayoutParams2);
                if (horAlign == 0) {
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if (horAlign == 1) {
                    clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
            } else if (gridRow == 2) {
                // Row 2 uses center rules instead of a top or bottom rule, so the clock sits at
                // mid height. Right alignment uses CENTER_VERTICAL so the right edge rule is not
                // overridden horizontally.
                if (horAlign == 0) {
                    clockLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if (horAlign == 1) {
                    clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                } else {
                    clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
            } else {
                if (horAlign == 0) {
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if (horAlign == 1) {
                    clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else {
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
            }
        }

        // Folder for sample files, on external storage when it is mounted
        sampleFolder = "mounted".equals(Environment.getExternalStorageState())
                ? new File(Environment.getExternalStorageDirectory(), "/.sample/")
                : new File(getFilesDir(), "/.sample/");
        // The list scrolls horizontally. The adapter receives the icon array, the BACKGROUNDS
        // category, 2 and this activity as its callback.
        backgroundsRecyclerView = (RecyclerView) findViewById(R.id.bgs_analog_recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        backgroundsRecyclerView.setLayoutManager(manager);
        backgroundsRecyclerView.setAdapter(new BackgroundAdapter(this, iconResIds,
                BackgroundCategory.BACKGROUNDS, 2));
    }

}
