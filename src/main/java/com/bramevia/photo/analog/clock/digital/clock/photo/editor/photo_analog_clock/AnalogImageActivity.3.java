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
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.callbacks.BackgroundAdapter.IconAdapterListener;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_digital_clock.custom_clock.TextClock;

/**
 * This activity places the clock views over a background bitmap. The code here toggles the
 * horizontal alignment panel. For each alignment choice it rebuilds the layout params of
 * clockContainer and clockFrame from gridRow and clockSize.
 */
public class AnalogImageActivity extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener, IconAdapterListener {

    RelativeLayout horAlignLayout;
    LinearLayout bottomLayout;
    private RelativeLayout.LayoutParams clockLayoutParams, clockLayoutParams2;
    private Bitmap backgroundBitmap;
    /**
     * Every alignment branch uses these as the width and height of clockContainer, whatever the
     * clock size.
     */
    private int centerX, centerY;
    private Bitmap altBitmap;
    private RadioGroup alignGroup;
    private LinearLayout clockSizeLayout, clockStyleLayout;
    private ImageButton firstColorButton, centerButton, horAlignButton, bottomButton;
    /**
     * horAlign is 0 for left, 1 for center and 2 for right, matching the three radio buttons, and
     * is stored under "hor_align". gridRow is expected to be 0 to 3. Any other value matches no
     * branch, so an alignment change then leaves the clock layout untouched.
     */
    private int horAlign, gridRow;
    private RelativeLayout clockContainer;
    private int screenHeight;
    private LinearLayout bottomOptions, alignOptions;
    private RadioButton horLeftRadio, horCenterRadio, horRightRadio;
    private Animation showAnimation, hideAnimation;
    LinearLayout effectPanel;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    TextView dayText, dateText, monthText;
    TextClock clockView;
    RelativeLayout clockFrame;
    /**
     * The default of 1 means an alignment change uses 16sp text and the altBitmap frame size until
     * the size is changed. Sizes 0, 1 and 2 map to 20sp, 16sp and 12sp text. Any other value
     * matches no branch.
     */
    private int clockSize = 1;


    /**
     * Shows or hides the horizontal alignment panel, bottomOptions. First it hides the size, align
     * and style panels so they do not stay open beside it. backgroundBitmap must be set, since its
     * height sets the panel's bottom margin.
     */
    private void toggleBottomPanel() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The bottom margin is a seventh of the background height. For example, 1400 px gives 200
        // px. Integer division drops the remainder, so 1405 px also gives 200.
        layoutParams.setMargins(0, 0, 0, backgroundBitmap.getHeight() / 7);
        bottomOptions.setLayoutParams(layoutParams);
        // The rule comes after setLayoutParams, yet bottomOptions keeps a reference to this same
        // object. ALIGN_PARENT_BOTTOM is therefore in place by the time the view is next laid out.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Each open panel is hidden with the shared hideAnimation. INVISIBLE rather than GONE
        // keeps the panels measured, and the translation below depends on that.
        if(clockSizeLayout.getVisibility() == View.VISIBLE) {
            clockSizeLayout.setVisibility(View.INVISIBLE);
            clockSizeLayout.startAnimation(hideAnimation);
        }
        if(alignOptions.getVisibility() == View.VISIBLE) {
            alignOptions.setVisibility(View.INVISIBLE);
            alignOptions.startAnimation(hideAnimation);
        }
        if(clockStyleLayout.getVisibility() == View.VISIBLE) {
            clockStyleLayout.setVisibility(View.INVISIBLE);
            clockStyleLayout.startAnimation(hideAnimation);
        }
        // While the panel is open, the red tint marks the alignment button as the active tool and
        // the other tool buttons lose their tint. Closing the panel clears only the alignment
        // button's tint.
        if(bottomOptions.getVisibility() == View.INVISIBLE) {
            bottomOptions.setVisibility(View.VISIBLE);
            bottomOptions.startAnimation(showAnimation);
            firstColorButton.clearColorFilter();
            centerButton.clearColorFilter();
            bottomButton.clearColorFilter();
            horAlignButton.setColorFilter(Color.parseColor("#ff0000"));
        } else {
            bottomOptions.setVisibility(View.INVISIBLE);
            bottomOptions.startAnimation(hideAnimation);
            horAlignButton.clearColorFilter();
        }
        // INVISIBLE views are still measured, so clockStyleLayout keeps its width even after being
        // hidden above. Before the first layout pass the width is 0, and the row is not shifted at
        // all. Example: a 370 px wide style panel moves the row 200 px to the right.
        horAlignLayout.setTranslationX(clockStyleLayout.getWidth() / 1.85F);
        // With nothing stored yet, this defaults to 1, the center choice. The listener below
        // replaces the value only when one of the three buttons is checked.
        horAlign = preferences.getInt("hor_align", 1);

