package com.bramevia.photo.analog.clock.digital.clock.photo.editor.AllahClock.autofit_text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar whose positions run through a range of colours, drawn as its track, from black
 * through blue, cyan, green, yellow, red and magenta to white, 255 positions from each colour to
 * the next. It reports the colour under the thumb to its OnColorSeekBarChangeListener.
 */
public class ColorPickerSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private static final int[] COLORS = {Color.BLACK, Color.BLUE, Color.CYAN, Color.GREEN,
            Color.YELLOW, Color.RED, Color.MAGENTA, Color.WHITE};
    private static final int STEPS = 255;

    private OnColorSeekBarChangeListener listener;

    public ColorPickerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(STEPS * (COLORS.length - 1));
        setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, COLORS));
        setOnSeekBarChangeListener(this);
    }

    public void setOnColorSeekbarChangeListener(OnColorSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at a position: the two colours around it mixed by the distance to each. */
    private static int colorAt(int progress) {
        int index = Math.min(progress / STEPS, COLORS.length - 2);
        int from = COLORS[index];
        int to = COLORS[index + 1];
        int step = progress - index * STEPS;
        return Color.rgb(mix(Color.red(from), Color.red(to), step),
                mix(Color.green(from), Color.green(to), step),
                mix(Color.blue(from), Color.blue(to), step));
    }

    private static int mix(int from, int to, int step) {
        return from + (to - from) * step / STEPS;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            listener.onColorChanged(seekBar, colorAt(progress), fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStopTrackingTouch(seekBar);
        }
    }

    public interface OnColorSeekBarChangeListener {
        void onStartTrackingTouch(SeekBar seekBar);

        void onColorChanged(SeekBar seekBar, int color, boolean fromUser);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
