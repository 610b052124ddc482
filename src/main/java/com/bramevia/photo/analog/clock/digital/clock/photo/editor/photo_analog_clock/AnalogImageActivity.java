package com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_analog_clock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.AllahClock.autofit_text.ColorPickerSeekBar;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.adapter.BackgroundAdapter;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.permission.PermissionHelper;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.avl_loading_dialog.AVLoadingIndicatorView;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_digital_clock.custom_clock.TextClock;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TimerTask;

public class AnalogImageActivity extends AppCompatActivity implements View.OnClickListener,
        Animation.AnimationListener, BackgroundAdapter.IconAdapterListener {

    RelativeLayout sizeLayout;
    RelativeLayout mainLayout;
    RelativeLayout verAlignLayout;
    RelativeLayout horAlignLayout;

    LinearLayout dialColorLayout,secondsColorLayout,handsColorLayout,innerTextColorLayout,clockTextColorLayout;

    RecyclerView bgRecyclerView;

    private ImageView backgroundImage;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    private RelativeLayout effectLayout;
    private LinearLayout backgroundLayout;
    private RelativeLayout clockOptionsLayout;
    private RelativeLayout applyBgLayout;
    private RelativeLayout colorLayout;

    private int[] colorArray;

    private ImageButton colorToggleButton;
    private ImageButton effectToggleButton;
    private ImageButton dialColorButton;
    private ImageButton clockTextColorButton;
    private ImageButton handsColorButton;

    private TextView dialColorText;
    private TextView clockTextColorText;

    LinearLayout bottomLayout;
    private Bitmap gradientSourceA;
    private Bitmap gradientSourceB;
    private Bitmap gradientSourceC;
    private Bitmap gradientResultA;
    private Bitmap gradientResultB;
    private Bitmap gradientResultC;
    private RelativeLayout.LayoutParams clockLayoutParams;
    private RelativeLayout.LayoutParams clockLayoutParams2;

    private Bitmap bitmap;

    private int centerX;
    private int centerY;

    private Bitmap backgroundBitmap;
    private RelativeLayout loadingLayout;
    private AVLoadingIndicatorView loadingIndicator;

    private ColorPickerSeekBar dialColorSeekBar;
    private ColorPickerSeekBar clockTextColorSeekBar;
    private ColorPickerSeekBar innerTextColorSeekBar;
    private ColorPickerSeekBar handsColorSeekBar;
    private ColorPickerSeekBar secondsColorSeekBar;
    private int dialColorSeekValue;

    private RadioGroup sizeGroup;
    private RadioGroup modeRadioGroup;
    private RadioGroup alignGroup;
    private RadioGroup alignGroup2;

    private LinearLayout clockSizeLayout;
    private LinearLayout clockStyleLayout;
    private TextView colorLabel;
    private TextView alignLabel;

    private ImageButton firstColorButton;
    private ImageButton centerButton;
    private ImageButton bottomButton;
    private ImageButton horAlignButton;

    private int gridRow;
    private int horAlign;

    private ImageView dialImage;
    private ImageView dialNums;
    private ImageView centerCircle;
    private RelativeLayout clockContainer;
    private boolean is24HourFormat;
    private Bitmap originalBitmap;
    private boolean showSeconds;
    private boolean showDigitalTime;
    private boolean showDay;
    private boolean showMonth;
    LinearLayout clockTextColorLayout2;

    private SeekBar clockTextSeekBarTouched;
    private SeekBar innerTextSeekBarTouched;
    private SeekBar handsSeekBarTouched;
    private SeekBar secondsSeekBarTouched;
    private int clockTextSeekValue;
    private int innerTextSeekValue;
    private int handsSeekValue;
    private int secondsSeekValue;

    private Animation bounceAnim;
    private File outFile;
    private int displayWidth;
    private int displayHeight;
    private int[] bgResources;
    private String imagePath;
    private File imgFile;

    private LinearLayout bgSeekLayout;
    private SeekBar bgBlurSeekBar;
    private Bitmap bgBitmap;
    private Bitmap bgBlurBitmap;
    private File clockFile;
    private Button bgTypeButton;
    private LinearLayout bgColorLayout;
    private CheckBox bgEffectCheckBox;
    private ColorPickerSeekBar bgColorSeekBar;
    private LinearLayout bottomOptions;
    private LinearLayout alignOptions;
    private RadioButton sizeLargeRadio;
    private RadioButton sizeMediumRadio;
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
    private int dialPickedColor;
    private int clockTextPickedColor;
    private int innerTextPickedColor;
    private int handsPickedColor;
    private int secondsPickedColor;
    private SeekBar dialSeekBarTouched;

    LinearLayout clockToolsLayout;
    LinearLayout textToolsLayout;
    LinearLayout frameToolsLayout;
    ImageButton firstToolbarButton;
    ImageButton secondToolbarButton;
    ImageButton thirdToolbarButton;
    ImageButton fourthToolbarButton;

    // 0 when the background comes from the gallery, 1 when it is a color or a bundled image
    int backgroundSource;
    Bitmap selectedBackgroundBitmap;
    Button firstMenuButton;
    Button secondMenuButton;
    Button thirdMenuButton;
    Button fourthMenuButton;
    Button fifthMenuButton;
    Button sixthMenuButton;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    TextView firstInfoText;
    TextView secondInfoText;
    TextView thirdInfoText;
    TextClock textClock;
    RelativeLayout clockFrame;

    private int selectedTextColor = -1;
    private int selectedTextColor2 = -1;
    private int selectedHandColor = -1;
    private int selectedSecondsColor = -1;
    private int selectedDialColor = -1;
    private int horizontalPosition = 1;
    private int verticalPosition = 1;
    /**
     * Runs on the timer's own thread, so it only posts to the handler; the format change then
     * happens on the thread that created the handler, where view updates are allowed.
     */
    private final TimerTask clockTickTask = new TimerTask() {
        @Override
        public void run() {
            handler.post(clockUpdater);
        }
    };

    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds this
     * activity, the UI thread. The task above refers to it only inside run(), after all fields are
     * set.
     */
    final Handler handler = new Handler();
    final Runnable clockUpdater = new Runnable() {
        @Override
        public void run() {
            updateClockFormat();
        }
    };
    private int selectedBackgroundIndex = -1;

    /**
     * Copies input to output in 1024-byte chunks until read() returns -1. Empty input writes
     * nothing. Neither stream is flushed or closed here, so the caller keeps ownership of both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = input.read(buffer);
            if (read == -1) {
                return;
            }
            // Writes only the bytes just read, since the last chunk is usually shorter than the
            // buffer.
            output.write(buffer, 0, read);
        }
    }

    /**
     * Reapplies the pattern on every tick so a change to is24HourFormat shows on the next tick.
     * The 24-hour pattern includes seconds; the 12-hour one has an AM/PM marker and no seconds.
     */
    private void updateClockFormat() {
        textClock.setFormat12Hour(is24HourFormat ? "HH:mm:ss" : "hh:mm a");
    }

    /**
     * Position 0 picks a gallery image, 1 toggles the color picker and applies the current color,
     * and 2 to 42 load bundled images. Any other position only resets the blur bar.
     */
    private void selectBackground(int position) {
        if (position == 0) {
            backgroundSource = 0;
            if (bgColorLayout.getVisibility() == View.VISIBLE) {
                bgColorLayout.setVisibility(View.GONE);
            }
            // Without storage permission this call only asks for it and opens no picker, so the
            // user has to choose position 0 again.
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                PermissionHelper.requestStoragePermission(this);
            } else {
                // Request code 1 identifies this pick when the result comes back.
                startActivityForResult(new Intent("android.intent.action.PICK",
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
        } else if (position == 1) {
            backgroundSource = 1;
            // Choosing position 1 again hides the picker, but the background color is still
            // reapplied below.
            if (bgColorLayout.getVisibility() == View.GONE) {
                bgColorLayout.setVisibility(View.VISIBLE);
                bgColorLayout.startAnimation(fadeInAnimation);
            } else if (bgColorLayout.getVisibility() == View.VISIBLE) {
                bgColorLayout.setVisibility(View.GONE);
            }
            updateBackgroundColor();
        } else if (position >= 2 && position <= 42) {
            // Positions up to 42 index bgResources at 0 to 40, so the array needs at least 41
            // entries. For example, position 42 reads bgResources[40].
            backgroundSource = 1;
            if (bgColorLayout.getVisibility() == View.VISIBLE) {
                bgColorLayout.setVisibility(View.GONE);
            }
            // Positions from 2 on show the bundled background images in order
            selectedBackgroundBitmap = BitmapFactory.decodeResource(getResources(), bgResources[position - 2]);
            backgroundImage.setImageBitmap(selectedBackgroundBitmap);
        }
        // Every selection starts unblurred, so a blur level never carries over to a new
        // background.
        bgBlurSeekBar.setProgress(0);
    }

}