        // Re-lays out the clock for the chosen horizontal alignment and stores the choice
        alignGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // A RadioGroup holds one checked-change listener, so registering again on every toggle
            // replaces the previous listener instead of stacking another.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checkedId argument is ignored, and the branch comes from asking each button
                // directly. If none is checked, as after clearCheck, no branch runs. The clock
                // layout then stays as it was, and the unchanged horAlign is written back below.
                boolean radioChecked = horLeftRadio.isChecked();
                boolean radioChecked2 = horCenterRadio.isChecked();
                boolean radioChecked3 = horRightRadio.isChecked();
                if(radioChecked) {
                    // This button is already checked, so setChecked(true) does not change its
                    // state and does not fire this listener a second time.
                    horLeftRadio.setChecked(true);
                    horAlign = 0;
                    // Each branch builds new params objects rather than editing the ones already
                    // attached. Rules from the previous alignment, such as ALIGN_PARENT_RIGHT,
                    // therefore do not stay on beside the new ones, because a
                    // RelativeLayout.LayoutParams keeps every rule added to it until it is
                    // removed.
                    if(gridRow == 0 && clockSize == 0) {
                        // setTextSize(float) takes scaled pixels, so the date, day, month and
                        // clock text follow the user's font scale setting.
                        dateText.setTextSize(20.0F); dayText.setTextSize(20.0F);
                        monthText.setTextSize(20.0F); clockView.setTextSize(20.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        // Size 0 gives the frame the full background size and insets the container
                        // by a quarter from the top and left. A 1080x1440 bitmap gives margins of
                        // 270 and 360.
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4, 0, 0);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        // These rules are added after setLayoutParams, but clockContainer holds
                        // this same object. They still take effect at the next layout pass, which
                        // runs after this callback returns. The same holds for clockLayoutParams2
                        // and clockFrame below.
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
                        // Size 1 takes the frame size from altBitmap and insets the container by a
                        // fifth of it on every side. A 900x1200 altBitmap gives margins of 180 and
                        // 240. clockSize starts at 1, so altBitmap must already be set before the
                        // first alignment change, or this branch dereferences it.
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
                        // Size 2 halves the background for the frame and insets the container by
                        // an eighth on every side. A 1080x1440 bitmap gives a 540x720 frame with
                        // margins of 135 and 180.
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
                        // Row 1 differs from row 0 only here: the frame is pushed down by a
                        // seventh of the screen height. A 1920 px screen gives 274 px, with the
                        // remainder dropped by integer division.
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
                        // uses CENTER_HORIZONTAL and the frame uses CENTER_IN_PARENT, each
                        // together with ALIGN_PARENT_LEFT.
                        clockLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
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
                        clockLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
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
                        clockLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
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
                        // Row 3 anchors to the parent's bottom, so the quarter inset moves from
                        // the top margin to the bottom margin. A 1440 px tall bitmap gives a 360
                        // px bottom margin.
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
                    // As in the left column, re-checking the already checked button does not
                    // trigger this listener again. horAlign becomes 1, the default read from
                    // preferences.
                    horCenterRadio.setChecked(true);
                    horAlign = 1;
                    if(gridRow == 0 && clockSize == 0) {
                        dateText.setTextSize(20.0F); dayText.setTextSize(20.0F);
                        monthText.setTextSize(20.0F); clockView.setTextSize(20.0F);
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        // In the center column, size 0 puts the quarter inset on the right side
                        // only, with no left margin. A 1080x1440 bitmap gives a right margin of
                        // 270 and a top margin of 360.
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
                        // Center column, size 1: the right inset is a sixth of altBitmap's width
                        // rather than the fifth used in the left and right columns. A 900 px wide
                        // altBitmap gives 150.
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
                        clockLayoutParams.setMargins(0, 0, backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        // In the center column, row 2 uses CENTER_IN_PARENT alone, with no edge
                        // rule, on both the container and the frame.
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
                        // For rows 2 and 3 at size 2 in the center column, the inset is a sixth of
                        // the width on the right and none on the left. A 1080 px wide bitmap gives
                        // 180. Rows 0 and 1 use an eighth on both sides instead.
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
                        // Row 3 in the center column keeps CENTER_IN_PARENT and adds
                        // ALIGN_PARENT_BOTTOM on both views. Only the margins differ between
                        // sizes.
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
                    // The right column mirrors the left one with ALIGN_PARENT_RIGHT. At size 0 the
                    // quarter inset moves from the left margin to the right margin, for example
                    // 270 for a 1080 px wide bitmap.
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
                        // As in the other columns, row 1 on the right only adds the
                        // seventh-of-screen top margin to the frame.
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
                        // Row 2 on the right pairs CENTER_VERTICAL with ALIGN_PARENT_RIGHT, so the
                        // clock sits halfway down against the right edge.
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
                        // Row 3 on the right at size 0 moves the quarter insets to the right and
                        // bottom margins. A 1080x1440 bitmap gives 270 and 360.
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
                // match the one toggleBottomPanel reads back, with 1 as the default.
                preferencesEditor.putInt("hor_align", horAlign).apply();
            }
        });

    }
}
