package com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_analog_clock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.adapter.listener.IconAdapterListener;

/**
 * This activity edits a photo analog clock. Each toolbar button shows or hides its own overlay
 * panel, and only one colour panel is open at a time.
 */
public class AnalogImageActivity extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener ,
        IconAdapterListener{
    LinearLayout bottomLayout, clockTextColorLayout2,colorPanel, effectPanel,handsColorLayout2;
    private ImageButton handsColorButton,dialColorButton,clockTextColorButton, colorToggleButton, effectToggleButton;
    ImageButton handsColorButton2, clockTextColorButton2, closeButton;
    private RelativeLayout colorLayout, clockOptionsLayout, applyBgLayout, applyBgButtonLayout;
    private LinearLayout bgSeekLayout;
    private Animation fadeInAnimation, fadeOutAnimation, bounceAnim;

    Button setWallButton;

    private LinearLayout backgroundLayout;
    private Bitmap backgroundBitmap;

    // Toolbar and panel clicks: opening a colour panel hides the other ones and highlights its button.
    @Override
    public void onClick(View view) {
        // This intent is declared once and reused by the two cases that launch another activity.
        Intent intent;
        switch (view.getId()){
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
            case R.id.analog_backgrounds:
                //hide bgseek layout
                if(bgSeekLayout.getVisibility() == View.VISIBLE) {
                    bgSeekLayout.startAnimation(fadeOutAnimation);
                    bgSeekLayout.setVisibility(View.INVISIBLE);
                }
                // Opening the background picker also shows applyBgLayout. The applybg_analog case
                // hides both again.
                if(backgroundLayout.getVisibility() == View.INVISIBLE) {
                    backgroundLayout.startAnimation(fadeInAnimation);
                    backgroundLayout.setVisibility(View.VISIBLE);
                    applyBgLayout.setVisibility(View.VISIBLE);
                    applyBgButtonLayout.setVisibility(View.INVISIBLE);
                    applyBgButtonLayout.startAnimation(fadeOutAnimation);
                }
                break;
            case R.id.analog_clock_settings:
                //hide bgseek layout
                if(bgSeekLayout.getVisibility() == View.VISIBLE) {
                    bgSeekLayout.startAnimation(fadeOutAnimation);
                    bgSeekLayout.setVisibility(View.INVISIBLE);
                }
                //AnalogDial Settings
                intent = new Intent(AnalogImageActivity.this, AnalogDialSettings.class);
                startActivity(intent);
                break;
            case R.id.analog_clock_size:
            // The icon and its text label share one id pair, so a tap on either has the same
            // effect.
            case R.id.analog_clock_size_text:
                toggleOptionsPanel();
                break;
            case R.id.analog_hor_align:
            case R.id.analog_hor_align_text:
                toggleBottomPanel();
                break;
            case R.id.analog_ver_align:
            case R.id.analog_ver_align_text:
                applyVerticalAlignment();
                break;
            case R.id.bgblur_analog:
                // The blur button is the only toggle for bgSeekLayout. Every other toolbar action
                // hides it first, so the seek bar never stays up over another panel.
                if(bgSeekLayout.getVisibility() == View.INVISIBLE) {
                    bgSeekLayout.startAnimation(fadeInAnimation);
                    bgSeekLayout.setVisibility(View.VISIBLE);
                }else{
                    bgSeekLayout.startAnimation(fadeOutAnimation);
                    bgSeekLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.applybg_analog:
                // This runs only while the picker is open, so repeated taps cannot replay the
                // fade-in on applyBgButtonLayout. It swaps applyBgLayout back out for
                // applyBgButtonLayout.
                if(backgroundLayout.getVisibility() == View.VISIBLE) {
                    backgroundLayout.setVisibility(View.INVISIBLE);
                    backgroundLayout.startAnimation(fadeOutAnimation);

                    applyBgLayout.setVisibility(View.INVISIBLE);
                    applyBgButtonLayout.setVisibility(View.VISIBLE);
                    applyBgButtonLayout.startAnimation(fadeInAnimation);
                }
                break;
            // The icon id falls through to the label id, so both run updatePanels.
            case R.id.analog_clock_style:

            case R.id.analog_clock_style_text:
                updatePanels();
                break;
            case R.id.hands_color:
            case R.id.hands_color_layout:
                // In these params, -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the
                // height. Each colour case builds fresh params, so rules from an earlier tap never
                // carry over.
                RelativeLayout.LayoutParams handColor = new RelativeLayout.LayoutParams(-1,-2);
                // The bottom margin is a seventh of backgroundBitmap's height in pixels, so a 1400
                // px tall bitmap lifts the panel 200 px. Integer division drops the remainder, and
                // backgroundBitmap must already be loaded or this throws NullPointerException.
                handColor.setMargins(0,0,0,backgroundBitmap.getHeight()/7);
                handsColorLayout2.setLayoutParams(handColor);
                // The rule is added after setLayoutParams, but it changes the same params object
                // the view now holds. It therefore applies on the layout pass that setLayoutParams
                // requests.
                handColor.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                // The shift comes from clockTextColorLayout2's width, not handsColorLayout2's. A
                // 1020 px width gives a 600 px shift. Before that layout has been measured its
                // width is 0, so the button is not moved.
                handsColorButton2.setTranslationX(clockTextColorLayout2.getWidth()/1.7f);
                if(effectPanel.getVisibility() == View.VISIBLE) {
                    effectPanel.setVisibility(View.INVISIBLE);
                    effectPanel.startAnimation(fadeOutAnimation);

                }
                if(colorPanel.getVisibility() == View.VISIBLE) {
                    colorPanel.setVisibility(View.INVISIBLE);
                    colorPanel.startAnimation(fadeOutAnimation);

                }
                if(clockTextColorLayout2.getVisibility() == View.VISIBLE) {
                    clockTextColorLayout2.setVisibility(View.INVISIBLE);
                    clockTextColorLayout2.startAnimation(fadeOutAnimation);

                }
                if(bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.INVISIBLE);
                    bottomLayout.startAnimation(fadeOutAnimation);

                }
                // These five panels share one slot above the bottom bar. Each colour case first
                // hides the other four, so at most one is visible. The check compares against
                // INVISIBLE, so a panel set to GONE elsewhere would never reopen here.
                if(handsColorLayout2.getVisibility() == View.INVISIBLE) {
                    handsColorLayout2.setVisibility(View.VISIBLE);
                    handsColorLayout2.startAnimation(fadeInAnimation);
                    // The highlight follows the open panel. Opening one turns its button red and
                    // clears the other four, and closing it clears only its own button.
                    handsColorButton.setColorFilter(Color.parseColor("#ff0000"));
                    effectToggleButton.clearColorFilter();
                    colorToggleButton.clearColorFilter();
                    clockTextColorButton.clearColorFilter();
                    dialColorButton.clearColorFilter();
                }else{
                    handsColorLayout2.setVisibility(View.INVISIBLE);
                    handsColorLayout2.startAnimation(fadeOutAnimation);
                    handsColorButton.clearColorFilter();
                }
                break;
            case R.id.seconds_color:
            case R.id.seconds_color_layout:
                RelativeLayout.LayoutParams layoutParamsColor = new RelativeLayout.LayoutParams(-1,-2);
                layoutParamsColor.setMargins(0,0,0,backgroundBitmap.getHeight()/7);
                effectPanel.setLayoutParams(layoutParamsColor);
                layoutParamsColor.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                if(handsColorLayout2.getVisibility() == View.VISIBLE) {
                    handsColorLayout2.setVisibility(View.INVISIBLE);
                    handsColorLayout2.startAnimation(fadeOutAnimation);

                }
                if(colorPanel.getVisibility() == View.VISIBLE) {
                    colorPanel.setVisibility(View.INVISIBLE);
                    colorPanel.startAnimation(fadeOutAnimation);

                }
                if(clockTextColorLayout2.getVisibility() == View.VISIBLE) {
                    clockTextColorLayout2.setVisibility(View.INVISIBLE);
                    clockTextColorLayout2.startAnimation(fadeOutAnimation);

                }
                if(bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.INVISIBLE);
                    bottomLayout.startAnimation(fadeOutAnimation);

                }
                // The seconds-colour case drives effectPanel and effectToggleButton, not a view
                // named after seconds.
                if(effectPanel.getVisibility() == View.INVISIBLE) {
                    effectPanel.setVisibility(View.VISIBLE);
                    effectPanel.startAnimation(fadeInAnimation);
                    effectToggleButton.setColorFilter(Color.parseColor("#ff0000"));
                    handsColorButton.clearColorFilter();
                    colorToggleButton.clearColorFilter();
                    clockTextColorButton.clearColorFilter();
                    dialColorButton.clearColorFilter();

                }else{
                    effectPanel.setVisibility(View.INVISIBLE);
                    effectPanel.startAnimation(fadeOutAnimation);
                    effectToggleButton.clearColorFilter();

                }
                break;
            case R.id.clock_text_color:
            case R.id.clock_text_color_layout:
                RelativeLayout.LayoutParams clockTextColor = new RelativeLayout.LayoutParams(-1,-2);
                clockTextColor.setMargins(0,0,0,backgroundBitmap.getHeight()/7);
                clockTextColorLayout2.setLayoutParams(clockTextColor);
                clockTextColor.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                // This is a fifth-and-a-half of the panel width, so 1100 px gives a 200 px shift.
                // It is 0 until the panel has been laid out.
                clockTextColorButton2.setTranslationX(clockTextColorLayout2.getWidth()/5.5f);
                if(effectPanel.getVisibility() == View.VISIBLE) {
                    effectPanel.setVisibility(View.INVISIBLE);
                    effectPanel.startAnimation(fadeOutAnimation);

                }
                if(handsColorLayout2.getVisibility() == View.VISIBLE) {
                    handsColorLayout2.setVisibility(View.INVISIBLE);
                    handsColorLayout2.startAnimation(fadeOutAnimation);

                }
                if(colorPanel.getVisibility() == View.VISIBLE) {
                    colorPanel.setVisibility(View.INVISIBLE);
                    colorPanel.startAnimation(fadeOutAnimation);

                }
                if(bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.INVISIBLE);
                    bottomLayout.startAnimation(fadeOutAnimation);

                }
                if(clockTextColorLayout2.getVisibility() == View.INVISIBLE) {
                    clockTextColorLayout2.setVisibility(View.VISIBLE);
                    clockTextColorLayout2.startAnimation(fadeInAnimation);
                    clockTextColorButton.setColorFilter(Color.parseColor("#ff0000"));
                    handsColorButton.clearColorFilter();
                    colorToggleButton.clearColorFilter();
                    effectToggleButton.clearColorFilter();
                    dialColorButton.clearColorFilter();

                }else{
                    clockTextColorLayout2.setVisibility(View.INVISIBLE);
                    clockTextColorLayout2.startAnimation(fadeOutAnimation);
                    clockTextColorButton.clearColorFilter();

                }
                break;
            case R.id.dial_color:
            case R.id.dialcolor_layout:
                RelativeLayout.LayoutParams dialColor = new RelativeLayout.LayoutParams(-1,-2);
                dialColor.setMargins(0,0,0,backgroundBitmap.getHeight()/7);
                bottomLayout.setLayoutParams(dialColor);
                dialColor.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                if(effectPanel.getVisibility() == View.VISIBLE) {
                    effectPanel.setVisibility(View.INVISIBLE);
                    effectPanel.startAnimation(fadeOutAnimation);

                }
                if(handsColorLayout2.getVisibility() == View.VISIBLE) {
                    handsColorLayout2.setVisibility(View.INVISIBLE);
                    handsColorLayout2.startAnimation(fadeOutAnimation);

                }
                if(clockTextColorLayout2.getVisibility() == View.VISIBLE) {
                    clockTextColorLayout2.setVisibility(View.INVISIBLE);
                    clockTextColorLayout2.startAnimation(fadeOutAnimation);

                }
                if(colorPanel.getVisibility() == View.VISIBLE) {
                    colorPanel.setVisibility(View.INVISIBLE);
                    colorPanel.startAnimation(fadeOutAnimation);

                }
                if(bottomLayout.getVisibility() == View.INVISIBLE) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    bottomLayout.startAnimation(fadeInAnimation);
                    dialColorButton.setColorFilter(Color.parseColor("#ff0000"));
                    handsColorButton.clearColorFilter();
                    colorToggleButton.clearColorFilter();
                    clockTextColorButton.clearColorFilter();
                    effectToggleButton.clearColorFilter();

                }else{
                    bottomLayout.setVisibility(View.INVISIBLE);
                    bottomLayout.startAnimation(fadeOutAnimation);
                    dialColorButton.clearColorFilter();

                }
                break;
            case R.id.analog_setwall:
                //hide bgseek layout
                if(bgSeekLayout.getVisibility() == View.VISIBLE) {
                    bgSeekLayout.startAnimation(fadeOutAnimation);
                    bgSeekLayout.setVisibility(View.INVISIBLE);
                }
                //apply bounce effect
                setWallButton.startAnimation(bounceAnim);

                break;
            case R.id.settings:
                //hide bgseek layout
                if(bgSeekLayout.getVisibility() == View.VISIBLE) {
                    bgSeekLayout.startAnimation(fadeOutAnimation);
                    bgSeekLayout.setVisibility(View.INVISIBLE);
                }
                intent = new Intent(this,Analog_Clock_SettingsActivity.class);
                startActivity(intent);
                break;

            case R.id.inner_text_color:
            case R.id.inner_text_color_layout:
                RelativeLayout.LayoutParams layoutParamsInner = new RelativeLayout.LayoutParams(-1,-2);
                layoutParamsInner.setMargins(0,0,0,backgroundBitmap.getHeight()/7);
                colorPanel.setLayoutParams(layoutParamsInner);
                layoutParamsInner.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                // The close button is also positioned from clockTextColorLayout2's width, so 1040
                // px gives a 400 px shift.
                closeButton.setTranslationX(clockTextColorLayout2.getWidth()/2.6f);
                if(effectPanel.getVisibility() == View.VISIBLE) {
                    effectPanel.setVisibility(View.INVISIBLE);
                    effectPanel.startAnimation(fadeOutAnimation);

                }
                if(handsColorLayout2.getVisibility() == View.VISIBLE) {
                    handsColorLayout2.setVisibility(View.INVISIBLE);
                    handsColorLayout2.startAnimation(fadeOutAnimation);

                }
                if(clockTextColorLayout2.getVisibility() == View.VISIBLE) {
                    clockTextColorLayout2.setVisibility(View.INVISIBLE);
                    clockTextColorLayout2.startAnimation(fadeOutAnimation);

                }
                if(bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.INVISIBLE);
                    bottomLayout.startAnimation(fadeOutAnimation);

                }
                // The inner-text case drives colorPanel and colorToggleButton.
                if(colorPanel.getVisibility() == View.INVISIBLE) {
                    colorPanel.setVisibility(View.VISIBLE);
                    colorPanel.startAnimation(fadeInAnimation);
                    colorToggleButton.setColorFilter(Color.parseColor("#ff0000"));
                    handsColorButton.clearColorFilter();
                    effectToggleButton.clearColorFilter();
                    clockTextColorButton.clearColorFilter();
                    dialColorButton.clearColorFilter();

                }else{
                    colorPanel.setVisibility(View.INVISIBLE);
                    colorPanel.startAnimation(fadeOutAnimation);
                    colorToggleButton.clearColorFilter();

                }
                break;
            default:
                break;

        }
    }
}
