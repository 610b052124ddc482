package com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_analog_clock;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.callbacks.BackgroundAdapter;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_digital_clock.custom_clock.TextClock;

/**
 * This screen shows a TextClock with date, day and month texts inside a frame laid over a
 * background bitmap. Panels at the bottom set the clock's size and alignment.
 */
public class AnalogImageActivity extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener, BackgroundAdapter.IconAdapterListener{

    private LinearLayout bottomOptions, alignOptions, clockStyleLayout, clockSizeLayout;
    private Animation hideAnimation, showAnimation;
    /**
     * clockLayoutParams always goes to clockContainer and clockLayoutParams2 to clockFrame. Both
     * are replaced with new objects on each size change.
     */
    private RelativeLayout.LayoutParams clockLayoutParams, clockLayoutParams2;

    private ImageButton centerButton, horAlignButton, bottomButton, firstColorButton;

    /**
     * gridRow picks the vertical slot: 0 top, 1 top with the frame shifted down, 2 middle, 3
     * bottom. horAlign picks 0 left, 1 center, 2 right. Only those values have layouts.
     */
    private int gridRow, horAlign;



    /**
     * These serve as the width and height of clockContainer in every layout, regardless of size.
     */
    private int centerX, centerY;

    /**
     * Used only for the row 1 frame offset of a seventh of this height.
     */
    private int screenHeight;
    /**
     * backgroundBitmap sizes the large frame (full size) and the small frame (half size), and the
     * panel's bottom margin. altBitmap sizes the medium frame.
     */
    private Bitmap backgroundBitmap, altBitmap;



    private RadioGroup sizeGroup;
    private RadioButton largeSizeRadio, mediumSizeRadio, sizeSmallRadio;



    /**
     * Size code: 0 large, 1 medium, 2 small. The same codes are stored under "clock_size_analog".
     */
    private int clockSize = 1;

