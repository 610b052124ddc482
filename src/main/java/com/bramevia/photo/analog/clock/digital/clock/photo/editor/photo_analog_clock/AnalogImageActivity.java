/*
 * Lets the user style an analog photo clock over a background image and hand the result to a live
 * wallpaper. onCreate finds the views and restores colors, style, alignment and size from the
 * default SharedPreferences. It tints the dial into dialImage and the hands into ClockView's
 * static drawables, then lays out clockContainer and clockFrame. Color bars commit on release, and
 * the size, alignment and style panels relayout or retint through the shared fields clockSize,
 * gridRow, horAlign and gradientMode, saving each choice. Backgrounds come from bundled drawables,
 * a color overlay or a cropped gallery picture, and a seek bar blurs the current one. The
 * set-wallpaper bounce ends by starting WallpaperTask, which writes image files and opens the
 * wallpaper screen.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_analog_clock;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Toast;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.AllahClock.autofit_text.ColorPickerSeekBar;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.AnalogClockService;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.Crop.CropImage;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.adapter.AdapterTypes.BackgroundCategory;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.adapter.BackgroundAdapter;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.avl_loading_dialog.AVLoadingIndicatorView;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.permission.PermissionHelper;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_digital_clock.custom_clock.TextClock;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Editor screen for the analog photo clock. It takes view clicks, animation callbacks and
 * IconAdapterListener events, and places the clock on the background by row, side and size.
 *
 * Photo clock editor screen. It tints and blurs the background, applies vignettes to the dial and
 * the three gradient layers, and saves images to external storage.
 *
 * This activity edits a photo analog clock. Each toolbar button shows or hides its own overlay
 * panel, and only one colour panel is open at a time.
 *
 * This screen shows a TextClock with date, day and month texts inside a frame laid over a
 * background bitmap. Panels at the bottom set the clock's size and alignment.
 *
 * This activity places the clock views over a background bitmap. The code here toggles the
 * horizontal alignment panel. For each alignment choice it rebuilds the layout params of
 * clockContainer and clockFrame from gridRow and clockSize.
 *
 * Editing screen for the analog clock drawn over a background image. onCreate builds the views and
 * restores colors, color mode, alignment and size from the default SharedPreferences. Color
 * changes are saved when a color bar is released.
 */
