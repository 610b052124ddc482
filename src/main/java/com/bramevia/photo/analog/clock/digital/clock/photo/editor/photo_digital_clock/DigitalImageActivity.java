/*
 * Builds a digital-clock live wallpaper on top of a background image. The background can be one of
 * the bundled pictures, a gallery photo that is copied and cropped, or a colour or gradient fill,
 * and a seek bar can blur it. The clock text can be given a colour, size, vertical position, date
 * format and opacity. Choices are stored in the default SharedPreferences under keys ending in
 * "_digital": onCreate reads them back and applies them, and onResume re-reads the display
 * switches. A Timer posts updateRunnable to uiHandler every second so updateClock refreshes the
 * AM/PM, day, date and blinking separator. The set-wallpaper tap plays bounceAnim; when it ends,
 * WallpaperTask writes the chosen image to external storage, stores the paths and backgroundMode,
 * and opens the system live-wallpaper screen for Digital_Clock_Service.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_digital_clock;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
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
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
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
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.Crop.CropImage;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.Digital_Clock_Service;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.avl_loading_dialog.AVLoadingIndicatorView;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_digital_clock.custom_clock.TextClock;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.permission.PermissionHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives every registered button and label tap through onClick, choices from the background list
 * through onBackgroundSelected, preference writes through onSharedPreferenceChanged, and the end
 * of bounceAnim through onAnimationEnd. bounceAnim is the only animation given this activity as
 * its listener. The option panels are switched between VISIBLE and INVISIBLE and their toggles
 * test for INVISIBLE. A panel therefore has to start INVISIBLE, not GONE, for its first tap to
 * open it. colorSeekPanel is the exception: it uses GONE.
 */
public class DigitalImageActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, Animation.AnimationListener, com.bramevia.photo.analog.clock.digital.clock.photo.editor.adapter.BackgroundAdapter.IconAdapterListener {


    /**
     * Fill colour for the colour-picker background, set by the bgColorSeekBar listener from
     * setupColorListener. applyGradientBackground uses it as the top end of its gradient and
     * applySolidBackground as the whole fill. It stays white until a colour is picked.
     */
    private int backgroundColor = Color.WHITE;
    private RelativeLayout loadingLayout;
    private AVLoadingIndicatorView loadingIndicator;
    /**
     * Display switches mirrored from preferences: onResume reads them and
     * onSharedPreferenceChanged updates them. updateClock reads blinkingEnabled and hour24Format
     * on every tick, so changes to those show within a second. glowEnabled is also read when the
     * clock colour is released. The visibility switches only change views in onResume.
     */
    private boolean glowEnabled = false;
    private boolean blinkingEnabled = false;
    private boolean hour24Format;
    private boolean secondsVisible;
    private boolean daydateVisible;
    private boolean dayVisible;
    /**
     * A single editor is shared by every listener in the activity. Each apply() commits everything
     * put on it so far, including a value another listener put without applying.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Decoded once from a mipmap in onCreate, and only its width and height are used. They size
     * clockLayout, give the option panels their bottom margin and set the alignment offsets. It
     * must be loaded before any panel opens or any alignment is applied.
     */
    private Bitmap clockTemplate;
    /**
     * selectedColor is the last colour colorSeekBar reported during a drag. colorSeekValue is the
     * last accepted progress: it is saved as valueseek_digital and used to push the bar back when
     * an excluded colour is reached.
     */
    private int selectedColor, colorSeekValue;
    private RadioGroup sizeRadioGroup;
    private RadioButton sizeLargeRadio;
    private RadioButton sizeMediumRadio;
    private RadioButton sizeSmallRadio;
    private RadioButton alignTop50Radio;
    private RadioButton alignTop100Radio;
    private RadioButton alignBottom50Radio;
    private RadioButton alignBottom100Radio;
    private RadioButton alignMiddleRadio;
    private LinearLayout sizePanel;
    private LinearLayout alignPanel;
    private LinearLayout dateFormatPanel;
    /**
     * slideInAnim and slideOutAnim move the size, alignment and date-format panels sideways.
     * bounceAnim is played on the set-wallpaper button and its end starts WallpaperTask.
     */
    private Animation slideInAnim, slideOutAnim, bounceAnim;
    private RadioGroup alignRadioGroup;
    private LinearLayout clockLayout;
    private RelativeLayout.LayoutParams clockLayoutParams;
    /**
     * sizeIndex 0, 1 and 2 select large, medium and small text. alignIndex 0 to 4 selects a
     * vertical position. They are stored as clock_size_digital and ver_align_digital and applied
     * again in onCreate.
     */
    private int sizeIndex, alignIndex;
    private RadioGroup formatRadioGroup;
    RadioButton format1Radio;
    RadioButton format2Radio;
    RadioButton format3Radio;
    RadioButton format4Radio;
    RadioButton format5Radio;
    RadioButton format6Radio;
    RadioButton format7Radio;
    /**
     * layoutUpAnim and layoutDownAnim slide the bottom bars and the colour, brightness, blur and
     * picker panels in and out.
     */
    private Animation layoutUpAnim, layoutDownAnim;
    /**
     * dateFormat is replaced when a date style is chosen and is read on every tick, so a new style
     * appears within a second. weekdayFormat uses "EEEE", the full day name in the default locale.
     */
    private SimpleDateFormat dateFormat, weekdayFormat;
    private String dateStyle;
    /**
     * The parity of tickCount picks the blinking separator. bitmapWidth and bitmapHeight copy
     * clockTemplate's size and become clockLayout's fixed size for every alignment choice.
     */
    private int tickCount, bitmapWidth, bitmapHeight;
    private int textColor = Color.WHITE;
    /**
     * A TimerTask runs on the Timer's own thread, where views must not be touched. It therefore
     * only posts updateRunnable to uiHandler, and the view work runs on the main thread.
     */
    private final TimerTask tickTask = new TimerTask() {
        @Override
        public void run() {
            uiHandler.post(updateRunnable);
        }
    };
    /**
     * Runs tickTask from onCreate until onDestroy cancels it.
     */
    private Timer timer;
    Calendar calendar;
    /**
     * Formatted once in onCreate from calendar's time into hourText, colonText, minuteText and the
     * other strings. The live display is driven by updateClock and the two TextClock views.
     */
    SimpleDateFormat hourFormat, colonFormat, minuteFormat, ampmFormat, ampmAltFormat, secondsFormat;