    /**
     * Both must be set before toggleOptionsPanel runs. The size is read through preferences and
     * written through preferencesEditor.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    // Shows or hides the clock size panel and listens for size changes.
    public void toggleOptionsPanel() {

        // A fresh params object on every call, so no rule from an earlier call carries over.
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin is a seventh of the background bitmap height, cut down by integer
        // division. A height of 1000 gives 142 px. backgroundBitmap must already be set, or this
        // line throws before any panel changes.
        bottomParams.setMargins(0, 0, 0, (int) (backgroundBitmap.getHeight() / 7));
        clockSizeLayout.setLayoutParams(bottomParams);
        // The rule goes onto the same params object just given to the view, so it still applies
        // when the panel is next laid out.
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


        // The other panels are hidden first so only the size panel can be showing afterwards. Each
        // is hidden only while visible, so the hide animation never replays on a panel that is
        // already hidden.
        if (clockStyleLayout.getVisibility() == View.VISIBLE) {
            clockStyleLayout.setVisibility(View.INVISIBLE);
            clockStyleLayout.startAnimation(hideAnimation);
        }

        if (alignOptions.getVisibility() == View.VISIBLE) {
            alignOptions.setVisibility(View.INVISIBLE);
            alignOptions.startAnimation(hideAnimation);
        }
        if (bottomOptions.getVisibility() == View.VISIBLE) {
            bottomOptions.setVisibility(View.INVISIBLE);
            bottomOptions.startAnimation(hideAnimation);

        }


        // Only INVISIBLE opens the panel. A panel in GONE falls to the else branch and becomes
        // INVISIBLE, so it opens on the next call.
        if (clockSizeLayout.getVisibility() == View.INVISIBLE) {
            clockSizeLayout.setVisibility(View.VISIBLE);
            clockSizeLayout.startAnimation(showAnimation);
            // While the size panel is open, only its button keeps the red tint. The three
            // alignment buttons lose theirs.
            centerButton.clearColorFilter();
            horAlignButton.clearColorFilter();
            bottomButton.clearColorFilter();
            firstColorButton.setColorFilter(Color.parseColor("#ff0000"));

        } else {
            clockSizeLayout.setVisibility(View.INVISIBLE);
            clockSizeLayout.startAnimation(hideAnimation);
            // Closing the panel clears the tint, so the highlight always matches the panel state.
            firstColorButton.clearColorFilter();
        }

        // This reads the saved size code. It falls back to 0 (large) when nothing is stored, and
        // it overwrites the field's initial 1 on every call.
        clockSize = preferences.getInt("clock_size_analog", 0);

        // A RadioGroup holds one listener, so calling this method again replaces the listener
        // instead of stacking a second one.
        sizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The state comes from the three buttons rather than from checkedId. If more than
                // one reads as checked, the first in the order large, medium, small wins.
                boolean radioChecked = largeSizeRadio.isChecked();
                boolean radioChecked2 = mediumSizeRadio.isChecked();
                boolean radioChecked3 = sizeSmallRadio.isChecked();

                // Resizes the clock and places it and its frame for the current grid row and horizontal alignment.
                if (radioChecked) {
                    // The button is already checked here, so this call does not change its state.
                    largeSizeRadio.setChecked(true);
                    clockSize = 0;
                    // TextView.setTextSize(float) takes sp. Large uses 20, medium 16 and small 12,
                    // for all four texts.
                    dateText.setTextSize(20);
                    dayText.setTextSize(20);
                    monthText.setTextSize(20);
                    clockView.setTextSize(20);
                    // Only gridRow 0–3 with horAlign 0–2 has a branch here. Any other pair leaves
                    // both views on their current params, but the text sizes and the saved size
                    // still change.
                    if (gridRow == 0 && horAlign == 0) {
                        // A new params object is needed in every branch because addRule only adds
                        // rules. Reusing the previous object would keep the old position's rules,
                        // such as a leftover ALIGN_PARENT_RIGHT. The container is always sized
                        // centerX by centerY, whatever size is chosen.
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        // At large size the frame takes the full background bitmap size.
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

                        // Large margins are a quarter of the bitmap. For an 800x600 bitmap the
                        // left margin is 200 and the top margin is 150.
                        clockLayoutParams.setMargins(backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4, 0, 0);
                        // The rules are added after setLayoutParams, to the same object the view
                        // now holds, so they take effect on the next layout pass. Moving them onto
                        // a different params object would leave the view unanchored.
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
                        // ALIGN_PARENT_TOP fixes the vertical position, so CENTER_IN_PARENT here
                        // only centers horizontally. The result is top center.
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
                        // Row 1 matches row 0 for the container. The only change is that the frame
                        // is pushed down by a seventh of screenHeight. For a 1400 px screen that
                        // is 200 px.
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
                        clockLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        // Row 2 is the vertical middle. The frame is centered vertically and
                        // pinned to the left edge.
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    } else if (gridRow == 2 && horAlign == 1) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

                        clockLayoutParams.setMargins(0, 0, backgroundBitmap.getWidth() / 4, backgroundBitmap.getHeight() / 4);
                        clockContainer.setLayoutParams(clockLayoutParams);
                        // With no edge rule, this combination is centered on both axes.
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
                        // Row 3 pins both views to the bottom edge. The container's bottom margin
                        // is a quarter of the bitmap height.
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
                    mediumSizeRadio.setChecked(true);
                    clockSize = 1;

                    dateText.setTextSize(16);
                    dayText.setTextSize(16);
                    monthText.setTextSize(16);
                    clockView.setTextSize(16);
                    if (gridRow == 0 && horAlign == 0) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        // Medium size sizes the frame from altBitmap, not backgroundBitmap, so
                        // altBitmap must be loaded before this radio is picked.
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(altBitmap.getWidth(), altBitmap.getHeight());

                        // Medium margins are a fifth of altBitmap on every side. For a 500x500
                        // bitmap that is 100 px each.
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

                        // The centered medium layouts use no left margin and a right margin of a
                        // sixth of the width. For a 600 px wide altBitmap that is 100.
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
                        clockLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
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
                    sizeSmallRadio.setChecked(true);
                    clockSize = 2;

                    dateText.setTextSize(12);
                    dayText.setTextSize(12);
                    monthText.setTextSize(12);
                    clockView.setTextSize(12);

                    if (gridRow == 0 && horAlign == 0) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        // Small size halves the background bitmap for the frame. An 800x600 bitmap
                        // gives a 400x300 frame.
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth()/2, backgroundBitmap.getHeight()/2);

                        // Small margins are an eighth of the full bitmap on every side. An 800 px
                        // width gives 100.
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
                        clockLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        clockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        clockFrame.setLayoutParams(clockLayoutParams2);
                        clockLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        clockLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    } else if (gridRow == 2 && horAlign == 1) {
                        clockLayoutParams = new RelativeLayout.LayoutParams(centerX, centerY);
                        clockLayoutParams2 = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth()/2, backgroundBitmap.getHeight()/2);

                        // As in the other centered layouts, there is no left margin and the right
                        // margin is a sixth of the width.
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

                // The size code is stored even when no radio is checked, for example after
                // clearCheck. In that case the last clockSize is written back unchanged. apply()
                // writes in the background and does not report failure.
                preferencesEditor.putInt("clock_size_analog", clockSize).apply();
            }
        });

    }
    LinearLayout bottomLayout;

    /**
     * Sized to the chosen bitmap dimensions and positioned by clockLayoutParams2.
     */
    RelativeLayout clockFrame;
    TextClock clockView;
    TextView dateText, dayText, monthText;
    /**
     * Positioned by clockLayoutParams, with a size of centerX by centerY.
     */
    private RelativeLayout clockContainer;


}