@SuppressWarnings("deprecation")
public class AnalogImageActivity extends AppCompatActivity implements View.OnClickListener,
        Animation.AnimationListener, BackgroundAdapter.IconAdapterListener {

    /**
     * Bottom option rows that the size, style and alignment buttons sit in. Only styleLayout and
     * horAlignLayout are moved in the shown code, by a translation worked out from
     * clockStyleLayout's width when their panel is toggled.
     */
    RelativeLayout sizeLayout;
    RelativeLayout styleLayout;
    RelativeLayout verAlignLayout;
    RelativeLayout horAlignLayout;
    /**
     * Clickable rows around each color button. onClick treats each row id like its button id, so a
     * tap on either opens the same color panel.
     */
    LinearLayout dialColorLayout;
    LinearLayout secondsColorLayout;
    LinearLayout handsColorLayout;
    LinearLayout innerTextColorLayout;
    LinearLayout clockTextColorLayout;
    /**
     * Horizontal strip of background icons. It is filled at the end of onCreate, and each picked
     * position reaches selectBackground through onBackgroundSelected.
     */
    RecyclerView backgroundsRecyclerView;
    /**
     * Shows the current background. selectBackground, both color overlays, the blur bar and the
     * crop result each replace its bitmap, and saveSampleImage reads it back when no blurred
     * bitmap exists.
     */
    private ImageView backgroundImage;
    /**
     * Loaded from layout_up and layout_down in onCreate. Every bottom overlay, color panel and the
     * blur bar fades with these two shared instances.
     */
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    /**
     * Shown together with backgroundLayout when the backgrounds button opens it, and hidden with
     * it by the apply button, onBackPressed and onResume.
     */
    private RelativeLayout applyBgLayout;
    private LinearLayout backgroundLayout;
    private RelativeLayout colorLayout;
    /**
     * Holds the clock options toolbar. While it is open applyBgButtonLayout is hidden, and closing
     * it through onBackPressed shows that bar again.
     */
    private RelativeLayout clockOptionsLayout;
    private RelativeLayout applyBgButtonLayout;
    /**
     * Icons for the background strip. Entries 0 and 1 are the gallery and color tiles, and entry k
     * from 2 on pairs with bgResIds[k - 2], so c_ic1 stands for c_bg1.
     */
    private int[] iconResIds;
    private ImageButton dialColorButton;
    private ImageButton clockTextColorButton;
    private ImageButton innerTextColorButton;
    private ImageButton handsColorButton;
    private ImageButton secondsColorButton;
    private TextView dialColorText;
    private TextView clockTextColorText;
    LinearLayout dialColorPanel;
    /**
     * Untinted hour-hand bitmap taken from ClockView once in onCreate. Every recolor starts from
     * these source bitmaps, so tints never stack on earlier tints.
     */
    private Bitmap hourHandSource;
    private Bitmap minuteHandSource;
    private Bitmap secondsHandSource;
    /**
     * Latest tinted hour-hand bitmap. Each tinting result is wrapped in a new BitmapDrawable and
     * stored back into ClockView's static field.
     */
    private Bitmap hourHandTinted;
    private Bitmap minuteHandTinted;
    private Bitmap secondsHandTinted;
    /**
     * clockLayoutParams sizes and places clockContainer, and clockLayoutParams2 does the same for
     * clockFrame. Both are replaced with new objects on each layout pass and each size change.
     */
    private RelativeLayout.LayoutParams clockLayoutParams;
    private RelativeLayout.LayoutParams clockLayoutParams2;
    /**
     * The innerimage mipmap decoded a second time. Its size gives centerX and centerY, the large
     * and small frame sizes, most margins, and every bottom panel's margin of height / 7.
     */
    private Bitmap backgroundBitmap;
    /**
     * Half the innerimage bitmap's size, used as clockContainer's width and height.
     * Used as the width of the clock container's layout params in every alignment branch, not as a
     * position.
     */
    private int centerX;
    /**
     * Half the innerimage height, used as clockContainer's height in every layout branch.
     */
    private int centerY;
    /**
     * The clock1 mipmap, decoded only for its size, which sets the medium frame and the medium
     * margins.
     */
    private Bitmap altBitmap;
    private RelativeLayout loadingLayout;
    private AVLoadingIndicatorView loadingIndicator;
    private ColorPickerSeekBar dialColorSeekBar;
    private ColorPickerSeekBar clockTextColorSeekBar;
    private ColorPickerSeekBar innerTextColorSeekBar;
    private ColorPickerSeekBar handsColorSeekBar;
    private ColorPickerSeekBar secondsColorSeekBar;
    /**
     * Last accepted progress of the dial bar, saved as "valueseek". onColorChanged pushes the bar
     * back to this value whenever it lands on a rejected color.
     */
    private int dialColorSeekValue;
    private RadioGroup sizeGroup;
    private RadioGroup modeRadioGroup;
    private RadioGroup horAlignGroup;
    private RadioGroup verAlignGroup;
    private LinearLayout clockSizeLayout;
    private LinearLayout clockStyleLayout;
    private TextView innerTextColorText;
    private TextView secondsColorText;
    private ImageButton clockSizeButton;
    private ImageButton verAlignButton;
    private ImageButton horAlignButton;
    private ImageButton clockStyleButton;
    /**
     * Horizontal alignment code: 0 left, 1 centre, 2 right. It is saved under "hor_align" with
     * default 1; until onCreate reads that key it holds the int default 0.
     */
    private int horAlign;
    /**
     * Vertical alignment: 0 top, 1 radio_top50_analog, 2 radio_middle, 3 bottom. It is saved under
     * "ver_align_analog" and defaults to 1.
     * Row 1 is the top row with the frame shifted down. Only rows 0 to 3 have layouts.
     */
    private int gridRow;
    private ImageView dialImage;
    private ImageView dialNums;
    private ImageView centerCircle;
    private RelativeLayout clockContainer;
    /**
     * When true the digital clock uses the 24-hour pattern with seconds. It is read from
     * "set_Format_analog" in onCreate and in onResume, and each timer tick reads the current
     * value.
     */
    private boolean formatAnalog;
    /**
     * The outerimage dial bitmap. Every dial tint draws it into a new bitmap, so this one stays
     * untouched and can be retinted any number of times.
     */
    private Bitmap originalBitmap;
    /**
     * Mirrors "set_Seconds". It decides the seconds drawable's alpha each time that drawable is
     * replaced or the screen resumes.
     */
    private boolean showSeconds;
    private boolean showDigitalTime;
    private boolean showDay;
    private boolean showMonth;
    LinearLayout clockTextColorLayout2;
    /**
     * The bar passed to the last onColorChanged call on the clock text bar. Its progress is
     * compared with clockTextSeekValue to decide whether to snap back.
     */
    private SeekBar clockTextSeekBarTouched;
    private SeekBar innerTextSeekBarTouched;
    private SeekBar handsSeekBarTouched;
    private SeekBar secondsSeekBarTouched;
    /**
     * Last accepted progress of the clock text bar, saved as "valueseektext" on release.
     */
    private int clockTextSeekValue;
    private int innerTextSeekValue;
    private int handsSeekValue;
    private int secondsSeekValue;
    /**
     * Bounce played on the set-wallpaper button. The activity is its only listener in the shown
     * code, so the bounce's end is what starts WallpaperTask.
     */
    private Animation bounceAnim;
    /**
     * Scratch file for a picked gallery image: onActivityResult copies the pick into it and
     * CropImage gets its path. onCreate puts it on external storage when that is mounted,
     * otherwise in the app's files folder.
     */
    private File outputFile;
    private String imagePath;
    /**
     * The JPEG written by saveSampleImage. WallpaperTask stores its absolute path under
     * "imagepath_analog".
     */
    private File imageFile;
    /**
     * Display size in pixels from onCreate. Only screenHeight is used in the shown code, as the
     * frame's top margin of screenHeight / 7 in row 1.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * The bundled backgrounds, c_bg1 to c_bg40, indexed by strip position minus 2 in
     * selectBackground.
     */
    private int[] bgResIds;
    /**
     * Panel holding the blur bar. It is toggled by the blur button and closed first by most
     * toolbar taps and by back.
     */
    private LinearLayout bgSeekLayout;
    private SeekBar bgSeekBar;
    /**
     * The cropped gallery picture, null until one is loaded. Blurring uses it while bgMode is 0,
     * and WallpaperTask saves a PNG only when it is set.
     */
    private Bitmap bgBitmap;
    /**
     * Result of the last scaleAndStackBlur call. It becomes null when the blur bar returns to 0,
     * and saveSampleImage and saveClockPng use it instead of the unblurred image whenever it is
     * set.
     */
    private Bitmap bgBlurBitmap;
    /**
     * The PNG written by saveClockPng; WallpaperTask stores its path under "galimagepath_analog".
     */
    private File clockFile;
    private Button bgBlurButton;
    private LinearLayout bgColorLayout;
    /**
     * Chooses between the gradient overlay and the flat overlay for the background color; onCreate
     * checks it before attaching its listener, so no overlay is drawn at start.
     */
    private CheckBox bgGradientCheck;
    /**
     * The background color bar. setupColorSeekBarListener attaches its listener each time the
     * color tile is picked, and every color it reports is applied at once.
     */
    private ColorPickerSeekBar bgColorSeekBar;
    private LinearLayout clockHorAlignLayout;
    private LinearLayout clockVerAlignLayout;
    private RadioButton largeSizeRadio;
    private RadioButton mediumSizeRadio;
    private RadioButton sizeSmallRadio;
    private RadioButton normalStyleRadio;
    private RadioButton gradientStyleRadio;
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
    /**
     * Slide animations used only by the size, style and alignment panels; the color panels use the
     * fade pair instead.
     */
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Color under the dial bar's thumb from the last onColorChanged. On release it becomes
     * dialColor unless it is one of the two rejected values.
     */
    private int dialPickedColor;
    private int clockTextPickedColor;
    private int innerTextPickedColor;
    private int handsPickedColor;
    private int secondsPickedColor;
    /**
     * The bar passed to the last onColorChanged call on the dial bar.
     */
    private SeekBar dialSeekBarTouched;
    /**
     * Seek bar panels for inner text, hands and seconds. onClick opens at most one color panel at
     * a time and tints its button red.
     */
    LinearLayout innerTextColorPanel;
    LinearLayout handsColorLayout2;
    LinearLayout secondsColorPanel;
    /**
     * Markers above the color panels. onClick shifts the clock text, hands and inner text markers
     * by fractions of clockTextColorLayout2's width; the seconds marker is not moved in the shown
     * code.
     */
    ImageButton clockTextColorMarker;
    ImageButton innerTextColorMarker;
    ImageButton handsColorMarker;
    ImageButton secondsColorMarker;
    // 0 when the background comes from the gallery, 1 when it is a color or a bundled image
    int bgMode;
    /**
     * Last bundled background decoded by selectBackground. Color overlays and the mode-1 blur
     * start from it, saveSampleImage scales to its size, and onDestroy recycles it.
     */
    Bitmap bitmap;
    /**
     * Toolbar buttons wired to onClick in onCreate; setWallButton also plays bounceAnim, which
     * leads to WallpaperTask.
     */
    Button setWallButton;
    Button backgroundsButton;
    Button clockOptionsButton;
    Button colorOptionsButton;
    Button clockSettingsButton;
    Button settingsButton;
    /**
     * Both must be set before toggleSizePanel runs. The size is read through preferences and
     * written through preferencesEditor.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Day, date and month texts, filled once in onCreate. Their text size follows clockSize, their
     * color follows innerTextColor, and their visibility follows the settings keys read in
     * onCreate and onResume.
     */
    TextView dayText;
    TextView dateText;
    TextView monthText;
    /**
     * The digital time view. Each timer tick resets its format from formatAnalog, and
     * "digital_Time" decides whether it is visible.
     */
    TextClock clockView;
    /**
     * Frame sized by clockLayoutParams2. Its width and height are what make a clock large, medium
     * or small.
     */
    RelativeLayout clockFrame;
    /**
     * Each of these colors starts as white and is replaced from preferences during onCreate.
     * White defaults mean the vignettes paint white until a color is chosen.
     */
    private int secondsColor = Color.WHITE;
    private int handsColor = Color.WHITE;
    private int innerTextColor = Color.WHITE;
    private int clockTextColor = Color.WHITE;
    private int dialColor = Color.WHITE;
    private int bgColor = Color.WHITE;
    /**
     * Clock size: 0 large, 1 medium, 2 small. The initializer 1 is what the layout code sees until
     * "clock_size_analog" is read.
     * 0 gives 20 sp text and the full backgroundBitmap frame, 1 gives 16 sp text and an
     * altBitmap-sized frame, and 2 gives 12 sp text and a half-size frame. Starts at 1.
     */
    private int clockSize = 1;
    // 0: plain colors, 1: gradient colors
    private int gradientMode = 1;
    /**
     * Request code checked in onRequestPermissionsResult. The gallery pick also uses code 1, but
     * that answer arrives through onActivityResult, so the two never meet.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Created and started in onCreate and cancelled in onDestroy; it drives clockTickTask once a
     * second.
     */
    private Timer clockTimer;
    /**
     * Runs on the timer's own thread, so it only posts to the handler; the format change then
     * happens on the thread that created the handler, where view updates are allowed. A TimerTask
     * can be scheduled only once; scheduling this same instance a second time throws
     * IllegalStateException.
     */
    private final TimerTask clockTickTask = new TimerTask() {
        @Override
        public void run() {
            handler.post(clockUpdater);
        }
    };

    /**
     * Created while the activity is constructed, so it posts to the main thread, the only thread
     * where clockView may be touched.
     */
    final Handler handler = new Handler();
    /**
     * Posted by each timer tick; it only reapplies the time format.
     */
    final Runnable clockUpdater = new Runnable() {
        @Override
        public void run() {
            updateClockFormat();
        }
    };
    private int selectedBackgroundIndex = -1;

    /**
     * Copies input to output in 1024-byte chunks until read returns -1, so an empty stream writes
     * nothing. It closes neither stream; the caller owns both and closes them afterwards.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            // read returns the number of bytes filled, which can be fewer than 1024, so only that
            // many bytes are written each time.
            int read = input.read(buffer);
            if (read == -1) {
                return;
            }
            output.write(buffer, 0, read);
        }
    }

    /**
     * Reapplies the pattern on every tick so a change to formatAnalog shows on the next tick.
     * The 24-hour pattern includes seconds; the 12-hour one has an AM/PM marker and no seconds.
     */
    private void updateClockFormat() {
        clockView.setFormat12Hour(formatAnalog ? "HH:mm:ss" : "hh:mm a");
    }

    /**
     * Applies a choice from the background strip. Position 0 picks from the gallery, 1 toggles the
     * color panel, and 2 to 42 load a bundled image; any other position only resets the blur bar.
     * bgMode records whether later blurring starts from the gallery picture (0) or from bitmap
     * (1).
     */
    private void selectBackground(int position) {
        // The gallery tile: bgMode 0 makes the blur bar work on bgBitmap once a cropped picture
        // arrives.
        if (position == 0) {
            bgMode = 0;
            if (bgColorLayout.getVisibility() == View.VISIBLE) {
                bgColorLayout.setVisibility(View.GONE);
            }
            // Without the storage grant the picker is not opened here; onRequestPermissionsResult
            // opens it when the grant arrives with code 1.
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                PermissionHelper.requestStoragePermission(this);
            } else {
                // Request code 1 leads to onActivityResult, which copies the picked picture into
                // outputFile and then starts the crop.
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
        } else if (position == 1) {
            // The color tile toggles the color panel: a tap while it is gone shows it with a fade,
            // and a second tap hides it.
            bgMode = 1;
            if (bgColorLayout.getVisibility() == View.GONE) {
                bgColorLayout.setVisibility(View.VISIBLE);
                bgColorLayout.startAnimation(fadeInAnimation);
            } else if (bgColorLayout.getVisibility() == View.VISIBLE) {
                bgColorLayout.setVisibility(View.GONE);
            }
            // Attaches a fresh listener to the color bar on every tap of this tile. The listener
            // replaces the previous one rather than adding to it, and each color it reports is
            // drawn over bitmap.
            setupColorSeekBarListener();
        } else if (position >= 2 && position <= 42) {
            // Positions up to 42 index bgResIds at 0 to 40, so the array needs at least 41
            // entries. For example, position 42 reads bgResIds[40].
            bgMode = 1;
            if (bgColorLayout.getVisibility() == View.VISIBLE) {
                bgColorLayout.setVisibility(View.GONE);
            }
            // Positions from 2 on show the bundled background images in order
            bitmap = BitmapFactory.decodeResource(getResources(), bgResIds[position - 2]);
            // Replaces whatever overlay or blur was showing with the plain bundled image.
            backgroundImage.setImageBitmap(bitmap);
        }
        // Resets the blur bar to 0. When the bar held another value its listener runs and shows
        // the unblurred image; during onCreate no listener is attached yet.
        bgSeekBar.setProgress(0);
    }

    /**
     * Builds the whole screen in a fixed order: views and animations first, then
     * selectBackground(2), the untinted hand sources from ClockView, the saved colors with their
     * bar listeners, the gradient mode and its tints, and finally three layout passes for row,
     * column and size. The bars' listeners are attached after their saved progress is set.
     */
    @Override
    @SuppressLint({"SetTextI18n", "CommitPrefEdits"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which is why the window flags
        // are set before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.analog_image_layout);

        // Preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor is kept for the activity's life. Each apply() commits everything put on it so
        // far, so the paired putInt calls in the listeners each save both keys.
        preferencesEditor = preferences.edit();

        // Screen metrics
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills metrics from the default display; screenHeight feeds the row-1 frame offset of
        // screenHeight / 7.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        bounceAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // The activity is the bounce's listener, so onAnimationEnd runs when the set-wallpaper
        // bounce finishes.
        bounceAnim.setAnimationListener(this);

        dialColorLayout = (LinearLayout) findViewById(R.id.dialcolor_layout);
        clockTextColorLayout = (LinearLayout) findViewById(R.id.clock_text_color_layout);
        innerTextColorLayout = (LinearLayout) findViewById(R.id.inner_text_color_layout);
        handsColorLayout = (LinearLayout) findViewById(R.id.hands_color_layout);
        secondsColorLayout = (LinearLayout) findViewById(R.id.seconds_color_layout);
        // 42 icons for the strip: the gallery tile, the color tile, then c_ic1 to c_ic40 in the
        // same order as bgResIds.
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


        // 40 bundled backgrounds; selectBackground reads bgResIds[position - 2].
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

        // Both the row layouts and the buttons inside them go to onClick, which treats each pair
        // of ids as one case.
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

        styleLayout = (RelativeLayout) findViewById(R.id.style_locate);
        horAlignLayout = (RelativeLayout) findViewById(R.id.hor_locate);
        verAlignLayout = (RelativeLayout) findViewById(R.id.ver_locate);

        // Radio buttons are looked up inside their own group. onCreate checks them before any
        // group listener exists, so restoring a saved choice neither relayouts nor saves again.
        sizeGroup = (RadioGroup) findViewById(R.id.radio_group);
        largeSizeRadio = (RadioButton) sizeGroup.findViewById(R.id.radio_large);
        mediumSizeRadio = (RadioButton) sizeGroup.findViewById(R.id.radio_medium);
        sizeSmallRadio = (RadioButton) sizeGroup.findViewById(R.id.radio_small);

        clockSizeLayout = (LinearLayout) findViewById(R.id.clocksize_layout);
        modeRadioGroup = (RadioGroup) findViewById(R.id.radio_group_style);
        normalStyleRadio = (RadioButton) modeRadioGroup.findViewById(R.id.radio_normal);
        gradientStyleRadio = (RadioButton) modeRadioGroup.findViewById(R.id.radio_gradient);

        clockStyleLayout = (LinearLayout) findViewById(R.id.clockstyle_layout);
        horAlignGroup = (RadioGroup) findViewById(R.id.radio_group_horalign);
        horLeftRadio = (RadioButton) horAlignGroup.findViewById(R.id.radio_left);
        horCenterRadio = (RadioButton) horAlignGroup.findViewById(R.id.radio_center);
        horRightRadio = (RadioButton) horAlignGroup.findViewById(R.id.radio_right);

        clockHorAlignLayout = (LinearLayout) findViewById(R.id.clockhoralign_layout);
        verAlignGroup = (RadioGroup) findViewById(R.id.radio_group_veralign);
        topRadio = (RadioButton) verAlignGroup.findViewById(R.id.radio_top);
        middleRadio = (RadioButton) verAlignGroup.findViewById(R.id.radio_top50_analog);
        centerRadio = (RadioButton) verAlignGroup.findViewById(R.id.radio_middle);
        bottomRadio = (RadioButton) verAlignGroup.findViewById(R.id.radio_bottom);

        // The blur button toggles bgSeekLayout through onClick.
        bgBlurButton = (Button) findViewById(R.id.bgblur_analog);
        bgBlurButton.setOnClickListener(this);

        clockVerAlignLayout = (LinearLayout) findViewById(R.id.clockveralign_layout);
        // Color seek bar panels; the second copies of the text and hands layouts are the panels
        // themselves, distinct from the clickable rows found earlier.
        dialColorPanel = (LinearLayout) findViewById(R.id.dialcolor_seekbar_layout);
        clockTextColorLayout2 = (LinearLayout) findViewById(R.id.textcolor_seekbar_layout);
        innerTextColorPanel = (LinearLayout) findViewById(R.id.innertext_seekbar_layout);
        handsColorLayout2 = (LinearLayout) findViewById(R.id.handscolor_seekbar_layout);
        secondsColorPanel = (LinearLayout) findViewById(R.id.secondscolor_seekbar_layout);
        secondsColorMarker = (ImageButton) findViewById(R.id.secondscolor_seekbar_layout_locate);
        handsColorMarker = (ImageButton) findViewById(R.id.handscolor_seekbar_layout_locate);
        clockTextColorMarker = (ImageButton) findViewById(R.id.textcolor_seekbar_layout_locate);
        innerTextColorMarker = (ImageButton) findViewById(R.id.innertext_seekbar_layout_locate);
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
        applyBgButtonLayout = (RelativeLayout) findViewById(R.id.analog_bottomlayout);

        // The apply icon closes the background strip through onClick; it is only reachable while
        // that strip is open.
        ImageView applyButton = (ImageView) findViewById(R.id.applybg_analog);
        setWallButton = (Button) findViewById(R.id.analog_setwall);
        backgroundsButton = (Button) findViewById(R.id.analog_backgrounds);
        clockOptionsButton = (Button) findViewById(R.id.analog_clock_options);
        colorOptionsButton = (Button) findViewById(R.id.analog_color_options);
        clockSettingsButton = (Button) findViewById(R.id.analog_clock_settings);
        settingsButton = (Button) findViewById(R.id.settings);

        // clockFrame is what clockLayoutParams2 sizes in every layout branch.
        clockFrame = (RelativeLayout) findViewById(R.id.clockview);

        // Set on click listeners
        backgroundsButton.setOnClickListener(this);

        clockOptionsButton.setOnClickListener(this);
        colorOptionsButton.setOnClickListener(this);
        clockSettingsButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        setWallButton.setOnClickListener(this);

        // Color buttons
        dialColorButton = (ImageButton) findViewById(R.id.dial_color);
        dialColorText = (TextView) findViewById(R.id.dial_color_text);
        dialColorButton.setOnClickListener(this);

        clockTextColorButton = (ImageButton) findViewById(R.id.clock_text_color);
        clockTextColorText = (TextView) findViewById(R.id.clock_text_color_text);
        clockTextColorButton.setOnClickListener(this);

        innerTextColorButton = (ImageButton) findViewById(R.id.inner_text_color);
        innerTextColorText = (TextView) findViewById(R.id.inner_text_color_text);
        innerTextColorButton.setOnClickListener(this);

        handsColorButton = (ImageButton) findViewById(R.id.hands_color);
        handsColorButton.setOnClickListener(this);

        secondsColorButton = (ImageButton) findViewById(R.id.seconds_color);
        secondsColorText = (TextView) findViewById(R.id.seconds_color_text);
        secondsColorButton.setOnClickListener(this);


        // Each option button and its text label share one onClick case, so tapping either toggles
        // the same panel.
        clockSizeButton = (ImageButton) findViewById(R.id.analog_clock_size);
        sizeText = (TextView) findViewById(R.id.analog_clock_size_text);
        sizeText.setOnClickListener(this);
        clockSizeButton.setOnClickListener(this);

        clockStyleButton = (ImageButton) findViewById(R.id.analog_clock_style);
        styleText = (TextView) findViewById(R.id.analog_clock_style_text);
        styleText.setOnClickListener(this);
        clockStyleButton.setOnClickListener(this);

        horAlignButton = (ImageButton) findViewById(R.id.analog_hor_align);
        horAlignText = (TextView) findViewById(R.id.analog_hor_align_text);
        horAlignText.setOnClickListener(this);
        horAlignButton.setOnClickListener(this);

        verAlignButton = (ImageButton) findViewById(R.id.analog_ver_align);
        verAlignText = (TextView) findViewById(R.id.analog_ver_align_text);
        verAlignText.setOnClickListener(this);
        verAlignButton.setOnClickListener(this);

        // Bitmaps
        altBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.clock1);

        dialImage = (ImageView) findViewById(R.id.dialimage);
        centerCircle = (ImageView) findViewById(R.id.centercircle);
        dialNums = (ImageView) findViewById(R.id.dialnums);

        // The dial source. Tints always draw from this bitmap into a new one shown in dialImage.
        originalBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.outerimage);
        // innerimage is the number layer; clockTextColor tints it later with a SRC_ATOP color
        // filter.
        Bitmap roundBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.innerimage);


        dialImage.setImageBitmap(originalBitmap);
        dialNums.setImageBitmap(roundBitmap);

        RelativeLayout controlLayout = (RelativeLayout) findViewById(R.id.controls_analog);

        // ClockView is added to the controls layout from code; its static drawable fields are read
        // and replaced below.
        ClockView clock = new ClockView(getApplicationContext());
        controlLayout.addView(clock);

        // Requests a redraw of the controls layout after adding the clock.
        controlLayout.invalidate();

        // Decoded again only for its size, which drives the layout passes and panel margins.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.innerimage);
        clockContainer = (RelativeLayout) findViewById(R.id.textlayout);
        // Integer halves: a 401 px wide innerimage gives centerX 200. Every layout branch uses
        // this pair as clockContainer's width and height.
        centerX = (backgroundBitmap.getWidth() / 2);
        centerY = (backgroundBitmap.getHeight() / 2);

        // These three views must be found before selectBackground(2), which reads bgColorLayout
        // and bgSeekBar.
        bgSeekLayout = (LinearLayout) findViewById(R.id.bgseekbarlayout_analog);
        bgSeekBar = (SeekBar) findViewById(R.id.bgseekbar_analog);
        bgColorLayout = (LinearLayout) findViewById(R.id.colorseekarlinear_analog);

        // Shows c_bg1 and sets bitmap before the blur listener exists, so the reset to 0 inside
        // selectBackground triggers nothing yet.
        selectBackground(2);

        bgGradientCheck = (CheckBox) findViewById(R.id.bg_gradient_analog);
        // Checked before the listener is attached, so the start screen shows the bundled image
        // without any color overlay.
        bgGradientCheck.setChecked(true);
        bgGradientCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads isChecked rather than the parameter; both carry the same state inside this
                // callback.
                if (bgGradientCheck.isChecked()) {
                    applyColorGradientOverlay(bitmap);
                } else {
                    applyColorOverlay(bitmap);
                }
            }
        });

        bgColorSeekBar = (ColorPickerSeekBar) findViewById(R.id.bgcolorseekbar_analog);
        // Blurs the current background by bar progress. bgMode 1 starts from bitmap and bgMode 0
        // from bgBitmap, scaled to 30%, with the progress as blur radius. Progress 0 shows the
        // unblurred image; a gallery mode with no picture yet changes nothing.
        bgSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // scaleAndStackBlur returns null at progress 0, so this assignment leaves
                // bgBlurBitmap null, and later saves then fall back to the unblurred image.
                if (bgMode == 1) {
                    bgBlurBitmap = scaleAndStackBlur(bitmap, 0.3f, bgSeekBar.getProgress());
                } else {
                    if (bgBitmap != null)
                        bgBlurBitmap = scaleAndStackBlur(bgBitmap, 0.3f, bgSeekBar.getProgress());
                }
                // At 0 the unblurred image is shown again, and bgBlurBitmap was already cleared by
                // the call above.
                if (bgSeekBar.getProgress() == 0) {
                    if (bgMode == 1) {
                        backgroundImage.setImageBitmap(bitmap);
                    } else {
                        // A gallery mode with no cropped picture keeps whatever is shown.
                        if (bgBitmap == null) {
                            return;
                        }
                        backgroundImage.setImageBitmap(bgBitmap);
                    }
                } else {
                    // The blur is recomputed and the field set again before display, so the shown
                    // bitmap and bgBlurBitmap are the same object.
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

        // The casts need each static drawable to be a BitmapDrawable at this point. Later code
        // swaps the fields for new drawables rather than drawing into these bitmaps, so they
        // remain the untinted sources.
        hourHandSource = ((BitmapDrawable) ClockView.hourHandDrawable)
                .getBitmap();
        minuteHandSource = ((BitmapDrawable) ClockView.minuteHandDrawable)
                .getBitmap();
        secondsHandSource = ((BitmapDrawable) ClockView.secondsDrawable)
                .getBitmap();

        dateText = (TextView) findViewById(R.id.text_date);
        dayText = (TextView) findViewById(R.id.text_day);
        monthText = (TextView) findViewById(R.id.text_month);
        clockView = (TextClock) findViewById(R.id.text_time);

        // Patterns follow the device locale: "MMM" gives a short month name, "dd" a two-digit day
        // and "EEE" a short weekday.
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM",
                Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd",
                Locale.getDefault());
        SimpleDateFormat weekFormat = new SimpleDateFormat("EEE",
                Locale.getDefault());

        // One date is read at creation; the timer only resets the time format, so these three
        // texts are not refreshed afterwards.
        Date date = new Date();

        monthText.setText(monthFormat.format(date));
        // The day number is padded with a space on each side, inside the background that the inner
        // text color later tints.
        dateText.setText(" " + dateFormat.format(date) + " ");
        dayText.setText(weekFormat.format(date));

        // Delay 0 posts the first tick at once; after that a tick is due every 1000 ms. Fixed-rate
        // scheduling runs late ticks back to back to keep the average period, rather than shifting
        // every later tick. The Timer thread starts with this call; onDestroy cancels it.
        clockTimer = new Timer();
        clockTimer.scheduleAtFixedRate(clockTickTask, 0, 1000);

        // Read before the first tick is handled, since that tick is posted to the handler and runs
        // only after onCreate returns.
        formatAnalog = preferences.getBoolean("set_Format_analog", false);

        // The alpha goes on the drawable held now; a drawable put in the field later starts with
        // its own alpha, which is why onResume and the listeners set it again.
        showSeconds = preferences.getBoolean("set_Seconds", true);
        if (showSeconds) {

            ClockView.secondsDrawable.setAlpha(255);
        } else {

            ClockView.secondsDrawable.setAlpha(0);
        }

        // INVISIBLE keeps each text's space in the layout, so hiding the time, day or month does
        // not move the others.
        showDigitalTime = preferences.getBoolean("digital_Time", true);

        if (showDigitalTime) {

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

        // The default is white; a stored 0 is replaced by the constant 0x1000002, so the color
        // field never holds 0.
        secondsColor = preferences.getInt("sec_Color", Color.WHITE);

        if (secondsColor == 0) {

            secondsColor = 0x1000002;
        }

        // Progress is restored before the listener is attached, so this setProgress neither snaps
        // back nor commits.
        secondsSeekValue = preferences.getInt("valueseeksecondscolor", 0);
        secondsColorSeekBar.setProgress(secondsSeekValue);

        // onColorChanged tracks the thumb and refuses two colors by pushing the bar back;
        // onStopTrackingTouch commits the last accepted color, retints the seconds hand and saves
        // both keys.
        secondsColorSeekBar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onColorChanged(SeekBar seekBar, int color,
                                       boolean fromUser) {
                (secondsPickedColor) = color;
                // Kept so the comparison below uses the bar that reported the change.
                secondsSeekBarTouched = seekBar;

                // Only a color other than Color.BLACK and -16777116 updates the remembered
                // progress.
                if ((secondsPickedColor) != Color.BLACK
                        && (secondsPickedColor) != -16777116) {
                    secondsSeekValue = secondsColorSeekBar.getProgress();
                }

                // Snap-back: if the last accepted progress was 120 and the thumb now sits on a
                // rejected color at 131, secondsSeekValue stays 120 and the bar is set back to it.
                if (secondsSeekValue != secondsSeekBarTouched.getProgress()) {
                    secondsColorSeekBar.setProgress(secondsSeekValue);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The same two colors are refused on release, so a release on either leaves the
                // color, the hand and the saved keys unchanged.
                if ((secondsPickedColor) != Color.BLACK
                        && (secondsPickedColor) != -16777116) {
                    secondsColor = secondsPickedColor;
                    secondsSeekValue = secondsColorSeekBar.getProgress();


                    // Only modes 0 and 1 rebuild the result. For any other mode, secondsHandTinted
                    // keeps its last bitmap and is wrapped again unchanged.
                    if (gradientMode == 0) {
                        secondsHandTinted = applyFlatSecondsColor(secondsHandSource);
                    } else if (gradientMode == 1) {
                        secondsHandTinted = applySecondsColorVignette(secondsHandSource);
                    }

                    // The static field is replaced, not changed in place, so the source bitmap
                    // taken at start stays untinted. The new drawable keeps the seconds setting.
                    ClockView.secondsDrawable = new BitmapDrawable(getResources(),
                            secondsHandTinted);
                    ClockView.secondsDrawable.setAlpha(showSeconds ? 255 : 0);
                    // Saves the color and the bar position; onCreate restores both under these
                    // keys.
                    preferencesEditor.putInt("sec_Color", secondsColor)
                            .apply();
                    preferencesEditor.putInt("valueseeksecondscolor", secondsSeekValue)
                            .apply();
                }
            }

        });

        // At this point gradientMode still holds its initializer 1, because the saved mode is read
        // further down, so this first tint is always the vignette. The block after the mode read
        // builds the seconds bitmap again for the saved mode.
        if (gradientMode == 0) {
            secondsHandTinted = applyFlatSecondsColor(secondsHandSource);
        } else if (gradientMode == 1) {
            secondsHandTinted = applySecondsColorVignette(secondsHandSource);
        }

        // The new drawable starts with the default alpha, not the one set just above on the
        // drawable it replaces; onResume sets it again from set_Seconds after onCreate.
        ClockView.secondsDrawable = new BitmapDrawable(getResources(),
                secondsHandTinted);

        // This is read before the hands listener is attached, so handsColor already holds the saved
        // color when the listener first commits.
        handsColor = preferences.getInt("hands_color", Color.WHITE);
        // Same rule as the seconds color: 0 is swapped for the constant 0x1000002.
        if (handsColor == 0) {

            handsColor = 0x1000002;
        }

        // Restored before the listener is attached, so nothing is committed by this setProgress.
        handsSeekValue = preferences.getInt("valueseekhandscolor", 0);
        handsColorSeekBar.setProgress(handsSeekValue);

        // Same accept-and-snap-back pattern as the seconds bar; release retints the hour and
        // minute hands and saves "hands_color" and "valueseekhandscolor".
        handsColorSeekBar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onColorChanged(SeekBar seekBar, int color,
                                       boolean fromUser) {
                (handsPickedColor) = color;
                handsSeekBarTouched = seekBar;


                // The remembered progress moves only for accepted colors.
                if ((handsPickedColor) != Color.BLACK && (handsPickedColor) != -16777116) {


                    handsSeekValue = handsColorSeekBar.getProgress();
                }


                // Returns the bar to the last accepted position when the thumb sits on a refused
                // color.
                if (handsSeekValue != handsSeekBarTouched.getProgress()) {
                    handsColorSeekBar.setProgress(handsSeekValue);
                }


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Release commits only an accepted color; a refused one leaves the hands as they
                // were.
                if ((handsPickedColor) != Color.BLACK && (handsPickedColor) != -16777116) {
                    handsColor = handsPickedColor;
                    handsSeekValue = handsColorSeekBar.getProgress();


                    // Only modes 0 and 1 rebuild the bitmaps; any other mode wraps the previous
                    // hour and minute bitmaps again unchanged.
                    if (gradientMode == 0) {
                        hourHandTinted = applyFlatHandsColor(hourHandSource);
                        minuteHandTinted = applyFlatHandsColor(minuteHandSource);
                    } else if (gradientMode == 1) {
                        hourHandTinted = applyHandsColorVignette(hourHandSource);
                        minuteHandTinted = applyHandsColorVignette(minuteHandSource);
                    }

                    // Replacing the static fields makes ClockView pick up the new drawables; no
                    // alpha is set because only the seconds hand can be hidden.
                    ClockView.hourHandDrawable = new BitmapDrawable(getResources(),
                            hourHandTinted);

                    ClockView.minuteHandDrawable = new BitmapDrawable(getResources(),
                            minuteHandTinted);
                    preferencesEditor.putInt("hands_color", handsColor)
                            .apply();
                    preferencesEditor.putInt("valueseekhandscolor", handsSeekValue)
                            .apply();
                }

            }

        });

        // The inner text color also tints the date's background, so the date box and the texts
        // change together.
        innerTextColor = preferences.getInt("inner_text_color", Color.WHITE);
        if (innerTextColor == 0) {

            innerTextColor = 0x1000002;
        }

        innerTextSeekValue = preferences.getInt("valueseekinnertext", 0);
        innerTextColorSeekBar.setProgress(innerTextSeekValue);

        // Same accept-and-snap-back pattern; release recolors the date, time, month and day texts.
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

                // On an accepted release all four texts and the date background take the picked
                // color, then both keys are saved.
                if ((innerTextPickedColor) != Color.BLACK && (innerTextPickedColor) != -16777116) {
                    innerTextColor = innerTextPickedColor;
                    innerTextSeekValue = innerTextColorSeekBar.getProgress();

                    dateText.setTextColor(innerTextPickedColor);
                    clockView.setTextColor(innerTextPickedColor);
                    monthText.setTextColor(innerTextPickedColor);
                    dayText.setTextColor(innerTextPickedColor);

                    // SRC_ATOP keeps the background's own shape and replaces its color with the
                    // picked one.
                    dateText.getBackground().setColorFilter(innerTextPickedColor, PorterDuff.Mode.SRC_ATOP);

                    preferencesEditor.putInt("inner_text_color", innerTextColor)
                            .apply();
                    preferencesEditor.putInt("valueseekinnertext", innerTextSeekValue)
                            .apply();
                }

            }

        });

        // The clock text color tints the number layer in dialNums; a stored 0 is swapped like the
        // others.
        clockTextColor = preferences.getInt("clock_text_color", Color.WHITE);
        if (clockTextColor == 0) {

            clockTextColor = 0x1000002;
        }
        clockTextSeekValue = preferences.getInt("valueseektext", 0);
        clockTextColorSeekBar.setProgress(clockTextSeekValue);

        // Same accept-and-snap-back pattern; release retints dialNums and saves "clock_text_color"
        // and "valueseektext".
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
                    // A color filter on the ImageView recolors the numbers without building a new
                    // bitmap.
                    dialNums.setColorFilter(clockTextPickedColor, PorterDuff.Mode.SRC_ATOP);

                    preferencesEditor.putInt("clock_text_color", clockTextColor)
                            .apply();
                    preferencesEditor.putInt("valueseektext", clockTextSeekValue)
                            .apply();
                }

            }

        });

        // Applies the restored color once at start; the listener only runs on a later drag.
        dialNums.setColorFilter(clockTextColor,
                PorterDuff.Mode.SRC_ATOP);

        // The dial color drives centerCircle's filter and the dial tint; a stored 0 is swapped for
        // 0x1000002.
        dialColor = preferences.getInt("dial_color", Color.WHITE);
        if (dialColor == 0) {

            dialColor = 0x1000002;
        }
        dialColorSeekValue = preferences.getInt("valueseek", 0);
        dialColorSeekBar.setProgress(dialColorSeekValue);

        // Same accept-and-snap-back pattern; release recolors the centre circle and retints the
        // dial for the current mode.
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


                // Only accepted colors reach the centre circle and dial.
                if ((dialPickedColor) != Color.BLACK && (dialPickedColor) != -16777116) {
                    dialColor = dialPickedColor;
                    // The resource is set again before filtering so the filter applies to
                    // custom_circle.
                    centerCircle.setImageResource(R.drawable.custom_circle);
                    centerCircle.setColorFilter(dialPickedColor, PorterDuff.Mode.SRC_ATOP);
                    dialColorSeekValue = dialColorSeekBar.getProgress();

                    // Mode 0 gives a flat fill, mode 1 with white gives the gray vignette, mode 1
                    // with any other color gives the color-to-white vignette, and any other mode
                    // leaves the dial image unchanged.
                    if (gradientMode == 0) {
                        applyFlatDialColor(originalBitmap);


                    } else if (gradientMode == 1 && dialColor == Color.WHITE) {
                        applyGrayVignette(originalBitmap);
                    } else if (gradientMode == 1) {
                        applyDialColorVignette(originalBitmap);

                    }
                    preferencesEditor.putInt("dial_color", dialColor).apply();
                    preferencesEditor.putInt("valueseek", dialColorSeekValue)
                            .apply();

                    // Prints clockTextColor and the dial progress to standard output; nothing
                    // reads it.
                    System.out.println("textcolor progress :" + clockTextColor + " " + dialColorSeekValue);

                }
            }

        });

        // Gives the centre circle the restored dial color before the mode-dependent dial tint
        // below.
        centerCircle.setImageResource(R.drawable.custom_circle);
        centerCircle.setColorFilter(dialColor, PorterDuff.Mode.SRC_ATOP);

        // The field's current value doubles as the default, so a missing key means gradient mode
        // 1. Only 0 and 1 pick a branch below. For any other value, neither radio button is
        // checked and the tinted hands keep whatever they held before.
        gradientMode = preferences.getInt("set_Gradient", gradientMode);

        // Mode 0 checks the plain radio button and flat-fills the dial and all three hands.
        if (gradientMode == 0) {
            normalStyleRadio.setChecked(true);


            applyFlatDialColor(originalBitmap);
            hourHandTinted = applyFlatHandsColor(hourHandSource);
            minuteHandTinted = applyFlatHandsColor(minuteHandSource);
            secondsHandTinted = applyFlatSecondsColor(secondsHandSource);
        } else if (gradientMode == 1) {
            // Mode 1 checks the gradient radio button and builds the color vignettes; the white
            // checks below may then replace some of them with gray ones.
            gradientStyleRadio.setChecked(true);

            applyDialColorVignette(originalBitmap);

            hourHandTinted = applyHandsColorVignette(hourHandSource);
            minuteHandTinted = applyHandsColorVignette(minuteHandSource);
            secondsHandTinted = applySecondsColorVignette(secondsHandSource);
        }

        // Color.WHITE is also the default read for "hands_color" above. So a fresh install in
        // gradient mode takes this branch, and the gray variants
        // replace the hands-colour results just computed. A stored 0 never gets here, because it was
        // swapped for 0x1000002 when it was read.
        if (handsColor == Color.WHITE && gradientMode == 1) {
            hourHandTinted = createGrayVignette(hourHandSource);
            minuteHandTinted = createGrayVignette(minuteHandSource);
        }
        // The dial gets the same white-in-gradient-mode rule as the hands: Color.WHITE
        // switches it to the gray treatment.
        if (dialColor == Color.WHITE && gradientMode == 1) {


            // Replaces the color vignette shown in dialImage just above with the gray one.
            applyGrayVignette(originalBitmap);
        }


        // The seconds hand follows the same white-in-gradient rule as the hands and dial.
        if (secondsColor == Color.WHITE && gradientMode == 1) {
            secondsHandTinted = createGrayVignette(secondsHandSource);
        }

        // From here ClockView draws the tinted hour and minute hands.
        ClockView.hourHandDrawable = new BitmapDrawable(getResources(),
                hourHandTinted);

        ClockView.minuteHandDrawable = new BitmapDrawable(getResources(),
                minuteHandTinted);

        // When seconds are hidden, the drawable built earlier stays in the field and the
        // secondsHandTinted computed above is not wrapped here.
        if (showSeconds) {
            ClockView.secondsDrawable = new BitmapDrawable(getResources(),
                    secondsHandTinted);
        }

        // Text colors and the date background are applied once at start; the inner text listener
        // changes them later.
        dateText.setTextColor(innerTextColor);
        clockView.setTextColor(innerTextColor);
        monthText.setTextColor(innerTextColor);
        dayText.setTextColor(innerTextColor);
        dateText.getBackground().setColorFilter(innerTextColor, PorterDuff.Mode.SRC_ATOP);

        // Size and place the date text and the clock for the saved vertical alignment
        gridRow = preferences.getInt("ver_align_analog", 1);

        // First of three layout passes. Each pass sets text sizes and builds fresh params for
        // clockContainer and clockFrame, and each later pass replaces them. Here horAlign still
        // holds its default 0 and clockSize its initializer 1, because both are read further down,
        // so only the medium left-column branch of the saved row runs.
        switch (gridRow) {
            // Row 0 pins container and frame to the top edge; the column then picks left, centre
            // or right.
            case 0:
                topRadio.setChecked(true);
                if (horAlign == 0) {
                    if (clockSize == 0) {
                        dateText.setTextSize(20);
                        dayText.setTextSize(20);
                        monthText.setTextSize(20);
                        clockView.setTextSize(20);
                        // Example with a 400 by 400 innerimage: centerX and centerY are 200, so
                        // the container is 200 by 200 and the large frame is 400 by 400.
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(
                                backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        // Large, left: 100 px left and top margins with that 400 by 400 bitmap,
                        // and none on the right or bottom.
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
                        // Medium margins come from altBitmap: a 300 by 300 clock1 gives 60 px on
                        // all four sides.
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
                        // Small: the frame is half the innerimage, so 400 by 400 gives a 200 by
                        // 200 frame and 50 px margins on every side.
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8,
                                backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                    } else {
                        // A size code outside 0 to 2 leaves the switch, so no params are set and
                        // the text sizes stay as they were.
                        break;
                    }
                    // The params are handed over first and the rules added afterwards.
                    clockContainer.setLayoutParams(clockLayoutParams);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if (horAlign == 1) {
                    // Centre column: same sizes, but the large margins move to the top and right.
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
                        // Medium centre: no left margin and a sixth of the width on the right; a
                        // 300 px wide clock1 gives 50 px right and 60 px top and bottom.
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
                    // Both CENTER_IN_PARENT and ALIGN_PARENT_TOP are added to the same params for
                    // the centre column.
                    clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else if (horAlign == 2) {
                    // Right column: the large and small margins match the centre column, and the
                    // medium margins match the left column.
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
                    // ALIGN_PARENT_RIGHT pins container and frame to the right edge for column 2.
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                break;
            // Row 1 is laid out like row 0 in this pass; its downward frame offset of screenHeight
            // / 7 is added only by the later passes.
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
            // Row 2 centres vertically: the left column uses CENTER_VERTICAL for the container and
            // CENTER_IN_PARENT for the frame, each with ALIGN_PARENT_LEFT.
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
                    clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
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
                        // Centre-row large, centre column: right and bottom margins of a quarter
                        // of the bitmap, for example 100 px each for 400 by 400.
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
                        // Small centre: no left margin, a sixth of the width on the right and an
                        // eighth of the height top and bottom; 400 by 400 gives 66 px right and 50
                        // px top and bottom.
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 8,
                                backgroundBitmap.getWidth() / 6, backgroundBitmap.getHeight() / 8);
                    } else {
                        break;
                    }
                    clockContainer.setLayoutParams(clockLayoutParams);
                    // Only CENTER_IN_PARENT is added here, so both views are centred both ways.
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
                    // Right column of the centre row: CENTER_VERTICAL with ALIGN_PARENT_RIGHT for
                    // both views.
                    clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    clockFrame.setLayoutParams(clockLayoutParams2);
                    clockLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                    clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                break;
            // Row 3 pins both views to the bottom edge.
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
                        // Large bottom-left uses left and bottom margins, mirroring the top row's
                        // left and top.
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
                    // The bottom-centre pair adds ALIGN_PARENT_BOTTOM next to CENTER_IN_PARENT.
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

        // Second pass: horAlign now holds its saved value and gridRow too, but clockSize is still
        // 1, so each column runs its medium branch. This result stands only if the saved size is
        // outside 0 to 2, because the third pass then skips its layout block.
        switch (horAlign) {
            case 0:
                horLeftRadio.setChecked(true);
                // Rows 0 to 2 share the top-left margins here; only the rule set differs for row
                // 2, which centres vertically.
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
                    // left edge. The container gets CENTER_VERTICAL together with the left edge
                    // rule.
                    if (gridRow == 2) {
                        clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    } else {
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        if (gridRow == 1) {
                            // Row 1 pushes the frame down by a seventh of the screen height: 1920
                            // px gives a 274 px top margin.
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
                // Rows 0 and 1 share the centre-top layout; row 1 adds the screenHeight / 7 offset
                // to the frame.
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
                    // Without ALIGN_PARENT_BOTTOM row 2 stays centred both ways.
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
                // Right column, rows 0 and 1: pinned to the top right, with the row-1 offset on
                // the frame.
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
                    // Row 2 gets CENTER_VERTICAL and row 3 ALIGN_PARENT_BOTTOM, and the same rule
                    // goes on both views.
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

        // Third pass, with all three saved codes. Each case sets text sizes, builds the two params
        // with the size's dimensions and picks margins; the shared block after the switch attaches
        // them and adds the row and column rules.
        switch (clockSize) {
            case 0:
                largeSizeRadio.setChecked(true);
                dateText.setTextSize(20);
                dayText.setTextSize(20);
                monthText.setTextSize(20);
                clockView.setTextSize(20);
                // gridRow must be 0 to 3 and horAlign 0 to 2; any other saved value stops here
                // with the text sizes already applied and the second pass's layout kept.
                if (gridRow < 0 || gridRow > 3 || horAlign < 0 || horAlign > 2) {
                    break;
                }
                clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                clockLayoutParams2 = new RelativeLayout.LayoutParams(
                        backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                // Left column: the bottom row uses left and bottom margins and the other rows use
                // left and top, both a quarter of the bitmap.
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
                // Medium only varies by column: the centre column uses the /5 and /6 margins and
                // the other columns /5 on all sides.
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
                // Small only differs for the centre column in rows 2 and 3, which drop the left
                // margin and use a sixth of the width on the right.
                if (horAlign == 1 && (gridRow == 2 || gridRow == 3)) {
                    clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 8,
                            backgroundBitmap.getWidth() / 6, backgroundBitmap.getHeight() / 8);
                } else {
                    clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8,
                            backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                }
                break;
        }

        // Runs only when all three codes are in range, the same test as the early breaks, so the
        // params here are always the pair just built.
        if (clockSize >= 0 && clockSize <= 2 && gridRow >= 0 && gridRow <= 3
                && horAlign >= 0 && horAlign <= 2) {
            clockContainer.setLayoutParams(clockLayoutParams);
            // Rows 0 and 1 share the rules; row 1 differs only by the frame's top margin.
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
                // Set on the frame's params before they are attached; 1920 px of screen height
                // gives a 274 px offset.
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
                if (horAlign == 0) {
                    clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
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
                // Row 3 pins both views to the bottom edge, with the column choosing left, centre
                // or right.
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
        outputFile = "mounted".equals(Environment.getExternalStorageState())
                ? new File(Environment.getExternalStorageDirectory(), "/.sample/")
                : new File(getFilesDir(), "/.sample/");
        // Background strip, scrolled horizontally.
        backgroundsRecyclerView = (RecyclerView) findViewById(R.id.bgs_analog_recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        backgroundsRecyclerView.setLayoutManager(manager);
        // The activity is passed to the adapter; its onBackgroundSelected forwards positions to
        // selectBackground.
        backgroundsRecyclerView.setAdapter(new BackgroundAdapter(this, iconResIds,
                BackgroundCategory.BACKGROUNDS, 2));
    }

    /**
     * Runs after onCreate and after each return from the gallery, the crop screen or settings, so
     * the settings keys are read again here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // An open background strip is closed on return, for example after the gallery pick and
        // crop started from it.
        if (backgroundLayout.getVisibility() == View.VISIBLE) {
            backgroundLayout.startAnimation(fadeOutAnimation);
            backgroundLayout.setVisibility(View.INVISIBLE);
            applyBgLayout.setVisibility(View.INVISIBLE);
            applyBgButtonLayout.setVisibility(View.VISIBLE);
            applyBgButtonLayout.startAnimation(fadeInAnimation);
        }

        // Get preferences
        formatAnalog = preferences.getBoolean("set_Format_analog", false);
        // Settings may have changed in the settings screen; the seconds hand is shown or hidden by
        // alpha on the current drawable.
        showSeconds = preferences.getBoolean("set_Seconds", true);
        if (showSeconds) {
            // secondsDrawable is accessed statically, so this alpha applies wherever that field is
            // used. An alpha of 0 hides the hand without removing it.
            ClockView.secondsDrawable.setAlpha(255);
        } else {
            ClockView.secondsDrawable.setAlpha(0);
        }

        // The three visibility keys mirror the ones read in onCreate, with the same defaults.
        showDigitalTime = preferences.getBoolean("digital_Time", true);
        if (showDigitalTime) {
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
    }

    /**
     * Cancelling stops further ticks from reaching the handler; the recycled bitmap is dropped
     * from the field right after.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After cancel the timer thread ends and clockTickTask cannot run again.
        clockTimer.cancel();
        // Frees the pixels of the last bundled background; bitmap is set in onCreate through
        // selectBackground(2), so it is set here.
        bitmap.recycle();
        bitmap = null;
    }

    /**
     * Handles the answer to the storage request made from selectBackground's gallery branch,
     * opening the picker on a grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1 is handled; other codes go to the superclass alone.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // Received permission result for external storage permission.
            // Check if the only required permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // External storage permission has been granted.
                Toast.makeText(this, "Storage Permission granted.", Toast.LENGTH_SHORT).show();
                // Same picker and request code as selectBackground, so onActivityResult handles
                // the pick either way.
                startActivityForResult(new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);

            } else {
                // External storage permission was denied.
                Toast.makeText(this, "Storage Permission denied.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Request 1 is the gallery pick, request 2 the crop result and 429 the wallpaper screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The wallpaper result only shows a toast, and it is not exclusive with the branches below.
        if (resultCode == RESULT_OK && requestCode == 429) {
            Toast.makeText(this, "Wallpaper is set", Toast.LENGTH_SHORT).show();
        }
        // Copies the picked content into outputFile and closes both streams before cropping, so
        // the crop step reads a complete file. On a failure no crop is launched and a toast says
        // so.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // openInputStream reads the picked content URI. Any failure in opening, copying or
            // starting the crop lands in the catch below.
            try {
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                FileOutputStream outputStream = new FileOutputStream(this.outputFile);
                try {
                    copyStream(inputStream, outputStream);
                } finally {
                    outputStream.close();
                    inputStream.close();
                }
                // Starts the crop only after both streams are closed.
                launchCropImage();
            } catch (Exception e) {
                Toast.makeText(this, "Could not open the picture.", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // A result without an "image-path" extra leaves the background unchanged.
            if (data.getStringExtra("image-path") == null) {
                return;
            }
            // The picture is read from outputFile's path, not from the returned extra.
            this.imagePath = this.outputFile.getPath();
            try {
                // decodeFile may return null for an unreadable file; an OutOfMemoryError is
                // swallowed and the previous background stays.
                this.bgBitmap = BitmapFactory.decodeFile(this.imagePath);
                this.backgroundImage.setImageBitmap(this.bgBitmap);

            } catch (OutOfMemoryError e) {
            }
        }
    }


    /**
     * Back closes one layer at a time, in this order: the blur bar, an open size, style or
     * alignment panel, an open color panel, then the colors, backgrounds or clock options overlay.
     * Only when none is open does the activity finish.
     */
    public void onBackPressed() {
        LinearLayout linearLayout;
        TextView textView;
        // The blur bar is checked first, so back closes it before anything behind it.
        if (this.bgSeekLayout.getVisibility() == View.VISIBLE) {
            this.bgSeekLayout.startAnimation(this.fadeOutAnimation);
            this.bgSeekLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // An open option panel is hidden, its button's red tint cleared, and its slide-out played
        // at the end.
        if (this.clockSizeLayout.getVisibility() == View.VISIBLE) {
            this.clockSizeLayout.setVisibility(View.INVISIBLE);
            this.clockSizeButton.clearColorFilter();
            linearLayout = this.clockSizeLayout;
        } else if (this.clockStyleLayout.getVisibility() == View.VISIBLE) {
            this.clockStyleLayout.setVisibility(View.INVISIBLE);
            this.clockStyleButton.clearColorFilter();
            linearLayout = this.clockStyleLayout;
        } else if (this.clockHorAlignLayout.getVisibility() == View.VISIBLE) {
            this.clockHorAlignLayout.setVisibility(View.INVISIBLE);
            this.horAlignButton.clearColorFilter();
            linearLayout = this.clockHorAlignLayout;
        } else if (this.clockVerAlignLayout.getVisibility() == View.VISIBLE) {
            this.clockVerAlignLayout.setVisibility(View.INVISIBLE);
            this.verAlignButton.clearColorFilter();
            linearLayout = this.clockVerAlignLayout;
        } else {
            // The color panels come next: the dial and inner text cases also reset their label to
            // white, and the other three return at once.
            if (this.dialColorPanel.getVisibility() == View.VISIBLE) {
                this.dialColorPanel.setVisibility(View.INVISIBLE);
                this.dialColorPanel.startAnimation(this.fadeOutAnimation);
                this.dialColorButton.clearColorFilter();
                textView = this.dialColorText;
            } else if (this.innerTextColorPanel.getVisibility() == View.VISIBLE) {
                this.innerTextColorPanel.setVisibility(View.INVISIBLE);
                this.innerTextColorPanel.startAnimation(this.fadeOutAnimation);
                this.innerTextColorButton.clearColorFilter();
                textView = this.innerTextColorText;
            } else if (this.clockTextColorLayout2.getVisibility() == View.VISIBLE) {
                this.clockTextColorLayout2.setVisibility(View.INVISIBLE);
                this.clockTextColorLayout2.startAnimation(this.fadeOutAnimation);
                this.clockTextColorButton.clearColorFilter();
                return;
            } else if (this.handsColorLayout2.getVisibility() == View.VISIBLE) {
                this.handsColorLayout2.setVisibility(View.INVISIBLE);
                this.handsColorLayout2.startAnimation(this.fadeOutAnimation);
                this.handsColorButton.clearColorFilter();
                return;
            } else if (this.secondsColorPanel.getVisibility() == View.VISIBLE) {
                this.secondsColorPanel.setVisibility(View.INVISIBLE);
                this.secondsColorPanel.startAnimation(this.fadeOutAnimation);
                this.secondsColorButton.clearColorFilter();
                return;
            } else if (this.colorLayout.getVisibility() == View.VISIBLE) {
                this.colorLayout.startAnimation(this.fadeOutAnimation);
                this.colorLayout.setVisibility(View.INVISIBLE);
                this.applyBgButtonLayout.setVisibility(View.VISIBLE);
                this.applyBgButtonLayout.startAnimation(this.fadeInAnimation);
                return;
            } else if (this.backgroundLayout.getVisibility() == View.VISIBLE) {
                this.backgroundLayout.startAnimation(this.fadeOutAnimation);
                this.backgroundLayout.setVisibility(View.INVISIBLE);
                this.applyBgLayout.setVisibility(View.INVISIBLE);
                this.applyBgButtonLayout.setVisibility(View.VISIBLE);
                this.applyBgButtonLayout.startAnimation(this.fadeInAnimation);
                return;
            } else if (this.clockOptionsLayout.getVisibility() == View.VISIBLE) {
                this.clockOptionsLayout.startAnimation(this.fadeOutAnimation);
                this.clockOptionsLayout.setVisibility(View.INVISIBLE);
                this.applyBgButtonLayout.setVisibility(View.VISIBLE);
                this.applyBgButtonLayout.startAnimation(this.fadeInAnimation);
                return;
            } else {
                finish();
                return;
            }
            // Only the dial and inner-text branches reach this line.
            textView.setTextColor(Color.WHITE);
            return;
        }
        // Only the four option-panel branches reach this line, with linearLayout set to the panel
        // just hidden.
        linearLayout.startAnimation(this.hideAnimation);
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Called for animations that have this activity as listener; in the shown code that is only
     * bounceAnim, so the end of the set-wallpaper bounce starts the save.
     */
    public void onAnimationEnd(Animation animation) {
        // A new task runs each time; doInBackground receives an empty argument array.
        new AnalogImageActivity.WallpaperTask().execute(new String[0]);
    }

    /**
     * Applies a background colour, as a gradient or flat overlay as the gradient box says.
     */
    public void onColorSelected(int color) {
        // Stored before drawing, since both overlay methods read bgColor.
        bgColor = color;
        // Both overlays draw over bitmap, the last bundled image, not over a gallery picture.
        if (bgGradientCheck.isChecked()) {
            applyColorGradientOverlay(bitmap);
        } else {
            applyColorOverlay(bitmap);
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size and leaves source untouched. A radial
     * gradient, centred at integer w/2, h/2, holds secondsColor out to 20% of the radius and
     * blends to white by 70%. The radius is w/1.38, so w = 1000 gives about 724.6. SRC_ATOP paints
     * only where source has alpha, so transparent pixels stay transparent and opaque ones take the
     * gradient color.
     */
    public Bitmap applySecondsColorVignette(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        // The centre color holds until 20% of the radius and blends to white by 70%. With w = 1000
        // the radius is about 724.6, so pure secondsColor reaches about 145 px and white starts at
        // about 507 px.
        int[] colors = new int[]{this.secondsColor, Color.WHITE};
        float[] stops = new float[]{0.2f, 0.7f};
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The source is copied first so SRC_ATOP has alpha to paint onto.
        canvas.drawBitmap(source, 0.0f, 0.0f, null);
        Paint paint = new Paint();
        // For a square bitmap the corners lie about 0.71 w from the centre, inside the w / 1.38
        // radius, so the MIRROR tile mode never comes into play.
        paint.setShader(new RadialGradient(w / 2, h / 2, w / 1.38f, colors, stops, Shader.TileMode.MIRROR));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawRect(0.0f, 0.0f, w, h, paint);
        return result;
    }

    /**
     * Both gradient colors are handsColor, so the opaque parts of the source take it flat.
     */
    public Bitmap applyFlatHandsColor(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        // With equal colors the stops have no effect, and every non-transparent pixel becomes
        // handsColor.
        int[] colors = new int[]{handsColor, handsColor};

        // Equal stops with equal colors give the same value everywhere in the gradient.
        float[] stops = new float[]{0.7f, 0.7f};
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0.0f, 0.0f, null);
        Paint paint = new Paint();
        paint.setShader(new RadialGradient(w / 2, h / 2, w / 1.38f, colors, stops, Shader.TileMode.MIRROR));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawRect(0.0f, 0.0f, w, h, paint);
        return result;
    }

    /**
     * Same layout as applySecondsColorVignette, but the centre color is handsColor.
     */
    public Bitmap applyHandsColorVignette(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        // The hands vignette uses the same 0.2 to 0.7 stops; with w = 200 the radius is about
        // 144.9, so the centre color holds to about 29 px and white starts at about 101 px.
        int[] colors = new int[]{this.handsColor, Color.WHITE};
        float[] stops = new float[]{0.2f, 0.7f};
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0.0f, 0.0f, null);
        Paint paint = new Paint();
        paint.setShader(new RadialGradient(w / 2, h / 2, w / 1.38f, colors, stops, Shader.TileMode.MIRROR));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawRect(0.0f, 0.0f, w, h, paint);
        return result;
    }

    // Toolbar and panel clicks: opening a colour panel hides the other ones and highlights its button.
    @Override
    public void onClick(View view) {
        // Shared by the two cases that open Analog_Clock_SettingsActivity.
        Intent intent;
        // Each option button and its label share a case, so a tap on either does the same.
        switch (view.getId()){
            // Clock options closes the blur bar and opens its overlay only if it is hidden; a
            // second tap while it is open does nothing, and back closes it.
            case R.id.analog_clock_options:
                //hide bgseek layout
                if(bgSeekLayout.getVisibility() == View.VISIBLE) {
                    bgSeekLayout.startAnimation(fadeOutAnimation);
                    bgSeekLayout.setVisibility(View.INVISIBLE);
                }
                //clockOptionLayout
                if(clockOptionsLayout.getVisibility() == View.INVISIBLE) {
                    clockOptionsLayout.startAnimation(fadeInAnimation);
                    clockOptionsLayout.setVisibility(View.VISIBLE);
                    applyBgButtonLayout.setVisibility(View.INVISIBLE);
                    applyBgButtonLayout.startAnimation(fadeOutAnimation);
                }
                break;
            // Opens the color overlay, which holds the five color buttons.
            case R.id.analog_color_options:
                //hide bgseek layout
                if(bgSeekLayout.getVisibility() == View.VISIBLE) {
                    bgSeekLayout.startAnimation(fadeOutAnimation);
                    bgSeekLayout.setVisibility(View.INVISIBLE);
                }
                if(colorLayout.getVisibility() == View.INVISIBLE) {
                    colorLayout.startAnimation(fadeInAnimation);
                    colorLayout.setVisibility(View.VISIBLE);
                    applyBgButtonLayout.setVisibility(View.INVISIBLE);
                    applyBgButtonLayout.startAnimation(fadeOutAnimation);
                }
                break;
            // Opens the background strip together with the apply button layout.
            case R.id.analog_backgrounds:
                //hide bgseek layout
                if(bgSeekLayout.getVisibility() == View.VISIBLE) {
                    bgSeekLayout.startAnimation(fadeOutAnimation);
                    bgSeekLayout.setVisibility(View.INVISIBLE);
                }
                if(backgroundLayout.getVisibility() == View.INVISIBLE) {
                    backgroundLayout.startAnimation(fadeInAnimation);
                    backgroundLayout.setVisibility(View.VISIBLE);
                    applyBgLayout.setVisibility(View.VISIBLE);
                    applyBgButtonLayout.setVisibility(View.INVISIBLE);
                    applyBgButtonLayout.startAnimation(fadeOutAnimation);
                }
                break;
            // Opens the settings screen; onResume rereads its keys on return.
            case R.id.analog_clock_settings:
                //hide bgseek layout
                if(bgSeekLayout.getVisibility() == View.VISIBLE) {
                    bgSeekLayout.startAnimation(fadeOutAnimation);
                    bgSeekLayout.setVisibility(View.INVISIBLE);
                }
                //AnalogDial Settings
                intent = new Intent(AnalogImageActivity.this, Analog_Clock_SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.analog_clock_size:
            case R.id.analog_clock_size_text:
                toggleSizePanel();
                break;
            case R.id.analog_hor_align:
            case R.id.analog_hor_align_text:
                toggleHorAlignPanel();
                break;
            case R.id.analog_ver_align:
            case R.id.analog_ver_align_text:
                toggleVerAlignPanel();
                break;
            // The blur button toggles the blur bar's panel each tap.
            case R.id.bgblur_analog:
                if(bgSeekLayout.getVisibility() == View.INVISIBLE) {
                    bgSeekLayout.startAnimation(fadeInAnimation);
                    bgSeekLayout.setVisibility(View.VISIBLE);
                }else{
                    bgSeekLayout.startAnimation(fadeOutAnimation);
                    bgSeekLayout.setVisibility(View.INVISIBLE);
                }
                break;
            // Apply closes the background strip and brings back the main buttons; the chosen
            // background is already showing.
            case R.id.applybg_analog:
                if(backgroundLayout.getVisibility() == View.VISIBLE) {
                    backgroundLayout.setVisibility(View.INVISIBLE);
                    backgroundLayout.startAnimation(fadeOutAnimation);

                    applyBgLayout.setVisibility(View.INVISIBLE);
                    applyBgButtonLayout.setVisibility(View.VISIBLE);
                    applyBgButtonLayout.startAnimation(fadeInAnimation);
                }
                break;
            // The icon id falls through to the label id, so both run toggleStylePanel.
            case R.id.analog_clock_style:

            case R.id.analog_clock_style_text:
                toggleStylePanel();
                break;
            // Hands color: each color case closes the other four panels, then toggles its own,
            // tinting its button red when it opens.
            case R.id.hands_color:
            case R.id.hands_color_layout:
                // Each colour case builds fresh params, so rules from an earlier tap never carry
                // over.
                RelativeLayout.LayoutParams handsPanelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The panel sits above the bottom by a seventh of innerimage's height, for example
                // 100 px for a 700 px tall image.
                handsPanelParams.setMargins(0,0,0,backgroundBitmap.getHeight()/7);
                handsColorLayout2.setLayoutParams(handsPanelParams);
                handsPanelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                // A 1020 px wide clockTextColorLayout2 moves the hands marker 600 px. Before its
                // first layout getWidth returns 0 and the marker stays put.
                handsColorMarker.setTranslationX(clockTextColorLayout2.getWidth()/1.7f);
                if(secondsColorPanel.getVisibility() == View.VISIBLE) {
                    secondsColorPanel.setVisibility(View.INVISIBLE);
                    secondsColorPanel.startAnimation(fadeOutAnimation);

                }
                if(innerTextColorPanel.getVisibility() == View.VISIBLE) {
                    innerTextColorPanel.setVisibility(View.INVISIBLE);
                    innerTextColorPanel.startAnimation(fadeOutAnimation);

                }
                if(clockTextColorLayout2.getVisibility() == View.VISIBLE) {
                    clockTextColorLayout2.setVisibility(View.INVISIBLE);
                    clockTextColorLayout2.startAnimation(fadeOutAnimation);

                }
                if(dialColorPanel.getVisibility() == View.VISIBLE) {
                    dialColorPanel.setVisibility(View.INVISIBLE);
                    dialColorPanel.startAnimation(fadeOutAnimation);

                }
                // Opening clears the other four buttons' tint so only the open panel's button
                // shows red.
                if(handsColorLayout2.getVisibility() == View.INVISIBLE) {
                    handsColorLayout2.setVisibility(View.VISIBLE);
                    handsColorLayout2.startAnimation(fadeInAnimation);
                    handsColorButton.setColorFilter(Color.parseColor("#ff0000"));
                    secondsColorButton.clearColorFilter();
                    innerTextColorButton.clearColorFilter();
                    clockTextColorButton.clearColorFilter();
                    dialColorButton.clearColorFilter();
                }else{
                    handsColorLayout2.setVisibility(View.INVISIBLE);
                    handsColorLayout2.startAnimation(fadeOutAnimation);
                    handsColorButton.clearColorFilter();
                }
                break;
            // Seconds color: same pattern without a marker shift.
            case R.id.seconds_color:
            case R.id.seconds_color_layout:
                RelativeLayout.LayoutParams secondsPanelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                secondsPanelParams.setMargins(0,0,0,backgroundBitmap.getHeight()/7);
                secondsColorPanel.setLayoutParams(secondsPanelParams);
                secondsPanelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                if(handsColorLayout2.getVisibility() == View.VISIBLE) {
                    handsColorLayout2.setVisibility(View.INVISIBLE);
                    handsColorLayout2.startAnimation(fadeOutAnimation);

                }
                if(innerTextColorPanel.getVisibility() == View.VISIBLE) {
                    innerTextColorPanel.setVisibility(View.INVISIBLE);
                    innerTextColorPanel.startAnimation(fadeOutAnimation);

                }
                if(clockTextColorLayout2.getVisibility() == View.VISIBLE) {
                    clockTextColorLayout2.setVisibility(View.INVISIBLE);
                    clockTextColorLayout2.startAnimation(fadeOutAnimation);

                }
                if(dialColorPanel.getVisibility() == View.VISIBLE) {
                    dialColorPanel.setVisibility(View.INVISIBLE);
                    dialColorPanel.startAnimation(fadeOutAnimation);

                }
                if(secondsColorPanel.getVisibility() == View.INVISIBLE) {
                    secondsColorPanel.setVisibility(View.VISIBLE);
                    secondsColorPanel.startAnimation(fadeInAnimation);
                    secondsColorButton.setColorFilter(Color.parseColor("#ff0000"));
                    handsColorButton.clearColorFilter();
                    innerTextColorButton.clearColorFilter();
                    clockTextColorButton.clearColorFilter();
                    dialColorButton.clearColorFilter();

                }else{
                    secondsColorPanel.setVisibility(View.INVISIBLE);
                    secondsColorPanel.startAnimation(fadeOutAnimation);
                    secondsColorButton.clearColorFilter();

                }
                break;
            // Clock text color: 1020 px of panel width gives a marker shift of about 185 px.
            case R.id.clock_text_color:
            case R.id.clock_text_color_layout:
                RelativeLayout.LayoutParams clockTextPanelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                clockTextPanelParams.setMargins(0,0,0,backgroundBitmap.getHeight()/7);
                clockTextColorLayout2.setLayoutParams(clockTextPanelParams);
                clockTextPanelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                clockTextColorMarker.setTranslationX(clockTextColorLayout2.getWidth()/5.5f);
                if(secondsColorPanel.getVisibility() == View.VISIBLE) {
                    secondsColorPanel.setVisibility(View.INVISIBLE);
                    secondsColorPanel.startAnimation(fadeOutAnimation);

                }
                if(handsColorLayout2.getVisibility() == View.VISIBLE) {
                    handsColorLayout2.setVisibility(View.INVISIBLE);
                    handsColorLayout2.startAnimation(fadeOutAnimation);

                }
                if(innerTextColorPanel.getVisibility() == View.VISIBLE) {
                    innerTextColorPanel.setVisibility(View.INVISIBLE);
                    innerTextColorPanel.startAnimation(fadeOutAnimation);

                }
                if(dialColorPanel.getVisibility() == View.VISIBLE) {
                    dialColorPanel.setVisibility(View.INVISIBLE);
                    dialColorPanel.startAnimation(fadeOutAnimation);

                }
                if(clockTextColorLayout2.getVisibility() == View.INVISIBLE) {
                    clockTextColorLayout2.setVisibility(View.VISIBLE);
                    clockTextColorLayout2.startAnimation(fadeInAnimation);
                    clockTextColorButton.setColorFilter(Color.parseColor("#ff0000"));
                    handsColorButton.clearColorFilter();
                    innerTextColorButton.clearColorFilter();
                    secondsColorButton.clearColorFilter();
                    dialColorButton.clearColorFilter();

                }else{
                    clockTextColorLayout2.setVisibility(View.INVISIBLE);
                    clockTextColorLayout2.startAnimation(fadeOutAnimation);
                    clockTextColorButton.clearColorFilter();

                }
                break;
            // Dial color: same pattern, no marker shift.
            case R.id.dial_color:
            case R.id.dialcolor_layout:
                RelativeLayout.LayoutParams dialPanelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialPanelParams.setMargins(0,0,0,backgroundBitmap.getHeight()/7);
                dialColorPanel.setLayoutParams(dialPanelParams);
                dialPanelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                if(secondsColorPanel.getVisibility() == View.VISIBLE) {
                    secondsColorPanel.setVisibility(View.INVISIBLE);
                    secondsColorPanel.startAnimation(fadeOutAnimation);

                }
                if(handsColorLayout2.getVisibility() == View.VISIBLE) {
                    handsColorLayout2.setVisibility(View.INVISIBLE);
                    handsColorLayout2.startAnimation(fadeOutAnimation);

                }
                if(clockTextColorLayout2.getVisibility() == View.VISIBLE) {
                    clockTextColorLayout2.setVisibility(View.INVISIBLE);
                    clockTextColorLayout2.startAnimation(fadeOutAnimation);

                }
                if(innerTextColorPanel.getVisibility() == View.VISIBLE) {
                    innerTextColorPanel.setVisibility(View.INVISIBLE);
                    innerTextColorPanel.startAnimation(fadeOutAnimation);

                }
                if(dialColorPanel.getVisibility() == View.INVISIBLE) {
                    dialColorPanel.setVisibility(View.VISIBLE);
                    dialColorPanel.startAnimation(fadeInAnimation);
                    dialColorButton.setColorFilter(Color.parseColor("#ff0000"));
                    handsColorButton.clearColorFilter();
                    innerTextColorButton.clearColorFilter();
                    clockTextColorButton.clearColorFilter();
                    secondsColorButton.clearColorFilter();

                }else{
                    dialColorPanel.setVisibility(View.INVISIBLE);
                    dialColorPanel.startAnimation(fadeOutAnimation);
                    dialColorButton.clearColorFilter();

                }
                break;
            // Set wallpaper closes the blur bar and bounces the button; WallpaperTask starts when
            // the bounce ends, through onAnimationEnd.
            case R.id.analog_setwall:
                //hide bgseek layout
                if(bgSeekLayout.getVisibility() == View.VISIBLE) {
                    bgSeekLayout.startAnimation(fadeOutAnimation);
                    bgSeekLayout.setVisibility(View.INVISIBLE);
                }
                //apply bounce effect
                setWallButton.startAnimation(bounceAnim);

                break;
            // A second route to the same settings screen.
            case R.id.settings:
                //hide bgseek layout
                if(bgSeekLayout.getVisibility() == View.VISIBLE) {
                    bgSeekLayout.startAnimation(fadeOutAnimation);
                    bgSeekLayout.setVisibility(View.INVISIBLE);
                }
                intent = new Intent(this,Analog_Clock_SettingsActivity.class);
                startActivity(intent);
                break;

            // Inner text color: same open-one-close-others pattern.
            case R.id.inner_text_color:
            case R.id.inner_text_color_layout:
                RelativeLayout.LayoutParams innerTextPanelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                innerTextPanelParams.setMargins(0,0,0,backgroundBitmap.getHeight()/7);
                innerTextColorPanel.setLayoutParams(innerTextPanelParams);
                innerTextPanelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                // The inner text marker is also positioned from clockTextColorLayout2's width, so 1040
                // px gives a 400 px shift.
                innerTextColorMarker.setTranslationX(clockTextColorLayout2.getWidth()/2.6f);
                if(secondsColorPanel.getVisibility() == View.VISIBLE) {
                    secondsColorPanel.setVisibility(View.INVISIBLE);
                    secondsColorPanel.startAnimation(fadeOutAnimation);

                }
                if(handsColorLayout2.getVisibility() == View.VISIBLE) {
                    handsColorLayout2.setVisibility(View.INVISIBLE);
                    handsColorLayout2.startAnimation(fadeOutAnimation);

                }
                if(clockTextColorLayout2.getVisibility() == View.VISIBLE) {
                    clockTextColorLayout2.setVisibility(View.INVISIBLE);
                    clockTextColorLayout2.startAnimation(fadeOutAnimation);

                }
                if(dialColorPanel.getVisibility() == View.VISIBLE) {
                    dialColorPanel.setVisibility(View.INVISIBLE);
                    dialColorPanel.startAnimation(fadeOutAnimation);

                }
                // Only the panel's own button turns red; the other four are cleared.
                if(innerTextColorPanel.getVisibility() == View.INVISIBLE) {
                    innerTextColorPanel.setVisibility(View.VISIBLE);
                    innerTextColorPanel.startAnimation(fadeInAnimation);
                    innerTextColorButton.setColorFilter(Color.parseColor("#ff0000"));
                    handsColorButton.clearColorFilter();
                    secondsColorButton.clearColorFilter();
                    clockTextColorButton.clearColorFilter();
                    dialColorButton.clearColorFilter();

                }else{
                    innerTextColorPanel.setVisibility(View.INVISIBLE);
                    innerTextColorPanel.startAnimation(fadeOutAnimation);
                    innerTextColorButton.clearColorFilter();

                }
                break;
            default:
                break;

        }
    }

    // Shows or hides the clock size panel and listens for size changes.
    public void toggleSizePanel() {

        // The panel sits at the bottom, raised by a seventh of innerimage's height.
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomParams.setMargins(0, 0, 0, backgroundBitmap.getHeight() / 7);
        clockSizeLayout.setLayoutParams(bottomParams);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


        // Closes the other three option panels first so only one is open.
        if (clockStyleLayout.getVisibility() == View.VISIBLE) {
            clockStyleLayout.setVisibility(View.INVISIBLE);
            clockStyleLayout.startAnimation(hideAnimation);
        }

        if (clockVerAlignLayout.getVisibility() == View.VISIBLE) {
            clockVerAlignLayout.setVisibility(View.INVISIBLE);
            clockVerAlignLayout.startAnimation(hideAnimation);
        }
        if (clockHorAlignLayout.getVisibility() == View.VISIBLE) {
            clockHorAlignLayout.setVisibility(View.INVISIBLE);
            clockHorAlignLayout.startAnimation(hideAnimation);

        }


        // Opening tints the size button red and clears the other three tool buttons.
        if (clockSizeLayout.getVisibility() == View.INVISIBLE) {
            clockSizeLayout.setVisibility(View.VISIBLE);
            clockSizeLayout.startAnimation(showAnimation);
            verAlignButton.clearColorFilter();
            horAlignButton.clearColorFilter();
            clockStyleButton.clearColorFilter();
            clockSizeButton.setColorFilter(Color.parseColor("#ff0000"));

        } else {
            clockSizeLayout.setVisibility(View.INVISIBLE);
            clockSizeLayout.startAnimation(hideAnimation);
            clockSizeButton.clearColorFilter();
        }

        // This reads the saved size code. It falls back to 1 (medium) when nothing is stored, as
        // onCreate does.
        clockSize = preferences.getInt("clock_size_analog", 1);

        // The listener is attached on every toggle, each one replacing the last. A change
        // relayouts for the current gridRow and horAlign, then saves the new size.
        sizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button, not checkedId, chooses the branch.
                boolean radioChecked = largeSizeRadio.isChecked();
                boolean radioChecked2 = mediumSizeRadio.isChecked();
                boolean radioChecked3 = sizeSmallRadio.isChecked();

                // Resizes the clock and places it and its frame for the current grid row and horizontal alignment.
                if (radioChecked) {
                    // Checking an already checked button changes nothing, so this call does not
                    // run the listener again.
                    largeSizeRadio.setChecked(true);
                    clockSize = 0;
                    dateText.setTextSize(20);
                    dayText.setTextSize(20);
                    monthText.setTextSize(20);
                    clockView.setTextSize(20);
                    if (gridRow == 0 && horAlign == 0) {
                        // Large: the container is centerX by centerY and the frame is the full
                        // innerimage size.
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4, 0, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    } else if (gridRow == 0 && horAlign == 1) {

                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 4, backgroundBitmap.getWidth() / 4, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                    } else if (gridRow == 0 && horAlign == 2) {

                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 4, backgroundBitmap.getWidth() / 4, 0);

                        clockContainer.setLayoutParams(clockLayoutParams);

                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                    } else if (gridRow == 1 && horAlign == 0) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4, 0, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        // Row 1 adds the screenHeight / 7 top margin to the frame, for example 274
                        // px on a 1920 px screen.
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    } else if (gridRow == 1 && horAlign == 1) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 4, backgroundBitmap.getWidth() / 4, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    } else if (gridRow == 1 && horAlign == 2) {


                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 4, backgroundBitmap.getWidth() / 4, 0);

                        clockContainer.setLayoutParams(clockLayoutParams);

                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                    } else if (gridRow == 2 && horAlign == 0) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4, 0, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        // Row 2, left: CENTER_VERTICAL on the container, CENTER_IN_PARENT on the
                        // frame, both with ALIGN_PARENT_LEFT.
                        clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    } else if (gridRow == 2 && horAlign == 1) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

                        // Large in the centre row takes right and bottom margins of a quarter of
                        // the bitmap.
                        clockLayoutParams.setMargins(0, 0, backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);

                    } else if (gridRow == 2 && horAlign == 2) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

                        clockLayoutParams.setMargins(0, 0, backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                    } else if (gridRow == 3 && horAlign == 0) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4, 0, 0, backgroundBitmap.getHeight() / 4);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    } else if (gridRow == 3 && horAlign == 1) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

                        clockLayoutParams.setMargins(0, 0, backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    } else if (gridRow == 3 && horAlign == 2) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

                        clockLayoutParams.setMargins(0, 0, backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }

                } else if (radioChecked2) {
                    // Medium: the frame takes altBitmap's size and the margins its fifths.
                    mediumSizeRadio.setChecked(true);
                    clockSize = 1;

                    dateText.setTextSize(16);
                    dayText.setTextSize(16);
                    monthText.setTextSize(16);
                    clockView.setTextSize(16);
                    if (gridRow == 0 && horAlign == 0) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());

                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    } else if (gridRow == 0 && horAlign == 1) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());

                        // Medium in the centre column drops the left margin and uses a sixth of
                        // the width on the right.
                        clockLayoutParams.setMargins(0, altBitmap.getHeight() / 5, altBitmap.getWidth() / 6, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                    } else if (gridRow == 0 && horAlign == 2) {

                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());

                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);

                        clockContainer.setLayoutParams(clockLayoutParams);

                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                    } else if (gridRow == 1 && horAlign == 0) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());

                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    } else if (gridRow == 1 && horAlign == 1) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());

                        clockLayoutParams.setMargins(0, altBitmap.getHeight() / 5, altBitmap.getWidth() / 6, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    } else if (gridRow == 1 && horAlign == 2) {


                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());

                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);

                        clockContainer.setLayoutParams(clockLayoutParams);

                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                    } else if (gridRow == 2 && horAlign == 0) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());

                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    } else if (gridRow == 2 && horAlign == 1) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());

                        clockLayoutParams.setMargins(0, altBitmap.getHeight() / 5, altBitmap.getWidth() / 6, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);

                    } else if (gridRow == 2 && horAlign == 2) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());

                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                    } else if (gridRow == 3 && horAlign == 0) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());

                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    } else if (gridRow == 3 && horAlign == 1) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());

                        clockLayoutParams.setMargins(0, altBitmap.getHeight() / 5, altBitmap.getWidth() / 6, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    } else if (gridRow == 3 && horAlign == 2) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());

                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }


                } else if (radioChecked3) {
                    // Small: half the innerimage size for the frame, eighths for the margins.
                    sizeSmallRadio.setChecked(true);
                    clockSize = 2;

                    dateText.setTextSize(12);
                    dayText.setTextSize(12);
                    monthText.setTextSize(12);
                    clockView.setTextSize(12);

                    if (gridRow == 0 && horAlign == 0) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth()/2, backgroundBitmap.getHeight()/2);

                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    } else if (gridRow == 0 && horAlign == 1) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth()/2, backgroundBitmap.getHeight()/2);

                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                    } else if (gridRow == 0 && horAlign == 2) {

                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth()/2, backgroundBitmap.getHeight()/2);

                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);

                        clockContainer.setLayoutParams(clockLayoutParams);

                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                    } else if (gridRow == 1 && horAlign == 0) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth()/2, backgroundBitmap.getHeight()/2);

                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    } else if (gridRow == 1 && horAlign == 1) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth()/2, backgroundBitmap.getHeight()/2);

                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    } else if (gridRow == 1 && horAlign == 2) {


                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth()/2, backgroundBitmap.getHeight()/2);

                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                    } else if (gridRow == 2 && horAlign == 0) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth()/2, backgroundBitmap.getHeight()/2);

                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    } else if (gridRow == 2 && horAlign == 1) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth()/2, backgroundBitmap.getHeight()/2);

                        // Small in the centre column and centre row: no left margin, a sixth of
                        // the width on the right.
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 6, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);

                    } else if (gridRow == 2 && horAlign == 2) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth()/2, backgroundBitmap.getHeight()/2);

                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                    } else if (gridRow == 3 && horAlign == 0) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth()/2, backgroundBitmap.getHeight()/2);

                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    } else if (gridRow == 3 && horAlign == 1) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth()/2, backgroundBitmap.getHeight()/2);

                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 6, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    } else if (gridRow == 3 && horAlign == 2) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth()/2, backgroundBitmap.getHeight()/2);

                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                }

                // Runs after any checked change; with none of the three checked the previous
                // clockSize is saved again.
                preferencesEditor.putInt("clock_size_analog", clockSize).apply();
            }
        });

    }

    /**
     * Shows or hides the horizontal alignment panel, clockHorAlignLayout. First it hides the size, align
     * and style panels so they do not stay open beside it. backgroundBitmap must be set, since its
     * height sets the panel's bottom margin.
     */
    private void toggleHorAlignPanel() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, backgroundBitmap.getHeight() / 7);
        clockHorAlignLayout.setLayoutParams(layoutParams);
        // The rule comes after setLayoutParams, yet clockHorAlignLayout keeps a reference to this same
        // object. ALIGN_PARENT_BOTTOM is therefore in place by the time the view is next laid out.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if(clockSizeLayout.getVisibility() == View.VISIBLE) {
            clockSizeLayout.setVisibility(View.INVISIBLE);
            clockSizeLayout.startAnimation(hideAnimation);
        }
        if(clockVerAlignLayout.getVisibility() == View.VISIBLE) {
            clockVerAlignLayout.setVisibility(View.INVISIBLE);
            clockVerAlignLayout.startAnimation(hideAnimation);
        }
        if(clockStyleLayout.getVisibility() == View.VISIBLE) {
            clockStyleLayout.setVisibility(View.INVISIBLE);
            clockStyleLayout.startAnimation(hideAnimation);
        }
        if(clockHorAlignLayout.getVisibility() == View.INVISIBLE) {
            clockHorAlignLayout.setVisibility(View.VISIBLE);
            clockHorAlignLayout.startAnimation(showAnimation);
            clockSizeButton.clearColorFilter();
            verAlignButton.clearColorFilter();
            clockStyleButton.clearColorFilter();
            horAlignButton.setColorFilter(Color.parseColor("#ff0000"));
        } else {
            clockHorAlignLayout.setVisibility(View.INVISIBLE);
            clockHorAlignLayout.startAnimation(hideAnimation);
            horAlignButton.clearColorFilter();
        }
        // Offset from clockStyleLayout's width: 1110 px moves horAlignLayout 600 px.
        horAlignLayout.setTranslationX(clockStyleLayout.getWidth() / 1.85F);
        // Reloads the saved alignment before attaching the listener; 1 when nothing is stored.
        horAlign = preferences.getInt("hor_align", 1);

        // Re-lays out the clock for the chosen horizontal alignment and stores the choice
        horAlignGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // A change relayouts for the current gridRow and clockSize with the new column, then
            // saves it.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button picks the branch; checkedId is not read.
                boolean radioChecked = horLeftRadio.isChecked();
                boolean radioChecked2 = horCenterRadio.isChecked();
                boolean radioChecked3 = horRightRadio.isChecked();
                // Left column: gridRow and clockSize choose one of twelve layouts.
                if(radioChecked) {
                    horLeftRadio.setChecked(true);
                    horAlign = 0;
                    // Top row, large: 100 px left and top margins on the container for a 400 by
                    // 400 innerimage.
                    if(gridRow == 0 && clockSize == 0) {
                        dateText.setTextSize(20.0F); dayText.setTextSize(20.0F);
                        monthText.setTextSize(20.0F); clockView.setTextSize(20.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4, 0, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }
                    else if(gridRow == 0 && clockSize == 1) {
                        dateText.setTextSize(16.0F); dayText.setTextSize(16.0F);
                        monthText.setTextSize(16.0F); clockView.setTextSize(16.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }
                    else if(gridRow == 0 && clockSize == 2) {
                        dateText.setTextSize(12.0F); dayText.setTextSize(12.0F);
                        monthText.setTextSize(12.0F); clockView.setTextSize(12.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }
                    else if(gridRow == 1 && clockSize == 0) {
                        dateText.setTextSize(20.0F);
                        dayText.setTextSize(20.0F);
                        monthText.setTextSize(20.0F);
                        clockView.setTextSize(20.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4, 0, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        // Row 1 pushes the frame down by screenHeight / 7.
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }
                    else if(gridRow == 1 && clockSize == 1) {
                        dateText.setTextSize(16.0F);
                        dayText.setTextSize(16.0F);
                        monthText.setTextSize(16.0F);
                        clockView.setTextSize(16.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }
                    else if(gridRow == 1 && clockSize == 2) {
                        dateText.setTextSize(12.0F); dayText.setTextSize(12.0F);
                        monthText.setTextSize(12.0F);  clockView.setTextSize(12.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }
                    else if(gridRow == 2 && clockSize == 0) {
                        dateText.setTextSize(20.0F);
                        dayText.setTextSize(20.0F);
                        monthText.setTextSize(20.0F);
                        clockView.setTextSize(20.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4, 0, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        // Row 2 in the left column drops the top and bottom rules. The container
                        // uses CENTER_VERTICAL and the frame uses CENTER_IN_PARENT, each
                        // together with ALIGN_PARENT_LEFT.
                        clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }
                    else if(gridRow == 2 && clockSize == 1) {
                        dateText.setTextSize(16.0F);
                        dayText.setTextSize(16.0F);
                        monthText.setTextSize(16.0F);
                        clockView.setTextSize(16.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }
                    else if(gridRow == 2 && clockSize == 2) {
                        dateText.setTextSize(12.0F);
                        dayText.setTextSize(12.0F);
                        monthText.setTextSize(12.0F);
                        clockView.setTextSize(12.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }
                    else if(gridRow == 3 && clockSize == 0) {
                        dateText.setTextSize(20.0F);
                        dayText.setTextSize(20.0F);
                        monthText.setTextSize(20.0F);
                        clockView.setTextSize(20.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4, 0, 0, backgroundBitmap.getHeight() / 4);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }
                    else if(gridRow == 3 && clockSize == 1) {
                        dateText.setTextSize(16.0F);
                        dayText.setTextSize(16.0F);
                        monthText.setTextSize(16.0F);
                        clockView.setTextSize(16.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }
                    else if(gridRow == 3 && clockSize == 2) {
                        dateText.setTextSize(12.0F);
                        dayText.setTextSize(12.0F);
                        monthText.setTextSize(12.0F);
                        clockView.setTextSize(12.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }
                }
                else if(radioChecked2) {
                    // Centre column: CENTER_IN_PARENT joins the row's edge rule on both views.
                    horCenterRadio.setChecked(true);
                    horAlign = 1;
                    if(gridRow == 0 && clockSize == 0) {
                        dateText.setTextSize(20.0F); dayText.setTextSize(20.0F);
                        monthText.setTextSize(20.0F); clockView.setTextSize(20.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 4, backgroundBitmap.getWidth() / 4, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    }
                    else if(gridRow == 0 && clockSize == 1) {
                        dateText.setTextSize(16.0F); dayText.setTextSize(16.0F);
                        monthText.setTextSize(16.0F); clockView.setTextSize(16.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(0, altBitmap.getHeight() / 5, altBitmap.getWidth() / 6, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    }
                    else if(gridRow == 0 && clockSize == 2) {
                        dateText.setTextSize(12.0F);
                        dayText.setTextSize(12.0F);
                        monthText.setTextSize(12.0F);
                        clockView.setTextSize(12.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                    }else if(gridRow == 1 && clockSize == 0) {
                        dateText.setTextSize(20.0F);
                        dayText.setTextSize(20.0F);
                        monthText.setTextSize(20.0F);
                        clockView.setTextSize(20.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 4, backgroundBitmap.getWidth() / 4, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    }
                    else if(gridRow == 1 && clockSize == 1) {
                        dateText.setTextSize(16.0F);
                        dayText.setTextSize(16.0F);
                        monthText.setTextSize(16.0F);
                        clockView.setTextSize(16.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(0, altBitmap.getHeight() / 5, altBitmap.getWidth() / 6, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    }
                    else if(gridRow == 1 && clockSize == 2) {
                        dateText.setTextSize(12.0F);
                        dayText.setTextSize(12.0F);
                        monthText.setTextSize(12.0F);
                        clockView.setTextSize(12.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    }
                    else if(gridRow == 2 && clockSize == 0) {
                        dateText.setTextSize(20.0F);
                        dayText.setTextSize(20.0F);
                        monthText.setTextSize(20.0F);
                        clockView.setTextSize(20.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        // Centre row, large: right and bottom margins only.
                        clockLayoutParams.setMargins(0, 0, backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    }
                    else if(gridRow == 2 && clockSize == 1) {
                        dateText.setTextSize(16.0F);
                        dayText.setTextSize(16.0F);
                        monthText.setTextSize(16.0F);
                        clockView.setTextSize(16.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(0, altBitmap.getHeight() / 5, altBitmap.getWidth() / 6, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    }
                    else if(gridRow == 2 && clockSize == 2) {
                        dateText.setTextSize(12.0F);
                        dayText.setTextSize(12.0F);
                        monthText.setTextSize(12.0F);
                        clockView.setTextSize(12.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 6, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    }
                    else if(gridRow == 3 && clockSize == 0) {
                        dateText.setTextSize(20.0F);
                        dayText.setTextSize(20.0F);
                        monthText.setTextSize(20.0F);
                        clockView.setTextSize(20.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, 0, backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    else if(gridRow == 3 && clockSize == 1) {
                        dateText.setTextSize(16.0F);
                        dayText.setTextSize(16.0F);
                        monthText.setTextSize(16.0F);
                        clockView.setTextSize(16.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(0, altBitmap.getHeight() / 5, altBitmap.getWidth() / 6, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    else if(gridRow == 3 && clockSize == 2) {
                        dateText.setTextSize(12.0F);
                        dayText.setTextSize(12.0F);
                        monthText.setTextSize(12.0F);
                        clockView.setTextSize(12.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 6, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                }
                else if(radioChecked3) {
                    // Right column: ALIGN_PARENT_RIGHT with the row's vertical rule.
                    horRightRadio.setChecked(true);
                    horAlign = 2;
                    if(gridRow == 0 && clockSize == 0) {
                        dateText.setTextSize(20.0F); dayText.setTextSize(20.0F);
                        monthText.setTextSize(20.0F); clockView.setTextSize(20.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 4, backgroundBitmap.getWidth() / 4, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    else if(gridRow == 0 && clockSize == 1) {
                        dateText.setTextSize(16.0F); dayText.setTextSize(16.0F);
                        monthText.setTextSize(16.0F); clockView.setTextSize(16.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    else if(gridRow == 0 && clockSize == 2) {
                        dateText.setTextSize(12.0F); dayText.setTextSize(12.0F);
                        monthText.setTextSize(12.0F); clockView.setTextSize(12.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    else if(gridRow == 1 && clockSize == 0) {
                        dateText.setTextSize(20.0F);
                        dayText.setTextSize(20.0F);
                        monthText.setTextSize(20.0F);
                        clockView.setTextSize(20.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 4, backgroundBitmap.getWidth() / 4, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    else if(gridRow == 1 && clockSize == 1) {
                        dateText.setTextSize(16.0F);
                        dayText.setTextSize(16.0F);
                        monthText.setTextSize(16.0F);
                        clockView.setTextSize(16.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    else if(gridRow == 1 && clockSize == 2) {
                        dateText.setTextSize(12.0F); dayText.setTextSize(12.0F);
                        monthText.setTextSize(12.0F); clockView.setTextSize(12.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    else if(gridRow == 2 && clockSize == 0) {
                        dateText.setTextSize(20.0F);
                        dayText.setTextSize(20.0F);
                        monthText.setTextSize(20.0F);
                        clockView.setTextSize(20.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, 0, backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        // Centre row, right column: CENTER_VERTICAL on both views.
                        clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    else if(gridRow == 2 && clockSize == 1) {
                        dateText.setTextSize(16.0F);
                        dayText.setTextSize(16.0F);
                        monthText.setTextSize(16.0F);
                        clockView.setTextSize(16.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    else if(gridRow == 2 && clockSize == 2) {
                        dateText.setTextSize(12.0F);
                        dayText.setTextSize(12.0F);
                        monthText.setTextSize(12.0F);
                        clockView.setTextSize(12.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    else if(gridRow == 3 && clockSize == 0) {
                        dateText.setTextSize(20.0F);
                        dayText.setTextSize(20.0F);
                        monthText.setTextSize(20.0F);
                        clockView.setTextSize(20.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, 0, backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    else if(gridRow == 3 && clockSize == 1) {
                        dateText.setTextSize(16.0F);
                        dayText.setTextSize(16.0F);
                        monthText.setTextSize(16.0F);
                        clockView.setTextSize(16.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    else if(gridRow == 3 && clockSize == 2) {
                        dateText.setTextSize(12.0F); dayText.setTextSize(12.0F);
                        monthText.setTextSize(12.0F); clockView.setTextSize(12.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                }
                // This runs on every checked change, including when no button is checked. apply()
                // returns at once and writes to disk in the background. The "hor_align" key must
                // match the one toggleHorAlignPanel reads back, with 1 as the default.
                preferencesEditor.putInt("hor_align", horAlign).apply();
            }
        });

    }

    // Toggles the vertical alignment panel and places the clock at the chosen vertical position.
    private void toggleVerAlignPanel() {

        // Same bottom placement as the other option panels: raised by a seventh of innerimage's
        // height.
        RelativeLayout.LayoutParams alignLayoutParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        alignLayoutParameters.setMargins(0, 0, 0, backgroundBitmap.getHeight() / 7);
        clockVerAlignLayout.setLayoutParams(alignLayoutParameters);
        alignLayoutParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Closes the other three option panels first.
        if (clockSizeLayout.getVisibility() == View.VISIBLE) {
            clockSizeLayout.setVisibility(View.INVISIBLE);
            clockSizeLayout.startAnimation(hideAnimation);


        }
        if (clockStyleLayout.getVisibility() == View.VISIBLE) {
            clockStyleLayout.setVisibility(View.INVISIBLE);
            clockStyleLayout.startAnimation(hideAnimation);

        }
        if (clockHorAlignLayout.getVisibility() == View.VISIBLE) {
            clockHorAlignLayout.setVisibility(View.INVISIBLE);
            clockHorAlignLayout.startAnimation(hideAnimation);

        }
        if (clockVerAlignLayout.getVisibility() == View.INVISIBLE) {
            clockVerAlignLayout.setVisibility(View.VISIBLE);
            clockVerAlignLayout.startAnimation(showAnimation);
            // On opening, the panel's own button is tinted red and the other three tool buttons are
            // cleared, which marks the panel that is open.
            clockSizeButton.clearColorFilter();
            horAlignButton.clearColorFilter();
            clockStyleButton.clearColorFilter();
            verAlignButton.setColorFilter(Color.parseColor("#ff0000"));

        } else {
            clockVerAlignLayout.setVisibility(View.INVISIBLE);
            clockVerAlignLayout.startAnimation(hideAnimation);
            // Closing clears only that button's tint.
            verAlignButton.clearColorFilter();
        }

        // Reloads the saved row before attaching the listener; 1 when nothing is stored.
        gridRow = preferences.getInt("ver_align_analog", 1);


        // A change relayouts for the current horAlign and clockSize with the new row, then saves
        // "ver_align_analog".
        verAlignGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                boolean top = topRadio.isChecked();
                boolean middle = middleRadio.isChecked();
                boolean centre = centerRadio.isChecked();
                boolean bottom = bottomRadio.isChecked();

                // The checked button picks the branch; checking it again below does not call the
                // listener a second time.
                if (top) {

                    topRadio.setChecked(true);
                    gridRow = 0;
                    if (horAlign == 0 && clockSize == 0) {
                        dateText.setTextSize(20);

                        dayText.setTextSize(20);

                        monthText.setTextSize(20);


                        clockView.setTextSize(20);

                        // Top row: container and frame pinned to the top edge with the column's
                        // rule.
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4, 0, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);


                    } else if (horAlign == 0 && clockSize == 1) {

                        dateText.setTextSize(16);

                        dayText.setTextSize(16);

                        monthText.setTextSize(16);


                        clockView.setTextSize(16);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);


                    } else if (horAlign == 0 && clockSize == 2){

                        dateText.setTextSize(12);

                        dayText.setTextSize(12);

                        monthText.setTextSize(12);


                        clockView.setTextSize(12);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }else if ( horAlign == 1 && clockSize == 0){
                        dateText.setTextSize(20);

                        dayText.setTextSize(20);

                        monthText.setTextSize(20);


                        clockView.setTextSize(20);

                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 4, backgroundBitmap.getWidth() / 4, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    }else if (horAlign == 1 && clockSize == 1){
                        dateText.setTextSize(16);

                        dayText.setTextSize(16);

                        monthText.setTextSize(16);


                        clockView.setTextSize(16);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(0, altBitmap.getHeight() / 5, altBitmap.getWidth() / 6, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                    }else if (horAlign == 1 && clockSize == 2){
                        dateText.setTextSize(12);

                        dayText.setTextSize(12);

                        monthText.setTextSize(12);


                        clockView.setTextSize(12);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);


                    } else if (horAlign == 2 && clockSize == 0){
                        dateText.setTextSize(20);

                        dayText.setTextSize(20);

                        monthText.setTextSize(20);


                        clockView.setTextSize(20);

                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 4, backgroundBitmap.getWidth() / 4, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                    }else if (horAlign == 2 && clockSize == 1){
                        dateText.setTextSize(16);

                        dayText.setTextSize(16);

                        monthText.setTextSize(16);


                        clockView.setTextSize(16);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


                    }else if (horAlign == 2 && clockSize == 2){
                        dateText.setTextSize(12);

                        dayText.setTextSize(12);

                        monthText.setTextSize(12);


                        clockView.setTextSize(12);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


                    }

                } else if (middle) {
                    // Row 1 lays out like row 0 and adds the frame's top margin of screenHeight /
                    // 7.
                    middleRadio.setChecked(true);
                    gridRow = 1;

                    if (horAlign == 0 && clockSize == 0){
                        dateText.setTextSize(20);

                        dayText.setTextSize(20);

                        monthText.setTextSize(20);
                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4, 0, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                        clockFrame.setLayoutParams(clockLayoutParams2);
                        // The margin is set after setLayoutParams on the same params object the
                        // frame holds, so it applies at the next layout.
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    } else   if (horAlign == 0 && clockSize == 1) {

                        dateText.setTextSize(16);

                        dayText.setTextSize(16);

                        monthText.setTextSize(16);


                        clockView.setTextSize(16);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        // Margins can be set before or after attaching, since the same params
                        // object is used either way.
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    }else if (horAlign == 0 && clockSize == 2){
                        dateText.setTextSize(12);

                        dayText.setTextSize(12);

                        monthText.setTextSize(12);


                        clockView.setTextSize(12);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }else if ( horAlign == 1 && clockSize == 0){
                        dateText.setTextSize(20);

                        dayText.setTextSize(20);

                        monthText.setTextSize(20);


                        clockView.setTextSize(20);

                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 4, backgroundBitmap.getWidth() / 4, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    }else if (horAlign == 1 && clockSize == 1){
                        dateText.setTextSize(16);

                        dayText.setTextSize(16);

                        monthText.setTextSize(16);


                        clockView.setTextSize(16);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(0, altBitmap.getHeight() / 5, altBitmap.getWidth() / 6, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    }else if (horAlign == 1 && clockSize == 2){
                        dateText.setTextSize(12);

                        dayText.setTextSize(12);

                        monthText.setTextSize(12);


                        clockView.setTextSize(12);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    }else if (horAlign == 2 && clockSize == 0){
                        dateText.setTextSize(20);

                        dayText.setTextSize(20);

                        monthText.setTextSize(20);


                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 4, backgroundBitmap.getWidth() / 4, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }else if (horAlign == 2 && clockSize == 1){
                        dateText.setTextSize(16);

                        dayText.setTextSize(16);

                        monthText.setTextSize(16);


                        clockView.setTextSize(16);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }else if (horAlign == 2 && clockSize == 2){
                        dateText.setTextSize(12);

                        dayText.setTextSize(12);

                        monthText.setTextSize(12);


                        clockView.setTextSize(12);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockLayoutParams2.setMargins(0, screenHeight / 7, 0, 0);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }


                } else if (centre) {
                    // Centre row: vertical centring replaces the edge rules.
                    centerRadio.setChecked(true);
                    gridRow = 2;
                    if (horAlign == 0 && clockSize == 0) {
                        // Centre row, left side: the container has CENTER_VERTICAL with
                        // ALIGN_PARENT_LEFT, and the frame has CENTER_IN_PARENT with
                        // ALIGN_PARENT_LEFT. The margins are those of the top-left case.
                        dateText.setTextSize(20);

                        dayText.setTextSize(20);

                        monthText.setTextSize(20);


                        clockView.setTextSize(20);

                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4, 0, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);



                    } else  if (horAlign == 0 && clockSize == 1) {

                        dateText.setTextSize(16);

                        dayText.setTextSize(16);

                        monthText.setTextSize(16);


                        clockView.setTextSize(16);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    }else if (horAlign == 0 && clockSize == 2){
                        dateText.setTextSize(12);

                        dayText.setTextSize(12);

                        monthText.setTextSize(12);


                        clockView.setTextSize(12);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }else if ( horAlign == 1 && clockSize == 0){
                        dateText.setTextSize(20);

                        dayText.setTextSize(20);

                        monthText.setTextSize(20);


                        clockView.setTextSize(20);

                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, 0, backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    }else if (horAlign == 1 && clockSize == 1){
                        dateText.setTextSize(16);

                        dayText.setTextSize(16);

                        monthText.setTextSize(16);


                        clockView.setTextSize(16);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(0, altBitmap.getHeight() / 5, altBitmap.getWidth() / 6, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    }else if (horAlign == 1 && clockSize == 2){
                        dateText.setTextSize(12);

                        dayText.setTextSize(12);

                        monthText.setTextSize(12);


                        clockView.setTextSize(12);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 6, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    }else if (horAlign == 2 && clockSize == 0){
                        dateText.setTextSize(20);

                        dayText.setTextSize(20);

                        monthText.setTextSize(20);


                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, 0, backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }else if (horAlign == 2 && clockSize == 1){
                        dateText.setTextSize(16);

                        dayText.setTextSize(16);

                        monthText.setTextSize(16);


                        clockView.setTextSize(16);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }else if (horAlign == 2 && clockSize == 2){
                        dateText.setTextSize(12);

                        dayText.setTextSize(12);

                        monthText.setTextSize(12);


                        clockView.setTextSize(12);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }

                } else if (bottom) {
                    // Bottom row: ALIGN_PARENT_BOTTOM on both views.
                    bottomRadio.setChecked(true);
                    gridRow = 3;
                    if (horAlign == 0 && clockSize == 0){
                        dateText.setTextSize(20);

                        dayText.setTextSize(20);

                        monthText.setTextSize(20);


                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        // Large bottom-left: left and bottom margins of a quarter of the bitmap.
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4, 0, 0, backgroundBitmap.getHeight() / 4);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    } else   if (horAlign == 0 && clockSize == 1) {

                        dateText.setTextSize(16);

                        dayText.setTextSize(16);

                        monthText.setTextSize(16);


                        clockView.setTextSize(16);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    }else if (horAlign == 0 && clockSize == 2){
                        dateText.setTextSize(12);

                        dayText.setTextSize(12);

                        monthText.setTextSize(12);


                        clockView.setTextSize(12);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }else if ( horAlign == 1 && clockSize == 0){
                        dateText.setTextSize(20);

                        dayText.setTextSize(20);

                        monthText.setTextSize(20);


                        clockView.setTextSize(20);

                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, 0, backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }else if (horAlign == 1 && clockSize == 1){
                        dateText.setTextSize(16);

                        dayText.setTextSize(16);

                        monthText.setTextSize(16);


                        clockView.setTextSize(16);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(0, altBitmap.getHeight() / 5, altBitmap.getWidth() / 6, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }else if (horAlign == 1 && clockSize == 2){
                        dateText.setTextSize(12);

                        dayText.setTextSize(12);

                        monthText.setTextSize(12);


                        clockView.setTextSize(12);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(0, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 6, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }else if (horAlign == 2 && clockSize == 0){
                        dateText.setTextSize(20);

                        dayText.setTextSize(20);

                        monthText.setTextSize(20);


                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(0, 0, backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }else if (horAlign == 2 && clockSize == 1){
                        dateText.setTextSize(16);

                        dayText.setTextSize(16);

                        monthText.setTextSize(16);


                        clockView.setTextSize(16);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());
                        clockLayoutParams.setMargins(altBitmap.getWidth() / 5, altBitmap.getHeight() / 5, altBitmap.getWidth() / 5, altBitmap.getHeight() / 5);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }else if (horAlign == 2 && clockSize == 2){
                        dateText.setTextSize(12);

                        dayText.setTextSize(12);

                        monthText.setTextSize(12);


                        clockView.setTextSize(12);
                        clockLayoutParams =
                                new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 =
                                new RelativeLayout.LayoutParams(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                }
                // Saves the row on every change, including when no button is checked.
                preferencesEditor.putInt("ver_align_analog", gridRow).apply();

            }
        });
    }

    /**
     * Replaces the color bar's listener; only onColorChanged acts, so every drag step redraws the
     * overlay.
     */
    private void setupColorSeekBarListener() {
        bgColorSeekBar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
                // Routes through onColorSelected, which stores bgColor and then draws the gradient
                // or flat overlay.
                onColorSelected(color);
            }
        });
    }

    /**
     * Flat dial fill: draws the dial into a new bitmap and paints dialColor over its opaque parts,
     * then shows it in dialImage.
     */
    private void applyFlatDialColor(Bitmap sourceBitmap) {
        int originalWidth = sourceBitmap.getWidth();
        int originalHeight = sourceBitmap.getHeight();

        Bitmap vignetteBitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(vignetteBitmap);
        tempCanvas.drawBitmap(sourceBitmap, 0, 0, null);

        Paint tempPaint = new Paint();
        // Equal stops and equal colors make the gradient one flat color.
        float[] gradientRange = new float[]{0.7f, 0.7f};

        RadialGradient gradientShader = new RadialGradient(originalWidth / 2, originalHeight / 2,
                originalWidth / 1.38f, new int[]{dialColor, dialColor}, gradientRange, Shader.TileMode.MIRROR);

        tempPaint.setShader(gradientShader);
        tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        tempCanvas.drawRect(0, 0, originalWidth, originalHeight, tempPaint);

        // Unlike the hand tints, the dial result is shown at once rather than returned.
        dialImage.setImageBitmap(vignetteBitmap);
    }

    /**
     * Opens CropImage on outputFile; the crop result comes back with request code 2.
     */
    private void launchCropImage() {
        Intent cropIntent = new Intent(AnalogImageActivity.this, CropImage.class);
        cropIntent.putExtra("image-path", outputFile.getPath());
        cropIntent.putExtra("scale", true);
        // Aspect 0 in both directions passes no fixed ratio in these extras.
        cropIntent.putExtra("aspectX", 0);
        cropIntent.putExtra("aspectY", 0);
        startActivityForResult(cropIntent, 2);
    }

    /**
     * Gray dial vignette: gray out to 65% of the radius, then to transparent by 70%. With w = 400
     * the radius is about 289.9, so the gray stops at about 188 px and fades out by about 203 px.
     */
    private void applyGrayVignette(Bitmap sourceBitmap) {
        int originalWidth = sourceBitmap.getWidth();
        int originalHeight = sourceBitmap.getHeight();

        Bitmap vignetteBitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(vignetteBitmap);
        tempCanvas.drawBitmap(sourceBitmap, 0, 0, null);

        Paint tempPaint = new Paint();
        // Past 70% the gradient color is fully transparent, and SRC_ATOP with a transparent source
        // leaves the copied dial pixels as they are.
        float[] gradientRange = new float[]{0.65f, 0.7f};

        RadialGradient gradientShader = new RadialGradient(originalWidth / 2, originalHeight / 2,
                originalWidth / 1.38f, new int[]{Color.GRAY, 0x00FFFFFF}, gradientRange, Shader.TileMode.MIRROR);

        tempPaint.setShader(gradientShader);
        tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        tempCanvas.drawRect(0, 0, originalWidth, originalHeight, tempPaint);

        dialImage.setImageBitmap(vignetteBitmap);

    }

    /**
     * Writes the current background as a JPEG. It prefers the blurred bitmap, else the bitmap
     * shown in backgroundImage, and always scales to bitmap's size.
     */
    private void saveSampleImage() {
        Bitmap sampleImage;
        // bgBlurBitmap is null after a blur back to 0, so the shown image is used.
        if (bgBlurBitmap == null) {
            sampleImage = ((BitmapDrawable) backgroundImage.getDrawable()).getBitmap();
        } else {
            sampleImage = bgBlurBitmap;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The sample is resized to the dimensions of the field bitmap, the bundled background.
        sampleImage = Bitmap.createScaledBitmap(sampleImage, bitmap.getWidth(), bitmap.getHeight(), false);
        File storageDir = Environment.getExternalStorageDirectory();
        // The name ends in a separator but still names a single file; createNewFile succeeds if it
        // is missing and leaves an existing file in place.
        imageFile = new File(storageDir + File.separator + "/.sample.jpg/");
        FileOutputStream fos = null;
        try {
            imageFile.createNewFile();
            fos = new FileOutputStream(imageFile);
            // Compresses into memory at quality 100, then writes the bytes out in one call.
            sampleImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            fos.write(bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Color dial vignette: dialColor out to 65% of the radius, then white by 70%, and white covers
     * the rest of the opaque dial.
     */
    private void applyDialColorVignette(Bitmap sourceBitmap) {
        int originalWidth = sourceBitmap.getWidth();
        int originalHeight = sourceBitmap.getHeight();

        Bitmap vignetteBitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(vignetteBitmap);
        tempCanvas.drawBitmap(sourceBitmap, 0, 0, null);

        Paint tempPaint = new Paint();
        // The short band between 0.65 and 0.7 gives a sharp edge: about 14.5 px wide when w = 400.
        float[] gradientRange = new float[]{0.65f, 0.7f};

        // This uses the same ramp as applyGrayVignette, but runs from dialColor to opaque white.
        RadialGradient gradientShader = new RadialGradient(originalWidth / 2, originalHeight / 2,
                originalWidth / 1.38f, new int[]{dialColor, Color.WHITE}, gradientRange, Shader.TileMode.MIRROR);

        tempPaint.setShader(gradientShader);
        tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        tempCanvas.drawRect(0, 0, originalWidth, originalHeight, tempPaint);

        dialImage.setImageBitmap(vignetteBitmap);
    }

    /**
     * Writes the gallery background, or its blur when one exists, as a PNG in the .PhotoClock
     * folder.
     */
    private void saveClockPng() {
        Bitmap bitmap;
        // bgBlurBitmap may also come from a bundled image if the blur was last used in mode 1.
        if (bgBlurBitmap == null) {
            bitmap = bgBitmap;

        } else {
            bitmap = bgBlurBitmap;
        }
        // mkdirs returns false when the folder already exists; the write below runs either way.
        File fldr = new File(Environment.getExternalStorageDirectory() + "/.PhotoClock/");
        fldr.mkdirs();

        FileOutputStream out = null;

        try {
            clockFile = new File(fldr, "clock.png");
            out = new FileOutputStream(clockFile);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The parameter shadows the dial field originalBitmap; callers pass bitmap, the bundled
     * background.
     */
    private void applyColorGradientOverlay(Bitmap originalBitmap) {
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();

        Bitmap gradientBitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(gradientBitmap);
        tempCanvas.drawBitmap(originalBitmap, 0, 0, null);

        Paint gradientPaint = new Paint();

        // The gradient runs from black at the bottom edge to bgColor at the top. SRC_OVER
        // also paints over transparent pixels, unlike the vignettes.
        LinearGradient gradient = new LinearGradient(0, originalHeight, 0, 0, Color.BLACK, bgColor, Shader.TileMode.CLAMP);
        gradientPaint.setShader(gradient);
        // With SRC_OVER and an opaque bgColor the photo is fully covered; only bgColor's alpha
        // lets it show.
        gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        tempCanvas.drawRect(0, 0, originalWidth, originalHeight, gradientPaint);

        // Shown at once; the overlay is not kept in a field, so a blur later starts from bitmap
        // again.
        backgroundImage.setImageBitmap(gradientBitmap);
    }

    /**
     * Paints bgColor over a copy of the image and shows the result.
     */
    private void applyColorOverlay(Bitmap originalBitmap) {
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();

        Bitmap overlayBitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(overlayBitmap);
        tempCanvas.drawBitmap(originalBitmap, 0, 0, null);

        Paint overlayPaint = new Paint();
        // The default mode is SRC_OVER, so an opaque bgColor hides the photo entirely. Only
        // the colour's alpha lets the image show through.
        overlayPaint.setColor(bgColor);

        // A fully opaque color replaces the whole image; a color with alpha 128 lets about half of
        // the photo through.
        tempCanvas.drawRect(0, 0, originalWidth, originalHeight, overlayPaint);

        backgroundImage.setImageBitmap(overlayBitmap);
    }

    /**
     * This returns, rather than displays, a flat secondsColor fill over the opaque parts of
     * the source.
     */
    public Bitmap applyFlatSecondsColor(Bitmap sourceBitmap) {
        int originalWidth = sourceBitmap.getWidth();
        int originalHeight = sourceBitmap.getHeight();

        Bitmap vignetteBitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(vignetteBitmap);
        tempCanvas.drawBitmap(sourceBitmap, 0, 0, null);

        Paint tempPaint = new Paint();
        // Equal stops and colors: every opaque pixel of the seconds hand becomes secondsColor.
        float[] gradientRange = new float[]{0.7f, 0.7f};

        RadialGradient gradientShader = new RadialGradient(originalWidth / 2, originalHeight / 2,
                originalWidth / 1.38f, new int[]{secondsColor, secondsColor}, gradientRange, Shader.TileMode.MIRROR);

        tempPaint.setShader(gradientShader);
        tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        tempCanvas.drawRect(0, 0, originalWidth, originalHeight, tempPaint);

        return vignetteBitmap;
    }

    // Scales the bitmap, then applies a stack blur of radius r to the scaled copy.
    public Bitmap scaleAndStackBlur(Bitmap scaleBmp, float scaleRate, int r) {
        // The blur works on a copy scaled by scaleRate: 0.3 turns a 1080 by 1920 bitmap into 324
        // by 576. The result stays at the reduced size.
        int w = Math.round(scaleBmp.getWidth() * scaleRate);
        int h = Math.round(scaleBmp.getHeight() * scaleRate);
        scaleBmp = Bitmap.createScaledBitmap(scaleBmp, w, h, false);
        // The field receives a mutable copy before the radius check; a caller that assigns the
        // null return clears it again.
        bgBlurBitmap = scaleBmp.copy(scaleBmp.getConfig(), true);

        // Radius 0 means no blur; the blur bar's callers treat the null result as that case.
        if (r < 1) {
            return null;
        }

        int width = bgBlurBitmap.getWidth();
        int height = bgBlurBitmap.getHeight();

        // Pixels are stored row by row, so pixel (x, y) is pix[y * width + x].
        int[] pix = new int[width * height];
        Log.e("pix", w + " " + h + " " + pix.length);
        bgBlurBitmap.getPixels(pix, 0, width, 0, 0, width, height);

        // Last column and last row index, used to clamp reads at the edges.
        int wm = width - 1;
        int hm = height - 1;
        int wh = width * height;
        // Window width 2r + 1; radius 2 gives 5 pixels.
        int div = r + r + 1;

        // After the horizontal pass these hold each pixel's blurred red, green and blue; the
        // vertical pass reads them and writes the final colors into pix.
        int[] redSum = new int[wh];
        int[] greenSum = new int[wh];
        int[] blueSum = new int[wh];
        int rsum, gsum, bsum;
        int p, yp, yi, yw;
        int stackpointer;
        int stackstart;
        int sir[];
        int rbs;
        int r1 = r + 1;

        // Caches the clamped index of the pixel entering the window, filled on the first row or
        // column and reused for the rest.
        int[] vmin = new int[Math.max(width, height)];

        // Total of the triangle weights: for r = 2, ((5 + 1) >> 1) squared is 9, the sum of the
        // weights 1, 2, 3, 2, 1.
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        // dv[s] is s / divsum, so a weighted sum becomes an average by lookup; the largest sum is
        // 255 * divsum, which is inside the table.
        int[] dv = new int[256 * divsum];
        for (int i = 0; i < 256 * divsum; i++) {
            dv[i] = (i / divsum);
        }

        // Ring of the div RGB entries currently in the window.
        int[][] stackArray = new int[div][3];

        // outsum holds the entries on the left half including the centre and insum the right half;
        // one step subtracts outsum from the sum and adds insum, which moves the triangle by one
        // pixel.
        int routsum, goutsum, boutsum;
        int rinsum, ginsum, binsum;

        yw = yi = 0;

        // horizontal pass over each row
        for (int y = 0; y < height; y++) {
            rsum = gsum = bsum = 0;
            routsum = goutsum = boutsum = 0;
            rinsum = ginsum = binsum = 0;

            // Fills the window for x = 0; indices below 0 are clamped, so the first pixel counts
            // for every position left of the edge.
            for (int i = -r; i <= r; i++) {
                p = pix[yi + Math.min(wm, Math.max(i, 0))];
                sir = stackArray[i + r];
                sir[0] = (p & 0x00ff0000) >> 16;
                sir[1] = (p & 0x0000ff00) >> 8;
                sir[2] = (p & 0x000000ff);

                // Weight r + 1 - |i|: for r = 2 the positions -2 to 2 weigh 1, 2, 3, 2, 1.
                rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;

                // Right-side entries go to insum; the centre and left side go to outsum.
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            // The pointer starts at the centre slot.
            stackpointer = r;

            for (int x = 0; x < width; x++) {
                // Writes the average for the current x before the window slides.
                redSum[yi] = dv[rsum];
                greenSum[yi] = dv[gsum];
                blueSum[yi] = dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                // The slot of the leftmost entry, which leaves the window and is reused for the
                // entering pixel.
                stackstart = stackpointer - r + div;
                sir = stackArray[stackstart % div];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                if (y == 0) {
                    // The entering pixel is r + 1 to the right, clamped to the last column.
                    vmin[x] = Math.min(x + r + 1, wm);
                }
                // Reads the entering pixel from the current row.
                p = pix[yw + vmin[x]];

                sir[0] = (p & 0x00ff0000) >> 16;
                sir[1] = (p & 0x0000ff00) >> 8;
                sir[2] = (p & 0x000000ff);

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                // Advances the centre; its entry moves from the right half to the left half below.
                stackpointer = (stackpointer + 1) % div;
                sir = stackArray[stackpointer % div];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi++;
            }
            yw += width;
        }

        // vertical pass over each column
        for (int x = 0; x < width; x++) {
            rsum = gsum = bsum = 0;
            routsum = goutsum = boutsum = 0;
            rinsum = ginsum = binsum = 0;
            // Starts r rows above the top; the max below clamps those reads to row 0.
            yp = -r * width;
            for (int i = -r; i <= r; i++) {
                yi = Math.max(0, yp) + x;
                sir = stackArray[i + r];
                sir[0] = redSum[yi];
                sir[1] = greenSum[yi];
                sir[2] = blueSum[yi];

                rbs = r1 - Math.abs(i);

                rsum += redSum[yi] * rbs;
                gsum += greenSum[yi] * rbs;
                bsum += blueSum[yi] * rbs;

                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }

                // Advances one row per step while i is below hm.
                if (i < hm) {
                    yp += width;
                }
            }
            yi = x;
            stackpointer = r;
            for (int y = 0; y < height; y++) {
                // Keeps each pixel's alpha and writes the averaged color channels.
                pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                sir = stackArray[((stackpointer - r) + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                if (x == 0) {
                    // Stored as a row offset, clamped to the last row.
                    vmin[y] = Math.min(y + r1, hm) * width;
                }
                p = x + vmin[y];

                sir[0] = redSum[p];
                sir[1] = greenSum[p];
                sir[2] = blueSum[p];

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = (stackpointer + 1);
                stackpointer = stackpointer % div;
                sir = stackArray[(stackpointer) % div];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi += width;
            }
        }

        Log.e("pix", w + " " + h + " " + pix.length);
        // Writes into bgBlurBitmap, the same object returned.
        bgBlurBitmap.setPixels(pix, 0, width, 0, 0, width, height);

        return bgBlurBitmap;
    }

    /**
     * Toggles the style panel and attaches the listener that switches between flat and gradient
     * tints, retints the dial and hands, and saves "set_Gradient".
     */
    public void toggleStylePanel() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0,0,backgroundBitmap.getHeight() / 7);
        clockStyleLayout.setLayoutParams(layoutParams);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Closes the other three option panels first.
        if (clockSizeLayout.getVisibility() == View.VISIBLE) {
            clockSizeLayout.setVisibility(View.INVISIBLE);
            clockSizeLayout.startAnimation(hideAnimation);
        }
        if (clockVerAlignLayout.getVisibility() == View.VISIBLE) {
            clockVerAlignLayout.setVisibility(View.INVISIBLE);
            clockVerAlignLayout.startAnimation(hideAnimation);
        }
        if (clockHorAlignLayout.getVisibility() == View.VISIBLE) {
            clockHorAlignLayout.setVisibility(View.INVISIBLE);
            clockHorAlignLayout.startAnimation(hideAnimation);
        }

        if (clockStyleLayout.getVisibility() == View.INVISIBLE) {
            clockStyleLayout.setVisibility(View.VISIBLE);
            clockStyleLayout.startAnimation(showAnimation);
            clockSizeButton.clearColorFilter();
            verAlignButton.clearColorFilter();
            horAlignButton.clearColorFilter();
            // Red marks clockStyleButton as the active tool while the style panel is open.
            clockStyleButton.setColorFilter(Color.parseColor("#ff0000"));
        } else {
            clockStyleLayout.setVisibility(View.INVISIBLE);
            clockStyleLayout.startAnimation(hideAnimation);
            clockStyleButton.clearColorFilter();
        }
        // getWidth returns 0 before the panel's first layout, which leaves styleLayout unshifted.
        styleLayout.setTranslationX(clockStyleLayout.getWidth()/3.5f);
        // Reloads the saved mode, keeping the current one when nothing is stored.
        gradientMode = preferences.getInt("set_Gradient", gradientMode);

        // Attached anew on each toggle, replacing the last listener.
        modeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean gradientFlat = normalStyleRadio.isChecked();
                boolean gradientColor = gradientStyleRadio.isChecked();
                // Flat mode fills the dial and all three hands with their single colors.
                if (gradientFlat) {
                    normalStyleRadio.setChecked(true);
                    gradientMode = 0;
                    applyFlatDialColor(originalBitmap);
                    hourHandTinted = applyFlatHandsColor(hourHandSource);
                    minuteHandTinted = applyFlatHandsColor(minuteHandSource);
                    secondsHandTinted = applyFlatSecondsColor(secondsHandSource);
                } else if (gradientColor) {
                    // Gradient mode picks gray vignettes for white parts and color vignettes for
                    // the others.
                    gradientStyleRadio.setChecked(true);
                    gradientMode = 1;
                    // A white dial colour gets the gray vignette instead of the colour-to-white one.
                    if (dialColor == Color.WHITE){
                        applyGrayVignette(originalBitmap);
                    }else {
                        applyDialColorVignette(originalBitmap);
                    }
                    if (secondsColor == Color.WHITE) {
                        secondsHandTinted = createGrayVignette(secondsHandSource);
                    } else {
                        secondsHandTinted = applySecondsColorVignette(secondsHandSource);
                    }

                    if (handsColor == Color.WHITE) {
                        hourHandTinted = createGrayVignette(hourHandSource);
                        minuteHandTinted = createGrayVignette(minuteHandSource);
                    } else {
                        hourHandTinted = applyHandsColorVignette(hourHandSource);
                        minuteHandTinted = applyHandsColorVignette(minuteHandSource);
                    }
                }

                // All three static drawables are replaced; the seconds one gets its visibility
                // back through alpha.
                ClockView.hourHandDrawable = new BitmapDrawable(getResources(), hourHandTinted);
                ClockView.minuteHandDrawable = new BitmapDrawable(getResources(), minuteHandTinted);
                ClockView.secondsDrawable = new BitmapDrawable(getResources(), secondsHandTinted);
                ClockView.secondsDrawable.setAlpha(showSeconds ? 255 : 0);
                // Saved on every change, read in onCreate and in this method.
                preferencesEditor.putInt("set_Gradient", gradientMode).apply();
            }
        });
    }

    /**
     * Strip positions follow iconResIds: 0 gallery, 1 color, 2 and up the bundled images.
     */
    @Override
    public void onBackgroundSelected(int position) {
        selectBackground(position);
    }

    /**
     * Gray hand vignette: gray out to 10% of the radius, fading to transparent by 70%; past that,
     * SRC_ATOP keeps the hand's own pixels.
     */
    public Bitmap createGrayVignette(Bitmap sourceBitmap) {
        int originalWidth = sourceBitmap.getWidth();
        int originalHeight = sourceBitmap.getHeight();

        Bitmap vignetteBitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(vignetteBitmap);
        tempCanvas.drawBitmap(sourceBitmap, 0, 0, null);

        Paint tempPaint = new Paint();
        // With w = 60 the radius is about 43.5, so the gray holds to about 4 px and is gone by
        // about 30 px.
        float[] gradientRange = new float[]{0.1f, 0.7f};

        RadialGradient gradientShader = new RadialGradient(originalWidth / 2, originalHeight / 2,
                originalWidth / 1.38f, new int[]{Color.GRAY, 0x00FFFFFF}, gradientRange, Shader.TileMode.MIRROR);

        tempPaint.setShader(gradientShader);
        tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        tempCanvas.drawRect(0, 0, originalWidth, originalHeight, tempPaint);

        return vignetteBitmap;
    }

    /**
     * Saves the images and opens the live wallpaper screen off the main thread; only its toast is
     * posted back to the main thread.
     */
    private class WallpaperTask extends AsyncTask {

        /**
         * Runs inside doInBackground: writes the PNG when a gallery picture exists, writes the
         * sample JPEG, saves both paths and bgMode, then starts the wallpaper screen.
         */
        protected String applyWallpaper(String... strings) {
            // Only a gallery picture gets the PNG, so "galimagepath_analog" keeps its last value
            // otherwise.
            if (bgBitmap != null) {
                saveClockPng();
                preferencesEditor.putString("galimagepath_analog", clockFile.getAbsolutePath()).apply();
            }

            // Always runs; imageFile is set inside it, so its path can be saved right after.
            saveSampleImage();
            preferencesEditor.putString("imagepath_analog", imageFile.getAbsolutePath()).apply();
            // The saved mode matches the image just written: 0 for a gallery picture, 1 for a
            // bundled or colored one.
            preferencesEditor.putInt("swipevalue_analog", bgMode).apply();


            Intent local_intent = new Intent();
            // From Jelly Bean on, the change screen is opened directly on AnalogClockService;
            // older systems get the general chooser and a toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                local_intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                // Builds the service's component name from its package and full class name.
                String servicePackage = AnalogClockService.class.getPackage().getName();
                String serviceClass = AnalogClockService.class.getCanonicalName();
                local_intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(servicePackage, serviceClass));
            } else {
                local_intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                LayoutInflater inflater = getLayoutInflater();
                // Inflates the toast layout here, off the main thread; it is shown from the posted
                // runnable below.
                final View layout = inflater.inflate(R.layout.my_toast, (ViewGroup) findViewById(R.id.custom_toast_layout));
                // A toast has to be shown from the main thread, hence the post.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = new Toast(getApplicationContext());
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setView(layout);
                        toast.show();
                    }
                });
            }
            // Request 429 makes onActivityResult show "Wallpaper is set" when the screen returns
            // RESULT_OK.
            startActivityForResult(local_intent, 429);
            return null;
        }

        /**
         * Called from onPostExecute with the null result; it does nothing.
         */
        protected void handleResult(String result) {
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * Forwards to the AsyncTask default, which does nothing.
         */
        protected void handleProgress(Void... progress) {
            super.onProgressUpdate(progress);

        }

        /**
         * Runs on a background thread; the raw Object array is cast to String[] for
         * applyWallpaper.
         */
        @Override
        protected Object doInBackground(Object[] strings) {
            return applyWallpaper((String[]) strings);
        }

        /**
         * Runs on the main thread after the background work.
         */
        @Override
        protected void onPostExecute(Object result) {
            this.handleResult((String) result);
        }

        /**
         * Only reached if publishProgress is called, which this class never does.
         */
        @Override
        protected void onProgressUpdate(Object[] values) {
            this.handleProgress((Void[]) values);
        }
    }
}
