package com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_digital_clock.custom_clock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A TextView that shows the current time in its pattern, and shows it again every second while it
 * is on screen. The pattern is a SimpleDateFormat pattern, such as "h:mm" or "ss".
 */
public class TextClock extends TextView {
    private String pattern = "h:mm a";

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            showTime();
            postDelayed(this, 1000);
        }
    };

    public TextClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the time in this pattern from now on. */
    public void setFormat12Hour(String pattern) {
        this.pattern = pattern;
        showTime();
    }

    /** The seconds clock's name for setFormat12Hour: shows the time in this pattern. */
    public void setSecs(String pattern) {
        setFormat12Hour(pattern);
    }

    private void showTime() {
        setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }
}