    /**
     * Icons for the horizontal background list. Position 0 opens the gallery and position 1 the
     * colour picker. Position p from 2 to 41 loads backgroundImageIds[p - 2] in selectBackground,
     * so the icon order from index 2 on must match backgroundImageIds.
     */
    private int[] galleryImageIds = {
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
            R.drawable.c_ic40,
    };
    /**
     * Full-size bundled backgrounds, 40 entries with index 0 to 39. selectBackground(2) in
     * onCreate shows entry 0 as the starting background.
     */
    private int[] backgroundImageIds = {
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
    Button backgroundsButton;
    Button settingsButton;
    Button setWallButton;
    Button alignOkButton;
    ImageButton alignLocateButton;
    ImageButton dateFormatLocateButton;
    ImageButton brightnessLocateButton;
    private ImageButton dateFormatButton;
    LinearLayout bottomPanel;
    RecyclerView backgroundsList;
    /**
     * The bundled background currently chosen. It is the blur source while backgroundMode is 1 and
     * the base for both colour fills. onDestroy recycles it.
     */
    private Bitmap currentBitmap;
    Button clockOptionsButton;
    ImageButton colorButton;
    ImageButton sizeButton;
    ImageButton alignButton;
    ImageButton brightnessButton;
    RelativeLayout applyBgLayout;
    ImageView applyBgImage;
    TextView colorLabel;
    TextView sizeLabel;
    TextView alignLabel;
    TextView dateFormatLabel;
    TextView brightnessLabel;
    /**
     * galleryBitmap is the cropped gallery picture and the blur source while backgroundMode is 0.
     * blurredBitmap is the last blur result; both save methods prefer it, and it is null again
     * once the blur bar returns to 0.
     */
    private Bitmap galleryBitmap, blurredBitmap;
    private String sampleImagePath;
    /**
     * pickedImageFile receives the picked picture and is the file the crop screen edits. pngFile
     * and sampleJpgFile are where WallpaperTask writes, and their absolute paths are stored in
     * preferences.
     */
    private File pickedImageFile, pngFile, sampleJpgFile;
    /**
     * 0 while a gallery picture is the background, 1 for bundled pictures and colour fills. It
     * decides the blur source and is saved as swipevalue_digital when the wallpaper is set.
     */
    private int backgroundMode = 0;
    private LinearLayout blurPanel;
    private SeekBar blurSeekBar;
    private Button blurButton;
    TextClock hourClock;
    TextClock secondsClock;
    String hourText, minuteText, ampmText, secondsText, colonText, ampmAltText;
    private TextView minuteView;
    private TextView amPmText;
    RelativeLayout clockOptionsPanel;
    private TextView dotsText;
    private LinearLayout colorSeekPanel;
    /**
     * Nine typefaces: index 0 is the platform default and indices 1 to 8 are loaded from assets in
     * onCreate.
     */
    public Typeface[] typefaces = new Typeface[9];
    private CheckBox bg_gradientCheckBox;
    private ColorPickerSeekBar bgColorSeekBar;
    private LinearLayout backgroundsPanel;
    private LinearLayout backgroundPickerPanel;
    private TextView dateText;

    private TextView dayText;
    LinearLayout colorPanel;
    LinearLayout brightnessPanel;
    ColorPickerSeekBar colorSeekBar;

    /**
     * Creates a new ARGB_8888 bitmap the size of the source, draws the source into it, then paints
     * a vertical gradient rectangle over the whole area. Where both gradient colours are opaque
     * the source is fully covered, so in that case only its size matters. The result is shown but
     * not stored in currentBitmap. A later blur, or another colour change, therefore starts again
     * from the unfilled bitmap.
     */
    private void applyGradientBackground(Bitmap bitmap) {
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        Bitmap gradientBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas gradientCanvas = new Canvas(gradientBitmap);

        gradientCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        Paint gradientPaint = new Paint();
        // The gradient runs from y = height, which is black, up to y = 0, which is
        // backgroundColor; CLAMP repeats the end colours outside that span. In a 1000-pixel-tall
        // bitmap, row 500 gets an even mix of the two colours.
        LinearGradient gradient = new LinearGradient(0.0f, imageHeight, 0.0f, 0.0f, Color.BLACK, backgroundColor, Shader.TileMode.CLAMP);
        gradientPaint.setShader(gradient);

        gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        gradientCanvas.drawRect(0.0f, 0.0f, imageWidth, imageHeight, gradientPaint);
        backgroundImage.setImageBitmap(gradientBitmap);
    }

    ImageView backgroundImage;

    /**
     * Copies in 1 KB chunks until read returns -1; a read of 0 bytes just loops again. Neither
     * stream is closed here. The caller in onActivityResult closes both with try-with-resources.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int bytesRead = input.read(buffer);
            if (bytesRead == -1) {
                return;
            }
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Works like applyGradientBackground but paints one flat rectangle of backgroundColor with a
     * default paint. With an opaque colour the drawn source is hidden, and only its width and
     * height decide the output size.
     */
    private void applySolidBackground(Bitmap bitmap) {
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        Bitmap solidColorBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas solidCanvas = new Canvas(solidColorBitmap);
        solidCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        Paint fillPaint = new Paint();
        fillPaint.setColor(backgroundColor);
        solidCanvas.drawRect(0.0f, 0.0f, imageWidth, imageHeight, fillPaint);
        backgroundImage.setImageBitmap(solidColorBitmap);

    }

    /**
     * Connects the timer thread to the UI: tickTask posts this runnable to uiHandler once a
     * second, and it calls updateClock on the main thread.
     */
    final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateClock();
        }
    };
    /**
     * Created during field initialisation on the thread that constructs the activity, so its posts
     * run on the main looper.
     */
    final Handler uiHandler = new Handler();

    // Position 0 picks from the gallery, 1 opens the color picker, the rest are bundled backgrounds.
    private void selectBackground(int position) {
        // Each case resets blurSeekBar to 0 before returning, so a blur from the previous
        // background is not carried over to the new one.
        switch (position) {
            case 0:
                backgroundMode = 0;
                // Choosing the gallery closes the colour panel.
                if (colorSeekPanel.getVisibility() == View.VISIBLE)
                    colorSeekPanel.setVisibility(View.GONE);
                // Without write permission the picker is not opened here.
                // onRequestPermissionsResult opens it after request code 1 is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.requestStoragePermission(DigitalImageActivity.this);
                    // When the progress actually changes, the blur listener from onCreate runs
                    // with 0. That leaves blurredBitmap null and shows the unblurred image for the
                    // new backgroundMode.
                    blurSeekBar.setProgress(0);
                    return;
                }
                // Request code 1 brings the chosen picture back to onActivityResult, which copies
                // it into pickedImageFile and starts the crop.
                startActivityForResult(new Intent( Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                blurSeekBar.setProgress(0);
                return;
            case 1:
                // A second tap on the colour tile closes the panel again. From then on, the
                // listener set by setupColorListener repaints over currentBitmap each time the
                // background colour bar moves.
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.GONE) {
                    colorSeekPanel.setVisibility(View.VISIBLE);
                    colorSeekPanel.startAnimation(layoutUpAnim);
                } else {
                    if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                        colorSeekPanel.setVisibility(View.GONE);
                    }
                }
                setupColorListener();
                blurSeekBar.setProgress(0);
                return;
            // Cases 2 to 42 differ only in the array index, which is the position minus 2. Each
            // sets backgroundMode to 1, hides the colour panel, decodes the picture into a new
            // currentBitmap and shows it.
            case 2:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                // decodeResource builds a new full-size bitmap on every pick. The previous
                // currentBitmap is replaced without being recycled.
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[0]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 3:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[1]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 4:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[2]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 5:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[3]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 6:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[4]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 7:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[5]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 8:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[6]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 9:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[7]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 10:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[8]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 11:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[9]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 12:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[10]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 13:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[11]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 14:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[12]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 15:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[13]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 16:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[14]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 17:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[15]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 18:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[16]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 19:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[17]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 20:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[18]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 21:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[19]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 22:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[20]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 23:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[21]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 24:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[22]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 25:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[23]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 26:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[24]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 27:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[25]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 28:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[26]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 29:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[27]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 30:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[28]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 31:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[29]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 32:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[30]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 33:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[31]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 34:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[32]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 35:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[33]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 36:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[34]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 37:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[35]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 38:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[36]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 39:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[37]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 40:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[38]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 41:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[39]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            case 42:
                backgroundMode = 1;
                if (colorSeekPanel.getVisibility() == View.VISIBLE) {
                    colorSeekPanel.setVisibility(View.GONE);
                }
                currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageIds[40]);
                backgroundImage.setImageBitmap(currentBitmap);
                blurSeekBar.setProgress(0);
                return;
            // Any other position only resets the blur bar.
            default:
                blurSeekBar.setProgress(0);
                return;
        }
    }

    /**
     * Runs once a second on the UI thread. The AM/PM text, day and date are formatted from a new
     * Date on each call.
     */
    private void updateClock() {
        // ampmFormat is " a", so the text is a leading space followed by the locale's AM/PM
        // marker. The day and date below are formatted from a single Date, so they always agree
        // with each other.
        amPmText.setText(ampmFormat.format(new Date()));
        Date currentDate = new Date();
        dayText.setText(weekdayFormat.format(currentDate));
        dateText.setText(dateFormat.format(currentDate));
        secondsClock.setSecs("ss");
        if (blinkingEnabled) {
            // Alternate between a blank and a colon separator every tick
            if (tickCount % 2 == 0) {
                // AM/PM is shown only with 12-hour patterns. INVISIBLE rather than GONE keeps its
                // space, so the clock does not shift when the format changes.
                if (!hour24Format) {
                    hourClock.setFormat12Hour("h mm");
                    amPmText.setVisibility(View.VISIBLE);
                } else {
                    hourClock.setFormat12Hour("HH mm");
                    amPmText.setVisibility(View.INVISIBLE);
                }
            } else {
                if (!hour24Format) {
                    hourClock.setFormat12Hour("h:mm");
                    amPmText.setVisibility(View.VISIBLE);
                } else {
                    hourClock.setFormat12Hour("HH:mm");
                    amPmText.setVisibility(View.INVISIBLE);
                }
            }
            tickCount++;
        } else {
            if (hour24Format) {
                hourClock.setFormat12Hour("HH:mm");
                amPmText.setVisibility(View.INVISIBLE);
            } else {
                hourClock.setFormat12Hour("h:mm");
                amPmText.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Writes the blurred gallery picture if there is one, otherwise the plain gallery picture, as
     * a PNG named clock.png in the .PhotoClock folder of external storage, replacing any earlier
     * file. pngFile is assigned before the stream opens, so WallpaperTask stores the path even
     * when the write fails; an IOException is only printed. It is called only when galleryBitmap
     * is not null.
     */
    private void saveBlurredPng() {
        Bitmap bitmap;
        if (this.blurredBitmap == null) {
            bitmap = this.galleryBitmap;
        }
        else
            bitmap = this.blurredBitmap;

        File directory = new File(Environment.getExternalStorageDirectory() + "/.PhotoClock/");
        // mkdirs returns false when the folder already exists. The result is not checked, and the
        // file open below reports any real problem.
        directory.mkdirs();
        try {
            this.pngFile = new File(directory, "clock.png");
            FileOutputStream outputStream = new FileOutputStream(this.pngFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The crop screen is given the path of pickedImageFile, where the picked image was copied. Its
     * result comes back as request code 2 and is read from that path.
     */
    private void startCropImage() {
        // The crop screen works on the file itself, so pickedImageFile must already hold the
        // complete copied picture when this runs.
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", this.pickedImageFile.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 0);
        intent.putExtra("aspectY", 0);
        startActivityForResult(intent, 2);
    }

    /**
     * Each time the colour tile is chosen, this replaces any earlier listener on bgColorSeekBar.
     * currentBitmap must be set before the bar moves; selectBackground(2) in onCreate sets it.
     */
    private void setupColorListener() {
        bgColorSeekBar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
                // The colour is stored first so that both fill methods read the new value. The
                // gradient checkbox then decides between a gradient and a flat fill.
                backgroundColor = color;
                if (bg_gradientCheckBox.isChecked()) {
                    applyGradientBackground(currentBitmap);
                } else {
                    applySolidBackground(currentBitmap);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Saves the wallpaper image as a JPEG at quality 100. It uses the blurred bitmap if there is
     * one, otherwise the bitmap currently in backgroundImage, which may be a bundled picture, a
     * gallery picture or a colour fill. The cast requires backgroundImage to hold a
     * BitmapDrawable. The image is compressed into memory first and then written in a single call.
     */
    private void saveSampleJpg() {
        Bitmap bitmapToSave = this.blurredBitmap;
        if (bitmapToSave == null) {
            bitmapToSave = ((BitmapDrawable) this.backgroundImage.getDrawable()).getBitmap();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // java.io.File normalises the doubled and trailing separators, so this names a file called
        // .sample.jpg in the external storage root. sampleJpgFile is set before any write, so its
        // path is available to WallpaperTask even if writing fails.
        this.sampleJpgFile = new File(Environment.getExternalStorageDirectory() + File.separator + "/.sample.jpg/");
        FileOutputStream outputStream = null;
        try {
            // createNewFile does nothing if the file already exists. FileOutputStream then
            // truncates it, so the old image is replaced rather than appended to.
            this.sampleJpgFile.createNewFile();
            outputStream = new FileOutputStream(this.sampleJpgFile);
            outputStream.write(bytes.toByteArray());
            try {
                outputStream.close();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            return;
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            throw th;
        }
    }

    // Stack blur on a scaled copy of the bitmap; the result is kept in blurredBitmap.
    public Bitmap blurBitmap(Bitmap bitmap, float scale, int radius) {
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        this.blurredBitmap = inputBitmap.copy(inputBitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        }
        int w = this.blurredBitmap.getWidth();
        int h = this.blurredBitmap.getHeight();
        int wh = w * h;
        // pix holds the packed ARGB pixels. r, g and b hold the row-blurred channels between the
        // horizontal and vertical passes, so memory use is four int arrays of w * h entries.
        int[] pix = new int[wh];
        Log.e("pix", w + " " + h + " " + pix.length);
        this.blurredBitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        // div is the window width. For radius 2, div is 5 and the weights r1 - |k| are 1, 2, 3, 2,
        // 1, which sum to 9. divsum, ((5 + 1) >> 1) squared, is also 9, so it is exactly the
        // weight total.
        int div = (radius + radius) + 1;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int[] vmin = new int[Math.max(w, h)];
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        int dvLength = divsum * 256;
        // dv replaces a division per channel with a table lookup: dv[i] = i / divsum. Its 256 *
        // divsum entries cover the largest weighted sum, 255 * divsum. With divsum 9, a sum of
        // 2295 gives 255 and a sum of 20 gives 2.
        int[] dv = new int[dvLength];
        for (int i = 0; i < dvLength; i++) {
            dv[i] = i / divsum;
        }
        // stack is a ring holding the div pixels currently in the window. stackpointer marks the
        // centre entry, and (stackpointer - radius + div) % div is the oldest entry, the next to
        // leave.
        int[][] stack = new int[div][3];
        int r1 = radius + 1;
        int yi = 0;
        int yw = 0;
        // horizontal pass
        for (int y = 0; y < h; y++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            // outsum holds the left half of the window including the centre, insum the right half.
            // At each step the weighted total loses outsum and gains the new insum, which shifts
            // every weight by one without recomputing the window.
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            // Primes the window for x = 0. Positions left of the row use its first pixel, because
            // k is clamped to 0, and positions past the end use the last pixel, wm.
            for (int k = -radius; k <= radius; k++) {
                int p = pix[yi + Math.min(wm, Math.max(k, 0))];
                int[] sir = stack[k + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                int rbs = r1 - Math.abs(k);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (k > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            int stackpointer = radius;
            for (int x = 0; x < w; x++) {
                // The centre pixel's average comes from the lookup table, and then the window
                // slides one pixel to the right.
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir = stack[(stackpointer - radius + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (y == 0) {
                    // vmin is filled while processing the first row only. It holds, for each x,
                    // the column entering the window, clamped to the last column. Later rows reuse
                    // it, with yw giving the row offset.
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                int p = pix[yw + vmin[x]];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer % div];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi++;
            }
            yw += w;
        }
        // vertical pass
        for (int x = 0; x < w; x++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            // yp starts radius rows above the top of the column, and Math.max(0, yp) makes those
            // positions repeat the first row. This mirrors the left-edge clamp of the horizontal
            // pass.
            int yp = -radius * w;
            for (int k = -radius; k <= radius; k++) {
                int pos = Math.max(0, yp) + x;
                int[] sir = stack[k + radius];
                sir[0] = r[pos];
                sir[1] = g[pos];
                sir[2] = b[pos];
                int rbs = r1 - Math.abs(k);
                rsum += r[pos] * rbs;
                gsum += g[pos] * rbs;
                bsum += b[pos] * rbs;
                if (k > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                // yp stops advancing once k reaches hm. In an image shorter than the window, the
                // remaining positions reuse the last row reached.
                if (k < hm) {
                    yp += w;
                }
            }
            int stackpointer = radius;
            int pos = x;
            for (int y = 0; y < h; y++) {
                // Alpha is copied from the original pixel, so only red, green and blue are blurred
                // and the transparency is kept.
                pix[pos] = (pix[pos] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir = stack[(stackpointer - radius + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (x == 0) {
                    // vmin is reused for the columns. It holds the offset of the entering row, y +
                    // r1 clamped to hm and multiplied by w, so adding x gives the array index
                    // directly.
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                int p = vmin[y] + x;
                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                pos += w;
            }
        }
        Log.e("pix", w + " " + h + " " + pix.length);
        // Writes the result into the mutable copy, which is returned and stays in blurredBitmap
        // for the save methods.
        this.blurredBitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return this.blurredBitmap;
    }

    /**
     * Empty. Picks from the background list reach selectBackground through onBackgroundSelected.
     */
    public void onItemSelected(int position) {
    }

    /**
     * Shows or hides the size panel above the bottom bar, with a bottom margin of clockTemplate's
     * height / 7; a 700-pixel template gives 100. Any other open option panel is closed first, so
     * only one is open at a time. Opening tints the size button and clears the other tints;
     * closing clears only the size tint. Every call sets a new listener on sizeRadioGroup.
     */
    public void showSizePanel() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, this.clockTemplate.getHeight() / 7);
        this.sizePanel.setLayoutParams(layoutParams);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (brightnessPanel.getVisibility() == View.VISIBLE) {
            brightnessPanel.setVisibility(View.INVISIBLE);
            brightnessPanel.startAnimation(layoutDownAnim);
        }
        if (dateFormatPanel.getVisibility() == View.VISIBLE) {
            dateFormatPanel.setVisibility(View.INVISIBLE);
            dateFormatPanel.startAnimation(slideOutAnim);
        }
        if (alignPanel.getVisibility() == View.VISIBLE) {
            alignPanel.setVisibility(View.INVISIBLE);
            alignPanel.startAnimation(slideOutAnim);
        }
        if (colorPanel.getVisibility() == View.VISIBLE) {
            colorPanel.setVisibility(View.INVISIBLE);
            colorPanel.startAnimation(layoutDownAnim);
        }
        if ((sizePanel.getVisibility() == View.INVISIBLE)) {
            sizePanel.setVisibility(View.VISIBLE);
            sizePanel.startAnimation(slideInAnim);
            colorButton.clearColorFilter();
            alignButton.clearColorFilter();
            dateFormatButton.clearColorFilter();
            brightnessButton.clearColorFilter();
            sizeButton.setColorFilter(Color.parseColor("#2D1B95"));
        } else {
            sizePanel.setVisibility(View.INVISIBLE);
            sizePanel.startAnimation(slideOutAnim);
            sizeButton.clearColorFilter();
        }
        // The stored size takes precedence; the current sizeIndex is used only when nothing is
        // stored.
        sizeIndex = prefs.getInt("clock_size_digital", sizeIndex);
        sizeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup sizeRadioGroup, int checkedId) {
                // The checked radio decides the sizes. Large is 75 and 20, medium 70 and 18, small
                // 60 and 16, in sp, the unit setTextSize(float) uses. The first number applies to
                // the hour, dots and minute views; the second to seconds, AM/PM, date and day.
                // onCreate applies the same table.
                boolean isLargeChecked = sizeLargeRadio.isChecked();
                boolean isMediumChecked = sizeMediumRadio.isChecked();
                boolean isSmallChecked = sizeSmallRadio.isChecked();
                if (isLargeChecked) {
                    sizeIndex = 0;
                    sizeLargeRadio.setChecked(true);
                    hourClock.setTextSize(75);
                    dotsText.setTextSize(75);
                    minuteView.setTextSize(75);
                    secondsClock.setTextSize(20);
                    amPmText.setTextSize(20);
                    dateText.setTextSize(20);
                    dayText.setTextSize(20);
                } else if (isMediumChecked) {
                    sizeIndex = 1;
                    sizeMediumRadio.setChecked(true);
                    hourClock.setTextSize(70);
                    dotsText.setTextSize(70);
                    minuteView.setTextSize(70);

                    secondsClock.setTextSize(18);
                    amPmText.setTextSize(18);
                    dateText.setTextSize(18);
                    dayText.setTextSize(18);

                } else if (isSmallChecked) {
                    sizeIndex = 2;
                    sizeSmallRadio.setChecked(true);
                    hourClock.setTextSize(60);
                    dotsText.setTextSize(60);
                    minuteView.setTextSize(60);

                    secondsClock.setTextSize(16);
                    amPmText.setTextSize(16);
                    dateText.setTextSize(16);
                    dayText.setTextSize(16);
                } else {
                    prefsEditor.putInt("clock_size_digital", sizeIndex).apply();
                    return;
                }
                prefsEditor.putInt("clock_size_digital", sizeIndex).apply();
            }
        });
    }

    /**
     * Same open, close and tint routine as showSizePanel, for the alignment panel. Its radio
     * listener rebuilds clockLayout's params at the template's size and saves the chosen index.
     */
    public void showAlignmentPanel() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, this.clockTemplate.getHeight() / 7);
        this.alignPanel.setLayoutParams(layoutParams);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (brightnessPanel.getVisibility() == View.VISIBLE) {
            brightnessPanel.setVisibility(View.INVISIBLE);
            brightnessPanel.startAnimation(layoutDownAnim);
        }
        if (dateFormatPanel.getVisibility() == View.VISIBLE) {
            dateFormatPanel.setVisibility(View.INVISIBLE);
            dateFormatPanel.startAnimation(slideOutAnim);
        }
        if (colorPanel.getVisibility() == View.VISIBLE) {
            colorPanel.setVisibility(View.INVISIBLE);
            colorPanel.startAnimation(layoutDownAnim);
        }
        if (sizePanel.getVisibility() == View.VISIBLE) {
            sizePanel.setVisibility(View.INVISIBLE);
            sizePanel.startAnimation(slideOutAnim);
        }
        if ((alignPanel.getVisibility() == View.INVISIBLE)) {
            alignPanel.setVisibility(View.VISIBLE);
            alignPanel.startAnimation(slideInAnim);
            colorButton.clearColorFilter();
            sizeButton.clearColorFilter();
            brightnessButton.clearColorFilter();
            dateFormatButton.clearColorFilter();
            alignButton.setColorFilter(Color.parseColor("#2D1B95"));
        } else {
            alignPanel.setVisibility(View.INVISIBLE);
            alignPanel.startAnimation(slideOutAnim);
            alignButton.clearColorFilter();
        }
        // Moves the panel's pointer arrow by one seventh of the panel's measured width: a
        // 700-pixel panel gives 100. The width is 0 until the panel has been measured at least
        // once.
        alignLocateButton.setTranslationX(alignPanel.getMeasuredWidth() / 7);
        alignIndex = prefs.getInt("ver_align_digital", alignIndex);
        alignRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup alignRadioGroup, int checkedId) {
                boolean isRadioTop50Checked = alignTop50Radio.isChecked();
                boolean isRadioTop100Checked = alignTop100Radio.isChecked();
                boolean isRadioMiddleChecked = alignMiddleRadio.isChecked();
                boolean isRadioBottom50Checked = alignBottom50Radio.isChecked();
                boolean isRadioBottom100Checked = alignBottom100Radio.isChecked();
                // Indices: 0 top, 1 top with margins, 2 middle, 3 bottom with margins, 4 bottom.
                // onCreate rebuilds the same layouts from ver_align_digital, default 2.
                if (isRadioTop100Checked) {
                    alignIndex = 0;
                    alignTop100Radio.setChecked(true);
                    clockLayoutParams = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
                    clockLayoutParams.setMargins(0, 0, 0, 0);
                    clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockLayout.setLayoutParams(clockLayoutParams);
                } else if (isRadioTop50Checked) {
                    alignIndex = 1;
                    alignTop50Radio.setChecked(true);
                    clockLayoutParams = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
                    clockLayoutParams.setMargins(0, clockTemplate.getHeight() / 4, clockTemplate.getWidth() / 4, 0);
                    clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    clockLayout.setLayoutParams(clockLayoutParams);
                } else if (isRadioMiddleChecked) {
                    alignIndex = 2;
                    alignMiddleRadio.setChecked(true);
                    clockLayoutParams = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
                    clockLayoutParams.setMargins(0, clockTemplate.getHeight() / 6, clockTemplate.getWidth() / 6, 0);
                    clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayout.setLayoutParams(clockLayoutParams);
                } else if (isRadioBottom50Checked) {
                    alignIndex = 3;
                    alignBottom50Radio.setChecked(true);
                    clockLayoutParams = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
                    clockLayoutParams.setMargins(0, 0, clockTemplate.getWidth() / 6, clockTemplate.getHeight() / 6);
                    clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    clockLayout.setLayoutParams(clockLayoutParams);
                } else if (isRadioBottom100Checked) {
                    alignIndex = 4;
                    alignBottom100Radio.setChecked(true);
                    clockLayoutParams = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
                    clockLayoutParams.setMargins(0, 0, 0, 0);
                    clockLayout.setLayoutParams(clockLayoutParams);
                    clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                // Saving fires onSharedPreferenceChanged, which reads the same index back into
                // alignIndex.
                prefsEditor.putInt("ver_align_digital", alignIndex).apply();
            }
        });
    }

    /**
     * Handles results for three request codes: 429 from WallpaperTask, 1 from the gallery picker
     * and 2 from the crop screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 429 is the request code the wallpaper task uses.
        if (resultCode == RESULT_OK && requestCode == 429) {
            // The message appears only on RESULT_OK; a cancelled wallpaper screen shows nothing.
            Toast.makeText(this, "Wallpaper is set", Toast.LENGTH_SHORT).show();
        }
        // The picked image is copied into pickedImageFile and then cropped. Any exception skips the
        // crop, says so, and leaves the background as it was.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            try {
                // Both streams are closed before the crop starts, so the crop screen reads a
                // complete file.
                try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                     FileOutputStream outputStream = new FileOutputStream(this.pickedImageFile)) {
                    copyStream(inputStream, outputStream);
                }
                startCropImage();
            } catch (Exception e) {
                Toast.makeText(DigitalImageActivity.this, "Could not open the picture.", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // The returned image-path is only checked for null. The bitmap itself is read from
            // pickedImageFile, the file the crop screen was given.
            if (data.getStringExtra("image-path") == null) {
                return;
            }
            // sampleImagePath points to the same file, which now holds the crop's output.
            this.sampleImagePath = this.pickedImageFile.getPath();
            try {
                // If the file cannot be decoded, decodeFile returns null: the view is cleared and
                // galleryBitmap becomes null, so WallpaperTask skips the PNG. On an
                // OutOfMemoryError the assignment does not happen, so the field and the view keep
                // their previous values.
                this.galleryBitmap = BitmapFactory.decodeFile(this.sampleImagePath);
                this.backgroundImage.setImageBitmap(this.galleryBitmap);
            } catch (OutOfMemoryError e2) {
            }
        }
    }

    /**
     * The set-wallpaper tap only starts bounceAnim, and the wallpaper work begins here when that
     * animation ends. The empty String array is passed through, and saveAndSetWallpaper does not
     * read it.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        new WallpaperTask().execute(new String[0]);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Each back press closes at most one panel, checked in this order: blur bar, date format,
     * colour, size, alignment, brightness, then the options panel (which brings the bottom bar
     * back) and finally the background picker. Only when none of them is visible does super finish
     * the activity.
     */
    @Override
    public void onBackPressed() {
        if (blurPanel.getVisibility() == View.VISIBLE) {
            blurPanel.startAnimation(layoutDownAnim);
            blurPanel.setVisibility(View.INVISIBLE);
        } else if (dateFormatPanel.getVisibility() == View.VISIBLE) {
            dateFormatPanel.setVisibility(View.INVISIBLE);
            dateFormatPanel.startAnimation(slideOutAnim);
            dateFormatButton.clearColorFilter();
            dateFormatLabel.setTextColor(Color.WHITE);
        } else if (colorPanel.getVisibility() == View.VISIBLE) {
            colorPanel.setVisibility(View.INVISIBLE);
            colorPanel.startAnimation(layoutDownAnim);
            colorButton.clearColorFilter();
            colorLabel.setTextColor(Color.WHITE);
        } else if (sizePanel.getVisibility() == View.VISIBLE) {
            sizePanel.setVisibility(View.INVISIBLE);
            sizePanel.startAnimation(slideOutAnim);
            sizeButton.clearColorFilter();
            sizeLabel.setTextColor(Color.WHITE);
        } else if (alignPanel.getVisibility() == View.VISIBLE) {
            alignPanel.setVisibility(View.INVISIBLE);
            alignPanel.startAnimation(slideOutAnim);
            alignButton.clearColorFilter();
            alignLabel.setTextColor(Color.WHITE);
        } else if (brightnessPanel.getVisibility() == View.VISIBLE) {
            brightnessPanel.setVisibility(View.INVISIBLE);
            brightnessPanel.startAnimation(layoutDownAnim);
            brightnessButton.clearColorFilter();
            brightnessLabel.setTextColor(Color.WHITE);
        } else if (clockOptionsPanel.getVisibility() == View.VISIBLE) {
            clockOptionsPanel.setVisibility(View.INVISIBLE);
            clockOptionsPanel.startAnimation(this.layoutDownAnim);
            this.bottomPanel.setVisibility(View.VISIBLE);
            this.bottomPanel.startAnimation(this.layoutUpAnim);
        } else if (backgroundPickerPanel.getVisibility() == View.VISIBLE) {
            backgroundPickerPanel.setVisibility(View.INVISIBLE);
            backgroundPickerPanel.startAnimation(layoutDownAnim);
            applyBgLayout.setVisibility(View.INVISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
            bottomPanel.startAnimation(layoutUpAnim);
        } else {
            super.onBackPressed();

        }

    }

    /**
     * Routes taps by view id. Each option button and its text label share a case. Most bottom-bar
     * cases first close the blur bar if it is open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.display_options:
                startActivity(new Intent(this, DisplaySettingsActivity.class));
                return;
            case R.id.bgblur_digital:
                // The blur button toggles the blur bar.
                if (blurPanel.getVisibility() == View.INVISIBLE) {
                    blurPanel.startAnimation(this.layoutUpAnim);
                    blurPanel.setVisibility(View.VISIBLE);
                    return;
                }
                blurPanel.startAnimation(this.layoutDownAnim);
                blurPanel.setVisibility(View.INVISIBLE);
                return;
            case R.id.applybg_digital:
                // The apply button only closes the picker and brings the bottom bar back; if the
                // picker is already closed, the tap does nothing.
                if (backgroundPickerPanel.getVisibility() == View.VISIBLE) {
                    backgroundPickerPanel.setVisibility(View.INVISIBLE);
                    backgroundPickerPanel.startAnimation(layoutDownAnim);
                    applyBgLayout.setVisibility(View.INVISIBLE);
                    bottomPanel.setVisibility(View.VISIBLE);
                    bottomPanel.startAnimation(layoutUpAnim);
                    return;
                }
                return;
            case R.id.digital_settings:
                if (blurPanel.getVisibility() == View.VISIBLE) {
                    blurPanel.startAnimation(this.layoutDownAnim);
                    blurPanel.setVisibility(View.INVISIBLE);
                }
                startActivity(new Intent(this, Digital_Clock_SettingsActivity.class));
                return;
            case R.id.digital_setwall:
                if (blurPanel.getVisibility() == View.VISIBLE) {
                    blurPanel.startAnimation(this.layoutDownAnim);
                    blurPanel.setVisibility(View.INVISIBLE);
                }
                // Only the animation starts here. onAnimationEnd runs WallpaperTask when the
                // bounce finishes.
                setWallButton.startAnimation(this.bounceAnim);
                return;
            case R.id.digital_backgrounds:
                if (blurPanel.getVisibility() == View.VISIBLE) {
                    blurPanel.startAnimation(this.layoutDownAnim);
                    blurPanel.setVisibility(View.INVISIBLE);
                }
                // Opening the picker hides the bottom bar and shows the apply button. Closing it
                // from this button hides only the picker.
                if (backgroundPickerPanel.getVisibility() == View.INVISIBLE) {
                    backgroundPickerPanel.setVisibility(View.VISIBLE);
                    backgroundPickerPanel.startAnimation(layoutUpAnim);
                    applyBgLayout.setVisibility(View.VISIBLE);
                    bottomPanel.setVisibility(View.INVISIBLE);
                    bottomPanel.startAnimation(layoutDownAnim);
                } else {
                    backgroundPickerPanel.setVisibility(View.INVISIBLE);
                    backgroundPickerPanel.startAnimation(layoutDownAnim);
                }
                return;
            case R.id.clock_options:
                if (blurPanel.getVisibility() == View.VISIBLE) {
                    blurPanel.startAnimation(this.layoutDownAnim);
                    blurPanel.setVisibility(View.INVISIBLE);
                }

                // This case only opens the options panel; onBackPressed is where it is closed. The
                // picker and bottom bar are hidden either way.
                if (clockOptionsPanel.getVisibility() == View.INVISIBLE) {
                    clockOptionsPanel.setVisibility(View.VISIBLE);
                    clockOptionsPanel.startAnimation(this.layoutUpAnim);

                }
                if (backgroundPickerPanel.getVisibility() == View.VISIBLE) {
                    backgroundPickerPanel.setVisibility(View.INVISIBLE);
                    backgroundPickerPanel.startAnimation(this.layoutDownAnim);
                }
                bottomPanel.setVisibility(View.INVISIBLE);
                bottomPanel.startAnimation(this.layoutDownAnim);
                return;
            case R.id.clocksize:
            case R.id.clocksize_text:
                showSizePanel();
                return;
            case R.id.dateformat:
            case R.id.dateformat_text:
                showDateFormatPanel();
                return;
            case R.id.clockcolor:
            case R.id.clockcolor_text:
                // Positioned like the other option panels, with a bottom margin of the template's
                // height / 7. Unlike showSizePanel, this also resets the other labels to white.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, this.clockTemplate.getHeight() / 7);
                this.colorPanel.setLayoutParams(layoutParams);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                if (brightnessPanel.getVisibility() == View.VISIBLE) {
                    brightnessPanel.setVisibility(View.INVISIBLE);
                    brightnessPanel.startAnimation(layoutDownAnim);
                }
                if (dateFormatPanel.getVisibility() == View.VISIBLE) {
                    dateFormatPanel.setVisibility(View.INVISIBLE);
                    dateFormatPanel.startAnimation(slideOutAnim);
                }
                if (sizePanel.getVisibility() == View.VISIBLE) {
                    sizePanel.setVisibility(View.INVISIBLE);
                    sizePanel.startAnimation(slideOutAnim);
                }
                if (alignPanel.getVisibility() == View.VISIBLE) {
                    alignPanel.setVisibility(View.INVISIBLE);
                    alignPanel.startAnimation(slideOutAnim);
                }
                if ((colorPanel.getVisibility() == View.INVISIBLE)) {
                    colorPanel.setVisibility(View.VISIBLE);
                    colorPanel.startAnimation(layoutUpAnim);
                    brightnessButton.clearColorFilter();
                    brightnessLabel.setTextColor(Color.WHITE);
                    sizeButton.clearColorFilter();
                    sizeLabel.setTextColor(Color.WHITE);
                    dateFormatButton.clearColorFilter();
                    dateFormatLabel.setTextColor(Color.WHITE);
                    alignButton.clearColorFilter();
                    alignLabel.setTextColor(Color.WHITE);
                    colorButton.setColorFilter(Color.parseColor("#2D1B95"));
                } else {
                    colorPanel.setVisibility(View.INVISIBLE);
                    colorPanel.startAnimation(layoutDownAnim);
                    colorButton.clearColorFilter();
                    colorLabel.setTextColor(Color.WHITE);

                }

                return;
            case R.id.clockbrightness:
            case R.id.clockbrightness_text:
                RelativeLayout.LayoutParams brightnessLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                brightnessLayout.setMargins(0, 0, 0, this.clockTemplate.getHeight() / 7);
                brightnessPanel.setLayoutParams(brightnessLayout);
                brightnessLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Moves the brightness arrow by sizePanel's current width / 1.6: a width of 800
                // gives 500. The value is 0 while sizePanel has not been laid out.
                brightnessLocateButton.setTranslationX(sizePanel.getWidth() / 1.6f);
                if (dateFormatPanel.getVisibility() == View.VISIBLE) {
                    dateFormatPanel.setVisibility(View.INVISIBLE);
                    dateFormatPanel.startAnimation(slideOutAnim);
                }
                if (colorPanel.getVisibility() == View.VISIBLE) {
                    colorPanel.setVisibility(View.INVISIBLE);
                    colorPanel.startAnimation(layoutDownAnim);
                }
                if (sizePanel.getVisibility() == View.VISIBLE) {
                    sizePanel.setVisibility(View.INVISIBLE);
                    sizePanel.startAnimation(slideOutAnim);
                }
                if (alignPanel.getVisibility() == View.VISIBLE) {
                    alignPanel.setVisibility(View.INVISIBLE);
                    alignPanel.startAnimation(slideOutAnim);
                }
                if ((brightnessPanel.getVisibility() == View.INVISIBLE)) {
                    brightnessPanel.setVisibility(View.VISIBLE);
                    brightnessPanel.startAnimation(layoutUpAnim);
                    colorButton.clearColorFilter();
                    colorLabel.setTextColor(Color.WHITE);
                    sizeButton.clearColorFilter();
                    sizeLabel.setTextColor(Color.WHITE);
                    dateFormatButton.clearColorFilter();
                    dateFormatLabel.setTextColor(Color.WHITE);
                    alignButton.clearColorFilter();
                    alignLabel.setTextColor(Color.WHITE);
                    brightnessButton.setColorFilter(Color.parseColor("#2D1B95"));
                } else {
                    brightnessPanel.setVisibility(View.INVISIBLE);
                    brightnessPanel.startAnimation(layoutDownAnim);
                    brightnessButton.clearColorFilter();
                    brightnessLabel.setTextColor(Color.WHITE);
                }
                return;

            case R.id.clockalignment:
            case R.id.clockalignment_text:
                showAlignmentPanel();
                return;
            default:
                return;
        }
    }

    /**
     * Looks up every view, restores the stored clock colour, size, alignment, opacity and date
     * style, starts the one-second timer and shows bundled background 0. Order matters:
     * clockTemplate is decoded before the alignment switch needs its size, and colorSeekPanel is
     * looked up before selectBackground(2) reads its visibility.
     */
    @Override
    @SuppressLint("CommitPrefEdits")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.digital_image_layout);
        this.blurButton = (Button) findViewById(R.id.bgblur_digital);
        this.blurButton.setOnClickListener(this);
        this.alignLocateButton = (ImageButton) findViewById(R.id.clock_align_dialog_locate);
        this.dateFormatLocateButton = (ImageButton) findViewById(R.id.clock_format_dialog_locate);
        this.brightnessLocateButton = (ImageButton) findViewById(R.id.brightness_seekbar_layout_locate);
        this.alignOkButton = (Button) findViewById(R.id.clock_align_dialog_ok);
        Button dateFormatOkButton = (Button) findViewById(R.id.clock_format_dialog_ok);
        this.sizeRadioGroup = (RadioGroup) findViewById(R.id.radio_group_digital);
        this.sizeLargeRadio = (RadioButton) this.sizeRadioGroup.findViewById(R.id.radio_large_digital);
        this.sizeMediumRadio = (RadioButton) this.sizeRadioGroup.findViewById(R.id.radio_medium_digital);
        this.sizeSmallRadio = (RadioButton) this.sizeRadioGroup.findViewById(R.id.radio_small_digital);
        this.alignRadioGroup = (RadioGroup) findViewById(R.id.radio_group_alignment);
        this.alignTop50Radio = (RadioButton) this.alignRadioGroup.findViewById(R.id.radio_top50);
        this.alignTop100Radio = (RadioButton) this.alignRadioGroup.findViewById(R.id.radio_top100);
        this.alignBottom50Radio = (RadioButton) this.alignRadioGroup.findViewById(R.id.radio_bottom50);
        this.alignBottom100Radio = (RadioButton) this.alignRadioGroup.findViewById(R.id.radio_bottom100);
        this.alignMiddleRadio = (RadioButton) this.alignRadioGroup.findViewById(R.id.radio_middle_align);
        this.sizePanel = (LinearLayout) findViewById(R.id.clocksize_layout_digital);
        this.alignPanel = (LinearLayout) findViewById(R.id.clock_align_dialog);
        this.dateFormatPanel = (LinearLayout) findViewById(R.id.clock_format_dialog);
        this.formatRadioGroup = (RadioGroup) findViewById(R.id.format_radio_group);
        this.format1Radio = (RadioButton) this.formatRadioGroup.findViewById(R.id.format1);
        this.format2Radio = (RadioButton) this.formatRadioGroup.findViewById(R.id.format2);
        this.format3Radio = (RadioButton) this.formatRadioGroup.findViewById(R.id.format3);
        this.format4Radio = (RadioButton) this.formatRadioGroup.findViewById(R.id.format4);
        this.format5Radio = (RadioButton) this.formatRadioGroup.findViewById(R.id.format5);
        this.format6Radio = (RadioButton) this.formatRadioGroup.findViewById(R.id.format6);
        this.format7Radio = (RadioButton) this.formatRadioGroup.findViewById(R.id.format7);

        // The OK buttons only close their panels. The radio listeners save each choice as soon as
        // it is made.
        this.alignOkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alignPanel.setVisibility(View.INVISIBLE);
                alignPanel.startAnimation(slideOutAnim);
                alignButton.clearColorFilter();
            }
        });

        // The picked image is copied into pickedImageFile and the crop screen works on it. Without
        // mounted external storage the file is placed in app-private storage.
        this.pickedImageFile = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? new File(Environment.getExternalStorageDirectory(), "/.sample/") : new File(getFilesDir(), "/.sample/");
        dateFormatOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateFormatPanel.setVisibility(View.INVISIBLE);
                dateFormatPanel.startAnimation(slideOutAnim);
                dateFormatButton.clearColorFilter();
            }
        });
        this.slideInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_in);
        this.slideOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out);
        this.colorPanel = (LinearLayout) findViewById(R.id.color_seekbar_layout);
        this.colorSeekBar = (ColorPickerSeekBar) findViewById(R.id.color_seekbar);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.loadinglayoutsetwall_digital);
        this.loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.rotateimage_digital);
        this.applyBgImage = (ImageView) findViewById(R.id.applybg_digital);
        this.applyBgImage.setOnClickListener(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The activity is notified of every preference write, including the writes its own
        // listeners make.
        this.prefs.registerOnSharedPreferenceChangeListener(this);
        this.prefsEditor = this.prefs.edit();
        this.bounceAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        this.bounceAnim.setAnimationListener(this);
        this.blurPanel = (LinearLayout) findViewById(R.id.bgseekbarlayout_digital);
        this.blurSeekBar = (SeekBar) findViewById(R.id.bgseekbar_digital);
        this.blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            // While backgroundMode is 1 this blurs currentBitmap; otherwise it blurs galleryBitmap
            // if one is loaded. At progress 0, blurBitmap returns null, so blurredBitmap ends null
            // and the unblurred image is shown again. At progress 10, a radius-10 blur of a
            // 0.3-scale copy is shown. With mode 0 and no gallery picture nothing happens.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (backgroundMode == 1) {
                    blurredBitmap = blurBitmap(currentBitmap, 0.3f, blurSeekBar.getProgress());
                } else if (galleryBitmap != null) {
                    blurredBitmap = blurBitmap(galleryBitmap, 0.3f, blurSeekBar.getProgress());
                }

                if (blurSeekBar.getProgress() == 0) {
                    if (backgroundMode == 1) {
                        backgroundImage.setImageBitmap(currentBitmap);
                    } else if (galleryBitmap != null) {
                        backgroundImage.setImageBitmap(galleryBitmap);
                    }
                } else {
                    if (backgroundMode == 1) {
                        // The result of this call, rather than the one above, is what is shown and
                        // kept in blurredBitmap.
                        backgroundImage.setImageBitmap(blurredBitmap = blurBitmap(currentBitmap, 0.3f, blurSeekBar.getProgress()));
                    } else if (galleryBitmap != null) {
                        backgroundImage.setImageBitmap(blurredBitmap = blurBitmap(galleryBitmap, 0.3f, blurSeekBar.getProgress()));
                    }
                }
            }
        });

        this.layoutUpAnim = AnimationUtils.loadAnimation(this, R.anim.layout_up);
        this.layoutDownAnim = AnimationUtils.loadAnimation(this, R.anim.layout_down);
        this.backgroundsPanel = (LinearLayout) findViewById(R.id.backgrounds);
        backgroundPickerPanel = (LinearLayout) findViewById(R.id.digital_backgroundlayout);
        setWallButton = (Button) findViewById(R.id.digital_setwall);
        backgroundsButton = (Button) findViewById(R.id.digital_backgrounds);
        this.settingsButton = (Button) findViewById(R.id.digital_settings);
        this.clockOptionsButton = (Button) findViewById(R.id.clock_options);
        this.colorLabel = (TextView) findViewById(R.id.clockcolor_text);
        this.colorButton = (ImageButton) findViewById(R.id.clockcolor);
        this.sizeButton = (ImageButton) findViewById(R.id.clocksize);
        this.sizeLabel = (TextView) findViewById(R.id.clocksize_text);
        this.alignButton = (ImageButton) findViewById(R.id.clockalignment);
        this.alignLabel = (TextView) findViewById(R.id.clockalignment_text);
        this.dateFormatButton = (ImageButton) findViewById(R.id.dateformat);
        this.dateFormatLabel = (TextView) findViewById(R.id.dateformat_text);
        Button displaySettingsButton = (Button) findViewById(R.id.display_options);
        this.clockOptionsPanel = (RelativeLayout) findViewById(R.id.clockoptions_layout);
        this.applyBgLayout = (RelativeLayout) findViewById(R.id.applyRelativebg_digital);
        this.bottomPanel = (LinearLayout) findViewById(R.id.digital_bottomlayout);
        this.brightnessButton = (ImageButton) findViewById(R.id.clockbrightness);
        this.brightnessLabel = (TextView) findViewById(R.id.clockbrightness_text);
        backgroundImage = (ImageView) findViewById(R.id.background_image);
        this.clockLayout = (LinearLayout) findViewById(R.id.clockLayout);
        this.hourClock = (TextClock) findViewById(R.id.clock);
        this.dotsText = (TextView) findViewById(R.id.clockdots);
        this.minuteView = (TextView) findViewById(R.id.clockmin);
        this.amPmText = (TextView) findViewById(R.id.clockampm);
        this.secondsClock = (TextClock) findViewById(R.id.clocksec);
        this.dateText = (TextView) findViewById(R.id.date);
        this.dayText = (TextView) findViewById(R.id.day);
        // The first shadow uses each view's colour from the layout. onResume then sets or removes
        // it according to the glow setting.
        hourClock.setShadowLayer(15, 2, 2, hourClock.getCurrentTextColor());
        dotsText.setShadowLayer(15, 2, 2, dotsText.getCurrentTextColor());
        minuteView.setShadowLayer(15, 2, 2, minuteView.getCurrentTextColor());
        this.brightnessPanel = (LinearLayout) findViewById(R.id.brightness_seekbar_layout);
        SeekBar seekBar = (SeekBar) findViewById(R.id.brightness_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                int currentProgress = bar.getProgress();
                // Clock text never fades below 30% opacity
                float alpha;
                // Examples: progress 20 gives 0.3, 75 gives 0.75 and 100 gives full opacity.
                if (progress < 30) {
                    alpha = 0.3f;
                } else {
                    alpha = progress / 100.0f;
                }
                hourClock.setAlpha(alpha);
                dotsText.setAlpha(alpha);
                minuteView.setAlpha(alpha);
                secondsClock.setAlpha(alpha);
                amPmText.setAlpha(alpha);
                dateText.setAlpha(alpha);
                dayText.setAlpha(alpha);
                // The raw progress is also stored as a float under "speed"; both values go out in
                // one apply.
                prefsEditor.putFloat("speed", currentProgress);
                prefsEditor.putInt("seekBar_digital", progress);
                prefsEditor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Restores the stored opacity, 100 by default. The listener above runs only if the value
        // differs from the bar's current progress, and it then applies the alpha to all seven
        // views.
        seekBar.setProgress(this.prefs.getInt("seekBar_digital", 100));
        this.typefaces[0] = Typeface.defaultFromStyle(Typeface.NORMAL);
        this.typefaces[1] = Typeface.createFromAsset(getAssets(), "fonts/aramisi.ttf");
        this.typefaces[2] = Typeface.createFromAsset(getAssets(), "fonts/Chelives.ttf");
        this.typefaces[3] = Typeface.createFromAsset(getAssets(), "fonts/font3.ttf");
        this.typefaces[4] = Typeface.createFromAsset(getAssets(), "fonts/font4.ttf");
        this.typefaces[5] = Typeface.createFromAsset(getAssets(), "fonts/font5.ttf");
        this.typefaces[6] = Typeface.createFromAsset(getAssets(), "fonts/font6.ttf");
        this.typefaces[7] = Typeface.createFromAsset(getAssets(), "fonts/font7.ttf");
        this.typefaces[8] = Typeface.createFromAsset(getAssets(), "fonts/font8.ttf");
        this.backgroundsButton.setOnClickListener(this);
        this.settingsButton.setOnClickListener(this);
        this.setWallButton.setOnClickListener(this);
        this.clockOptionsButton.setOnClickListener(this);
        this.colorButton.setOnClickListener(this);
        this.sizeButton.setOnClickListener(this);
        this.alignButton.setOnClickListener(this);
        this.brightnessButton.setOnClickListener(this);
        this.dateFormatButton.setOnClickListener(this);
        this.colorLabel.setOnClickListener(this);
        this.sizeLabel.setOnClickListener(this);
        this.alignLabel.setOnClickListener(this);
        this.brightnessLabel.setOnClickListener(this);
        this.dateFormatLabel.setOnClickListener(this);
        displaySettingsButton.setOnClickListener(this);
        this.calendar = Calendar.getInstance();
        this.hourFormat = new SimpleDateFormat("hh", Locale.getDefault());
        this.colonFormat = new SimpleDateFormat(":", Locale.getDefault());
        this.minuteFormat = new SimpleDateFormat("mm", Locale.getDefault());
        this.ampmFormat = new SimpleDateFormat(" a", Locale.getDefault());
        this.ampmAltFormat = new SimpleDateFormat(" a", Locale.getDefault());
        this.secondsFormat = new SimpleDateFormat(" ss", Locale.getDefault());
        this.hourText = this.hourFormat.format(this.calendar.getTime());
        this.colonText = this.colonFormat.format(this.calendar.getTime());
        this.minuteText = this.minuteFormat.format(this.calendar.getTime());
        this.ampmText = this.ampmFormat.format(this.calendar.getTime());
        this.ampmAltText = this.ampmAltFormat.format(this.calendar.getTime());
        this.secondsText = this.secondsFormat.format(this.calendar.getTime());
        this.weekdayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
        // Default date pattern; a stored style below replaces it.
        this.dateFormat = new SimpleDateFormat("dd   MMMM   yyyy", Locale.getDefault());
        this.clockTemplate = BitmapFactory.decodeResource(getResources(), R.mipmap.clock1);
        this.bitmapWidth = this.clockTemplate.getWidth();
        this.bitmapHeight = this.clockTemplate.getHeight();
        this.clockLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.timer = new Timer();
        Calendar currentTime = Calendar.getInstance();
        // Seeds the blink parity from the current second: at second 37, an odd number, the first
        // blinking tick shows the colon.
        this.tickCount = currentTime.get(Calendar.SECOND);
        // With a delay of 0 the first tick is posted at once. At a fixed rate each run is timed
        // from the start, so a late run is followed by quicker ones.
        timer.scheduleAtFixedRate(this.tickTask, 0, 1000);
        // The default is white. A stored 0 is not used as-is.
        this.textColor = this.prefs.getInt("mon_text_color_digital", Color.WHITE);
        if (this.textColor == 0)
            this.textColor = 0x1000002;
        this.colorSeekValue = this.prefs.getInt("valueseek_digital", 0);
        this.colorSeekBar.setProgress(this.colorSeekValue);
        // While dragging, any colour except Color.BLACK and the second constant updates
        // colorSeekValue. Reaching either excluded colour snaps the bar back to the last accepted
        // progress. Nothing on screen changes until the drag ends.
        this.colorSeekBar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
                selectedColor = color;
                if (!(DigitalImageActivity.this.selectedColor == Color.BLACK) && !(DigitalImageActivity.this.selectedColor == -16777116)) {
                    colorSeekValue = colorSeekBar.getProgress();
                }
                if (DigitalImageActivity.this.colorSeekValue != seekBar.getProgress()) {
                    DigitalImageActivity.this.colorSeekBar.setProgress(DigitalImageActivity.this.colorSeekValue);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the accepted colour goes to all seven text views. The shadow follows
                // the glow setting, and the colour and progress are both saved.
                if (!(selectedColor == Color.BLACK) && !(selectedColor == -16777116)) {
                    textColor = selectedColor;
                    colorSeekValue = colorSeekBar.getProgress();
                    hourClock.setTextColor(selectedColor);
                    dotsText.setTextColor(selectedColor);
                    minuteView.setTextColor(selectedColor);
                    secondsClock.setTextColor(selectedColor);
                    amPmText.setTextColor(selectedColor);
                    dateText.setTextColor(selectedColor);
                    dayText.setTextColor(selectedColor);
                    if (DigitalImageActivity.this.glowEnabled) {
                        hourClock.setShadowLayer(15, 2, 2, selectedColor);
                        dotsText.setShadowLayer(15, 2, 2, selectedColor);
                        minuteView.setShadowLayer(15, 2, 2, selectedColor);
                        secondsClock.setShadowLayer(15, 2, 2, selectedColor);
                        amPmText.setShadowLayer(15, 2, 2, selectedColor);
                    } else {
                        hourClock.setShadowLayer(0, 0, 0, 0);
                        dotsText.setShadowLayer(0, 0, 0, 0);
                        minuteView.setShadowLayer(0, 0, 0, 0);
                        secondsClock.setShadowLayer(0, 0, 0, 0);
                        amPmText.setShadowLayer(0, 0, 0, 0);
                    }
                    prefsEditor.putInt("valueseek_digital", colorSeekValue).apply();
                    prefsEditor.putInt("mon_text_color_digital", textColor).apply();
                }
            }
        });
        // The restored colour is applied to all seven views before the size and alignment are
        // restored.
        this.hourClock.setTextColor(this.textColor);
        this.dotsText.setTextColor(this.textColor);
        this.minuteView.setTextColor(this.textColor);
        this.secondsClock.setTextColor(this.textColor);
        this.amPmText.setTextColor(this.textColor);
        this.dateText.setTextColor(this.textColor);
        this.dayText.setTextColor(this.textColor);
        // Default 1, medium. A stored value other than 0 to 2 keeps the sizes from the layout and
        // leaves no size radio checked.
        this.sizeIndex = this.prefs.getInt("clock_size_digital", 1);
        switch (this.sizeIndex) {
            case 0:
                sizeLargeRadio.setChecked(true);
                this.hourClock.setTextSize(75);
                this.dotsText.setTextSize(75);
                this.minuteView.setTextSize(75);
                this.secondsClock.setTextSize(20);
                this.amPmText.setTextSize(20);
                this.dateText.setTextSize(20);
                this.dayText.setTextSize(20);
                break;
            case 1:
                this.sizeMediumRadio.setChecked(true);
                this.hourClock.setTextSize(70);
                this.dotsText.setTextSize(70);
                this.minuteView.setTextSize(70);

                this.secondsClock.setTextSize(18);
                this.amPmText.setTextSize(18);
                this.dateText.setTextSize(18);
                this.dayText.setTextSize(18);
                break;
            case 2:
                this.sizeSmallRadio.setChecked(true);
                this.hourClock.setTextSize(60);
                this.dotsText.setTextSize(60);
                this.minuteView.setTextSize(60);

                this.secondsClock.setTextSize(16);
                this.amPmText.setTextSize(16);
                this.dateText.setTextSize(16);
                this.dayText.setTextSize(16);
                break;
            default:
                break;
        }

        // Default 2, middle. A stored value outside 0 to 4 leaves clockLayout with the params from
        // the layout file.
        this.alignIndex = this.prefs.getInt("ver_align_digital", 2);
        switch (alignIndex) {
            case 0:
                alignTop100Radio.setChecked(true);
                clockLayoutParams = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
                clockLayoutParams.setMargins(0, 0, 0, 0);
                clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                clockLayout.setLayoutParams(clockLayoutParams);
                break;
            case 1:
                alignTop50Radio.setChecked(true);
                clockLayoutParams = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
                clockLayoutParams.setMargins(0, clockTemplate.getHeight() / 4, clockTemplate.getWidth() / 4, 0);
                clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                clockLayout.setLayoutParams(clockLayoutParams);
                break;
            case 2:
                alignMiddleRadio.setChecked(true);
                clockLayoutParams = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
                clockLayoutParams.setMargins(0, clockTemplate.getHeight() / 6, clockTemplate.getWidth() / 6, 0);
                clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                clockLayout.setLayoutParams(clockLayoutParams);
                break;
            case 3:
                alignBottom50Radio.setChecked(true);
                clockLayoutParams = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
                clockLayoutParams.setMargins(0, 0, clockTemplate.getWidth() / 6, clockTemplate.getHeight() / 6);
                clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                clockLayout.setLayoutParams(clockLayoutParams);
                break;
            case 4:
                alignBottom100Radio.setChecked(true);
                clockLayoutParams = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
                clockLayoutParams.setMargins(0, 0, 0, 0);
                clockLayout.setLayoutParams(clockLayoutParams);
                clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            default:
                break;
        }
        // blinkingEnabled and hour24Format still have their field defaults here, because they are
        // first read from preferences in onResume. So this picks "h:mm" with AM/PM visible, and
        // onResume applies the stored values.
        if (this.blinkingEnabled) {
            if (tickCount % 2 == 0) {
                if (!hour24Format) {
                    hourClock.setFormat12Hour("h mm");
                    amPmText.setVisibility(View.VISIBLE);
                } else {
                    hourClock.setFormat12Hour("HH mm");
                    amPmText.setVisibility(View.INVISIBLE);
                }
            } else {
                if (!hour24Format) {
                    hourClock.setFormat12Hour("h:mm");
                    amPmText.setVisibility(View.VISIBLE);
                } else {
                    hourClock.setFormat12Hour("HH:mm");
                    amPmText.setVisibility(View.INVISIBLE);
                }
            }
            tickCount++;
        } else {
            if (hour24Format) {
                hourClock.setFormat12Hour("HH:mm");
                amPmText.setVisibility(View.INVISIBLE);
            } else {
                hourClock.setFormat12Hour("h:mm");
                amPmText.setVisibility(View.VISIBLE);
            }
        }

        this.dateStyle = this.prefs.getString("Date_style_digital", "0");
        int selectedFormatIndex = -1;
        // Maps the stored strings "0" to "6" to indices 0 to 6. Any other string leaves -1, so no
        // format radio is checked and the default pattern stays.
        switch (this.dateStyle) {
            case "0":
                selectedFormatIndex = 0;
                break;
            case "1":
                selectedFormatIndex = 1;
                break;
            case "2":
                selectedFormatIndex = 2;
                break;
            case "3":
                selectedFormatIndex = 3;
                break;
            case "4":
                selectedFormatIndex = 4;
                break;
            case "5":
                selectedFormatIndex = 5;
                break;
            case "6":
                selectedFormatIndex = 6;
                break;
        }
        // MMMM gives the full month name, MMM the short name and MM the month number. These
        // patterns must match the ones in showDateFormatPanel's listener.
        switch (selectedFormatIndex) {
            case 0:
                format1Radio.setChecked(true);
                this.dateFormat = new SimpleDateFormat("dd   MMMM   yyyy", Locale.getDefault());
                break;
            case 1:
                format2Radio.setChecked(true);
                this.dateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
                break;
            case 2:
                format3Radio.setChecked(true);
                this.dateFormat = new SimpleDateFormat("dd   MMM   yyyy", Locale.getDefault());
                break;
            case 3:
                format4Radio.setChecked(true);
                this.dateFormat = new SimpleDateFormat("MMM   dd, yyyy", Locale.getDefault());
                break;
            case 4:
                format5Radio.setChecked(true);
                this.dateFormat = new SimpleDateFormat("dd / MM / yyyy", Locale.getDefault());
                break;
            case 5:
                format6Radio.setChecked(true);
                this.dateFormat = new SimpleDateFormat("MM / dd / yyyy", Locale.getDefault());
                break;
            case 6:
                format7Radio.setChecked(true);
                this.dateFormat = new SimpleDateFormat("MM -dd -yyyy", Locale.getDefault());
                break;
        }
        // Must be looked up before selectBackground, which reads its visibility.
        this.colorSeekPanel = (LinearLayout) findViewById(R.id.colorseekarlinear_digital);
        // Sets backgroundMode to 1 and shows backgroundImageIds[0] as the starting currentBitmap,
        // which the colour fills and the blur need.
        selectBackground(2);
        backgroundsList = (RecyclerView) findViewById(R.id.bgs_digital_recycleview);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(DigitalImageActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.backgroundsList.setLayoutManager(layoutManager);
        this.backgroundsList.setAdapter(new com.bramevia.photo.analog.clock.digital.clock.photo.editor.adapter.
                BackgroundAdapter(this, this.galleryImageIds,
                com.bramevia.photo.analog.clock.digital.clock.photo.editor.adapter.
                        AdapterTypes.BackgroundCategory.BACKGROUNDS, 2));
        this.bg_gradientCheckBox = (CheckBox) findViewById(R.id.bg_gradient_digital);
        // Checked before the listener is attached, so no repaint happens now and gradient is the
        // default fill.
        bg_gradientCheckBox.setChecked(true);
        this.bg_gradientCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Toggling repaints right away over currentBitmap with the current
                // backgroundColor, which is white until a colour is picked.
                if (bg_gradientCheckBox.isChecked()) {

                    applyGradientBackground(currentBitmap);
                } else {

                    applySolidBackground(currentBitmap);
                }
            }
        });

        // Looked up last. setupColorListener runs only when the colour tile is picked, which
        // happens after onCreate, so the field is set by then.
        this.bgColorSeekBar = (ColorPickerSeekBar) findViewById(R.id.bgcolorseekbar_digital);

    }

    /**
     * Cancelling the timer stops further ticks from being posted. currentBitmap is recycled;
     * onCreate sets it through selectBackground(2).
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.timer.cancel();
        this.currentBitmap.recycle();
        this.currentBitmap = null;
    }

    /**
     * Only request code 1 is handled. If it is granted, the gallery picker opens as in
     * selectBackground; if it is denied, only a message is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(DigitalImageActivity.this, "Storage Permission granted.", Toast.LENGTH_SHORT).show();
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    return;
                }
                Toast.makeText(DigitalImageActivity.this, "Storage Permission denied.", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    /**
     * Re-reads the display switches each time the activity comes to the front, for example after
     * returning from the settings screen opened in onClick. It then applies the separator pattern,
     * the glow and the visibility of the seconds, day and date.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.blinkingEnabled = this.prefs.getBoolean("show_Blinking_digital", false);
        this.hour24Format = this.prefs.getBoolean("set_Format_digital", false);
        if (this.blinkingEnabled) {
            if (tickCount % 2 == 0) {
                if (!hour24Format) {
                    hourClock.setFormat12Hour("h mm");
                    amPmText.setVisibility(View.VISIBLE);
                } else {
                    hourClock.setFormat12Hour("HH mm");
                    amPmText.setVisibility(View.INVISIBLE);
                }
            } else {
                if (!hour24Format) {
                    hourClock.setFormat12Hour("h:mm");
                    amPmText.setVisibility(View.VISIBLE);
                } else {
                    hourClock.setFormat12Hour("HH:mm");
                    amPmText.setVisibility(View.INVISIBLE);
                }
            }
            // This extra step flips the separator of the next timer tick.
            tickCount++;
        } else {
            if (hour24Format) {
                hourClock.setFormat12Hour("HH:mm");
                amPmText.setVisibility(View.INVISIBLE);
            } else {
                hourClock.setFormat12Hour("h:mm");
                amPmText.setVisibility(View.VISIBLE);
            }
        }

        this.glowEnabled = this.prefs.getBoolean("show_Glow_digital", false);
        // The glow takes each view's current text colour, so it matches the clock colour that was
        // restored or chosen.
        if (this.glowEnabled) {
            hourClock.setShadowLayer(15, 2, 2, hourClock.getCurrentTextColor());
            dotsText.setShadowLayer(15, 2, 2, dotsText.getCurrentTextColor());
            minuteView.setShadowLayer(15, 2, 2, minuteView.getCurrentTextColor());
            secondsClock.setShadowLayer(15, 2, 2, secondsClock.getCurrentTextColor());
            amPmText.setShadowLayer(15, 2, 2, amPmText.getCurrentTextColor());
        } else {
            hourClock.setShadowLayer(0, 0, 0, 0);
            dotsText.setShadowLayer(0, 0, 0, 0);
            minuteView.setShadowLayer(0, 0, 0, 0);
            secondsClock.setShadowLayer(0, 0, 0, 0);
            amPmText.setShadowLayer(0, 0, 0, 0);
        }

        this.secondsVisible = this.prefs.getBoolean("set_Seconds_digital", true);
        // INVISIBLE keeps the space of hidden parts, so the clock does not shift when they are
        // switched off.
        if (this.secondsVisible) {
            secondsClock.setVisibility(View.VISIBLE);
        } else {
            secondsClock.setVisibility(View.INVISIBLE);
        }
        this.dayVisible = this.prefs.getBoolean("show_Day_digital", true);
        if (this.dayVisible) {
            dayText.setVisibility(View.VISIBLE);
        } else {
            dayText.setVisibility(View.INVISIBLE);
        }
        this.daydateVisible = this.prefs.getBoolean("show_Daydate_digital", true);
        if (this.daydateVisible) {
            dateText.setVisibility(View.VISIBLE);
        } else {
            dateText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only updates fields; views change on the next tick (blinking, 24-hour), in onResume, or when
     * a panel is used. Keys not listed return without effect. Values saved by this activity's own
     * listeners arrive here too.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        switch (key) {
            case "seekBar_digital":
                break;
            case "set_Seconds_digital":
                this.secondsVisible = prefs.getBoolean(key, true);
                break;
            case "set_Format_digital":
                this.hour24Format = prefs.getBoolean("set_Format_digital", false);
                break;
            case "show_Blinking_digital":
                this.blinkingEnabled = prefs.getBoolean(key, false);
                break;
            case "show_Daydate_digital":
                this.daydateVisible = prefs.getBoolean(key, true);
                break;
            case "show_Day_digital":
                this.dayVisible = prefs.getBoolean(key, true);
                break;
            case "show_Glow_digital":
                this.glowEnabled = prefs.getBoolean(key, false);
                break;
            case "ver_align_digital":
                this.alignIndex = prefs.getInt(key, 2);
                break;
            case "Date_style_digital":
                this.dateStyle = prefs.getString(key, "0");
                break;
            case "mon_text_color_digital":
                this.textColor = prefs.getInt(key, 16777215);
                break;
            case "clock_size_digital":
                this.sizeIndex = prefs.getInt(key, 1);
                break;
            default:
                return;
        }
    }

    /**
     * Same open, close and tint routine as showSizePanel, for the date-format panel.
     */
    public void showDateFormatPanel() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, this.clockTemplate.getHeight() / 7);
        this.dateFormatPanel.setLayoutParams(layoutParams);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (brightnessPanel.getVisibility() == View.VISIBLE) {
            brightnessPanel.setVisibility(View.INVISIBLE);
            brightnessPanel.startAnimation(layoutDownAnim);
        }
        if (alignPanel.getVisibility() == View.VISIBLE) {
            alignPanel.setVisibility(View.INVISIBLE);
            alignPanel.startAnimation(slideOutAnim);
        }
        if (colorPanel.getVisibility() == View.VISIBLE) {
            colorPanel.setVisibility(View.INVISIBLE);
            colorPanel.startAnimation(layoutDownAnim);
        }

        if (sizePanel.getVisibility() == View.VISIBLE) {
            sizePanel.setVisibility(View.INVISIBLE);
            sizePanel.startAnimation(slideOutAnim);
        }
        if ((dateFormatPanel.getVisibility() == View.INVISIBLE)) {
            dateFormatPanel.setVisibility(View.VISIBLE);
            dateFormatPanel.startAnimation(slideInAnim);
            colorButton.clearColorFilter();
            sizeButton.clearColorFilter();
            brightnessButton.clearColorFilter();
            alignButton.clearColorFilter();
            dateFormatButton.setColorFilter(Color.parseColor("#2D1B95"));
        } else {
            dateFormatPanel.setVisibility(View.INVISIBLE);
            dateFormatPanel.startAnimation(slideOutAnim);
            dateFormatButton.clearColorFilter();
        }
        // The stored style takes precedence over the current field.
        dateStyle = prefs.getString("Date_style_digital", dateStyle);

        // Moves the arrow by the panel's current width / 2.65: a width of 795 gives 300.
        dateFormatLocateButton.setTranslationX(dateFormatPanel.getWidth() / (2.65f));
        formatRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup dateRadioGroup, int checkedId) {
                boolean isFormat1Selected = format1Radio.isChecked();
                boolean isFormat2Selected = format2Radio.isChecked();
                boolean isFormat3Selected = format3Radio.isChecked();
                boolean isFormat4Selected = format4Radio.isChecked();
                boolean isFormat5Selected = format5Radio.isChecked();
                boolean isFormat6Selected = format6Radio.isChecked();
                boolean isFormat7Selected = format7Radio.isChecked();
                int formatNo = checkedId;
                // format1Radio to format7Radio become indices 0 to 6. They are saved as the
                // strings "0" to "6" that onCreate's switch expects, and the new pattern shows on
                // the next tick.
                if (isFormat1Selected) {
                    formatNo = 0;
                    format1Radio.setChecked(true);
                    dateFormat = new SimpleDateFormat("dd   MMMM   yyyy", Locale.getDefault());
                } else if (isFormat2Selected) {
                    formatNo = 1;
                    format2Radio.setChecked(true);
                    dateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
                } else if (isFormat3Selected) {
                    formatNo = 2;
                    format3Radio.setChecked(true);
                    dateFormat = new SimpleDateFormat("dd   MMM   yyyy", Locale.getDefault());
                } else if (isFormat4Selected) {
                    formatNo = 3;
                    format4Radio.setChecked(true);
                    dateFormat = new SimpleDateFormat("MMM   dd, yyyy", Locale.getDefault());
                } else if (isFormat5Selected) {
                    formatNo = 4;
                    format5Radio.setChecked(true);
                    dateFormat = new SimpleDateFormat("dd / MM / yyyy", Locale.getDefault());
                } else if (isFormat6Selected) {
                    formatNo = 5;
                    format6Radio.setChecked(true);
                    dateFormat = new SimpleDateFormat("MM / dd / yyyy", Locale.getDefault());
                } else if (isFormat7Selected) {
                    formatNo = 6;
                    format7Radio.setChecked(true);
                    dateFormat = new SimpleDateFormat("MM -dd -yyyy", Locale.getDefault());
                }
                prefsEditor.putString("Date_style_digital", String.valueOf(formatNo)).apply();
            }
        });
    }

    /**
     * Callback from the background list; the position indexes galleryImageIds as selectBackground
     * expects.
     */
    @Override
    public void onBackgroundSelected(int position) {
        selectBackground(position);
    }

    /**
     * Raw AsyncTask. doInBackground runs saveAndSetWallpaper on a worker thread, and onPostExecute
     * receives its null result and does nothing with it. The progress methods only pass through to
     * the base class.
     */
    private class WallpaperTask extends AsyncTask {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Object doInBackground(Object[] params) {
            return saveAndSetWallpaper((String[]) params);
        }

        @Override
        protected void onProgressUpdate(Object[] progress) {
            onProgressUpdated((Void[]) progress);
        }

        @Override
        protected void onPostExecute(Object result) {
            onWallpaperSet((String) result);
        }

        protected void onProgressUpdated(Void... progress) {
            super.onProgressUpdate(progress);
        }

        /**
         * Writes the images and the related settings, then asks the system to show the
         * live-wallpaper screen.
         */
        protected String saveAndSetWallpaper(String... params) {
            // The PNG is written only when a gallery picture was loaded, and its path is stored as
            // galimagepath_digital. The JPEG below is written every time.
            if (galleryBitmap != null) {
                saveBlurredPng();
                prefsEditor.putString("galimagepath_digital", pngFile.getAbsolutePath()).apply();
            }
            saveSampleJpg();
            prefsEditor.putString("imagepath_digital", sampleJpgFile.getAbsolutePath()).apply();
            prefsEditor.putInt("swipevalue_digital", backgroundMode).apply();
            Intent intent = new Intent();
            // From API 16 (Jelly Bean) the intent names Digital_Clock_Service directly. Older
            // versions get the general chooser plus a custom toast, which is inflated here but
            // shown on the UI thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(Digital_Clock_Service.class.getPackage().getName(), Digital_Clock_Service.class.getCanonicalName()));
            } else {
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                final View layout = getLayoutInflater().inflate(R.layout.my_toast,
                        (ViewGroup) findViewById(R.id.custom_toast_layout));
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

            // Request code 429 is what onActivityResult checks. The call is made from the worker
            // thread, and the method returns null.
            startActivityForResult(intent, 429);
            return null;
        }

        protected void onWallpaperSet(String result) {
        }
    }

}
