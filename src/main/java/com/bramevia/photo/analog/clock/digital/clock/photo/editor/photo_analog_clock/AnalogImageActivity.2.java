package com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_analog_clock;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.adapter.listener.IconAdapterListener;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_digital_clock.custom_clock.TextClock;

/**
 * Editor screen for the analog photo clock. It takes view clicks, animation callbacks and
 * IconAdapterListener events, and places the clock on the background by row, side and size.
 */
public class AnalogImageActivity extends AppCompatActivity
        implements View.OnClickListener, Animation.AnimationListener,
        IconAdapterListener {

    LinearLayout bottomLayout;
    private RelativeLayout.LayoutParams clockLayoutParams;
    private RelativeLayout.LayoutParams clockLayoutParams2;
    private Bitmap backgroundBitmap;
    /**
     * Used as the width of the clock container's layout params in every alignment branch, not as a
     * position.
     */
    private int centerX;
    /**
     * Used as the height of the clock container's layout params in every alignment branch, not as
     * a position.
     */
    private int centerY;
    /**
     * Its width and height size the clock frame whenever clockSize is 1.
     */
    private Bitmap altBitmap;
    private RadioGroup alignGroup2;
    private LinearLayout clockSizeLayout;
    private LinearLayout clockStyleLayout;
    private ImageButton firstColorButton;
    private ImageButton centerButton;
    private ImageButton horAlignButton;
    private ImageButton bottomButton;
    /**
     * 0 pins the clock to the left edge, 1 centres it and 2 pins it to the right edge, as read by
     * the alignment listener.
     */
    private int horAlign;
    /**
     * Chosen vertical row: 0 top, 1 middle, 2 centre, 3 bottom. Saved under ver_align_analog.
     */
    private int gridRow;
    private RelativeLayout clockContainer;
    /**
     * A seventh of this value is the frame's top offset in the middle row.
     */
    private int screenHeight;
    private LinearLayout bottomOptions;
    private LinearLayout alignOptions;
    private RadioButton topRadio;
    private RadioButton middleRadio;
    private RadioButton centerRadio;
    private RadioButton bottomRadio;
    private Animation slideUpAnimation;
    private Animation slideDownAnimation;
    LinearLayout borderLayout;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    TextView dayText;
    TextView dateText;
    TextView monthText;
    TextClock clockView;
    RelativeLayout clockFrame;
    /**
     * 0 gives 20 sp text and the full backgroundBitmap frame, 1 gives 16 sp text and an
     * altBitmap-sized frame, and 2 gives 12 sp text and a half-size frame. Starts at 1.
     */
    private int clockSize = 1;

    // Toggles the vertical alignment panel and places the clock at the chosen vertical position.
    private void applyVerticalAlignment() {

        // Built anew on each call so the bottom rule never accumulates on an older params object.
        // backgroundBitmap must be set before this method runs. A bitmap 1400 px tall gives a
        // bottom margin of 200 px; integer division drops any remainder.
        RelativeLayout.LayoutParams alignLayoutParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        alignLayoutParameters.setMargins(0, 0, 0, backgroundBitmap.getHeight() / 7);
        alignOptions.setLayoutParams(alignLayoutParameters);
        // The rule goes onto the object the view already holds, so it applies at the next layout
        // pass.
        alignLayoutParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Only one option panel is shown at a time. Any visible sibling panel slides down before
        // the alignment panel toggles. INVISIBLE rather than GONE keeps their space in the layout.
        if (clockSizeLayout.getVisibility() == View.VISIBLE) {
            clockSizeLayout.setVisibility(View.INVISIBLE);
            clockSizeLayout.startAnimation(slideDownAnimation);


        }
        if (clockStyleLayout.getVisibility() == View.VISIBLE) {
            clockStyleLayout.setVisibility(View.INVISIBLE);
            clockStyleLayout.startAnimation(slideDownAnimation);

        }
        if (bottomOptions.getVisibility() == View.VISIBLE) {
            bottomOptions.setVisibility(View.INVISIBLE);
            bottomOptions.startAnimation(slideDownAnimation);

        }
        // Only INVISIBLE counts as hidden. A panel left GONE takes the else branch and becomes
        // INVISIBLE, so it takes a second call to show it.
        if (alignOptions.getVisibility() == View.INVISIBLE) {
            alignOptions.setVisibility(View.VISIBLE);
            alignOptions.startAnimation(slideUpAnimation);
            // On opening, the centre button is tinted red and the other three tool buttons are
            // cleared, which marks the panel that is open.
            firstColorButton.clearColorFilter();
            horAlignButton.clearColorFilter();
            bottomButton.clearColorFilter();
            centerButton.setColorFilter(Color.parseColor("#ff0000"));

        } else {
            alignOptions.setVisibility(View.INVISIBLE);
            alignOptions.startAnimation(slideDownAnimation);
            // Closing clears only the centre button's tint.
            centerButton.clearColorFilter();
        }

        // Loads the saved row and falls back to 1, the middle row, when nothing has been saved.
        // The value only fills gridRow; the radio buttons are not set from it here.
        gridRow = preferences.getInt("ver_align_analog", 1);


        // A new listener replaces the previous one on every call, so opening the panel repeatedly
        // does not stack handlers. The anonymous class reads horAlign, clockSize, centerX,
        // centerY, screenHeight and both bitmaps from the fields when a radio changes, not when it
        // is registered, so later changes to those fields are picked up.
        alignGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The four radio states are read instead of checkedId, and the first checked one
                // wins in the order top, middle, centre, bottom. If none is checked, as after
                // clearCheck, no branch runs and the current gridRow is written back unchanged at
                // the end.
                boolean top = topRadio.isChecked();
                boolean middle = middleRadio.isChecked();
                boolean centre = centerRadio.isChecked();
                boolean bottom = bottomRadio.isChecked();

                // horAlign and clockSize must each be 0, 1 or 2. Any other value matches no
                // branch: text sizes and layouts stay as they were, yet gridRow is still set and
                // saved.
                if (top) {

                    // The radio is already checked, so this call leaves its state as it is and
                    // does not fire the listener again.
                    topRadio.setChecked(true);
                    // Rows are stored as 0 top, 1 middle, 2 centre and 3 bottom. This is the value
                    // written under ver_align_analog.
                    gridRow = 0;
                    if (horAlign == 0 && clockSize == 0) {
                        // Top row, left side, size 0: 20 sp text and a frame the full size of
                        // backgroundBitmap. The container sits a quarter of the bitmap in from the
                        // left and top, so an 800 x 1200 bitmap gives margins of 200 and 300 px.
                        dateText.setTextSize(20);

                        dayText.setTextSize(20);

                        monthText.setTextSize(20);


                        clockView.setTextSize(20);

                        // Fresh params objects are built on every change so rules from an earlier
                        // choice, such as ALIGN_PARENT_BOTTOM, never stay on the views alongside
                        // the new ones. The container is sized centerX by centerY; only the frame
                        // takes its size from a bitmap.
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4, 0, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        // Rules are added after the params are handed to the view. The view holds
                        // this same object, so they take effect on its next layout pass. Every
                        // branch below uses the same order.
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);


                    } else if (horAlign == 0 && clockSize == 1) {

                        // Size 1 uses 16 sp text and takes the frame size from altBitmap, so
                        // altBitmap must be non-null whenever clockSize is 1. The margins are a
                        // fifth of altBitmap on every side, so a 600 x 500 bitmap gives 120 and
                        // 100 px.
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

                        // Size 2 uses 12 sp text and a frame half the size of backgroundBitmap,
                        // with container margins of an eighth on every side. An 800 x 1200 bitmap
                        // gives a 400 x 600 frame and margins of 100 and 150 px.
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
                        // horAlign 1 pairs CENTER_IN_PARENT with ALIGN_PARENT_TOP. The left margin
                        // is zero, the top margin is a quarter of the height and the right margin
                        // a quarter of the width.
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
                        // In the centred size-1 case the right margin is a sixth of altBitmap's
                        // width rather than the fifth used for the other sides, and there is no
                        // left margin. A 600 px wide bitmap gives 100 px.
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
                        // horAlign 2 anchors both views to the parent's right edge, so the right
                        // margin of a quarter width sets the inset from that edge. The left margin
                        // is zero.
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
                        // Right side, size 1: the same fifth-of-altBitmap margins on all four
                        // sides as on the left side. Only the edge rule differs.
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
                        // Right side, size 2: the eighth margins and half-size frame match the
                        // left side. ALIGN_PARENT_RIGHT decides the edge.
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
                    middleRadio.setChecked(true);
                    // In the middle row the container gets the same margins as in the top row.
                    // Only the frame moves down.
                    gridRow = 1;

                    if (horAlign == 0 && clockSize == 0){
                        // The frame keeps ALIGN_PARENT_TOP but gets a top margin of a seventh of
                        // screenHeight, so a screen 1920 px tall lowers it by 274 px. screenHeight
                        // must be set before this branch runs.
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
                        // Here the frame margin is set before the params are applied, and in the
                        // first middle branch after. Both orders leave the margin on the object
                        // the view holds.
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
                        // Centred middle branch: the container keeps its quarter top and right
                        // margins while the frame alone carries the seventh-of-screen offset.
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
                        // Right side in the middle row: as in the top row, plus the frame's
                        // seventh-of-screen top margin.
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
                    centerRadio.setChecked(true);
                    // The centre row drops ALIGN_PARENT_TOP from most branches and centres
                    // vertically, so no screen-height offset is used.
                    gridRow = 2;
                    if (horAlign == 0 && clockSize == 0) {
                        // Centre row, left side: the container has CENTER_HORIZONTAL with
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
                        clockLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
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
                        clockLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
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
                        clockLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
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
                        // Centre row, centred, size 0: only CENTER_IN_PARENT and no edge rule. The
                        // margins move to the right and bottom, a quarter of the bitmap each, so
                        // an 800 x 1200 bitmap gives 200 and 300 px.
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
                        // Centre row, centred, size 1: the same sixth-width right margin as the
                        // other centred size-1 branches, with a fifth of the height above and
                        // below.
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
                        // Unlike the other size-2 branches, the right margin here is a sixth of
                        // the bitmap width and the left margin is zero. An 800 px wide bitmap
                        // gives 133 px after integer division.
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
                        // Centre row, right side: the views are pinned to the right edge and
                        // centred vertically. The right and bottom margins are a quarter of the
                        // bitmap each.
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
                        // Size 1 on the right in the centre row keeps the fifth-of-altBitmap
                        // margins on every side.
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
                        // Size 2 on the right in the centre row uses eighth margins on every side
                        // and a half-size frame.
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8, backgroundBitmap.getWidth() / 8, backgroundBitmap.getHeight() / 8);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }

                } else if (bottom) {
                    bottomRadio.setChecked(true);
                    // The bottom row mirrors the top row with ALIGN_PARENT_BOTTOM, and the quarter
                    // margins move to the bottom edge.
                    gridRow = 3;
                    if (horAlign == 0 && clockSize == 0){
                        dateText.setTextSize(20);

                        dayText.setTextSize(20);

                        monthText.setTextSize(20);


                        clockView.setTextSize(20);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        // Bottom row, left, size 0: a quarter of the width from the left and a
                        // quarter of the height up from the bottom. A 1200 px tall bitmap lifts
                        // the container by 300 px.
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
                        // Size 1 keeps margins of a fifth of altBitmap on all sides, so the bottom
                        // inset comes from the same value as the top.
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
                        // Centred and right-side size-0 bottom branches both use right and bottom
                        // margins of a quarter each, with no left or top margin.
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
                        // Centred size 2 at the bottom uses the same sixth-width right margin and
                        // zero left margin as in the centre row.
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
                        // Right side at the bottom: both views are pinned to the bottom-right
                        // corner and inset a quarter of the bitmap from each of those edges.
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
                // Saved on every change, even when no branch matched. apply() updates the
                // in-memory preferences at once and writes to disk in the background.
                preferencesEditor.putInt("ver_align_analog", gridRow).apply();

            }
        });
    }
}
