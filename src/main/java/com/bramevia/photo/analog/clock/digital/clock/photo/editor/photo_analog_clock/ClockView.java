package com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_analog_clock;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;

import java.util.Calendar;

/**
 * The analog clock's hands: draws the hour, minute and second hand, turned to the current time
 * about the view's centre, and redraws every second. The three drawables are static, so the editor
 * tints them by handing in new ones; each is a square image with its hand pointing up from the
 * centre.
 */
public class ClockView extends View {
    public static Drawable handsDrawableA;
    public static Drawable handsDrawableB;
    public static Drawable secondsDrawable;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            postDelayed(this, 1000);
        }
    };

    public ClockView(Context context) {
        super(context);
        // The editor casts them to BitmapDrawable to take their bitmaps.
        if (handsDrawableA == null) {
            handsDrawableA = hand(context, R.drawable.hour_hand);
        }
        if (handsDrawableB == null) {
            handsDrawableB = hand(context, R.drawable.minute_hand);
        }
        if (secondsDrawable == null) {
            secondsDrawable = hand(context, R.drawable.second_hand);
        }
    }

    private static Drawable hand(Context context, int resId) {
        return new BitmapDrawable(context.getResources(),
                BitmapFactory.decodeResource(context.getResources(), resId));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Calendar now = Calendar.getInstance();
        float seconds = now.get(Calendar.SECOND);
        float minutes = now.get(Calendar.MINUTE) + seconds / 60f;
        float hours = now.get(Calendar.HOUR) + minutes / 60f;
        drawHand(canvas, handsDrawableA, hours * 30f);
        drawHand(canvas, handsDrawableB, minutes * 6f);
        drawHand(canvas, secondsDrawable, seconds * 6f);
    }

    /** Draws a hand over the largest square centred in the view, turned by degrees from 12. */
    private void drawHand(Canvas canvas, Drawable hand, float degrees) {
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        int half = Math.min(x, y);
        canvas.save();
        canvas.rotate(degrees, x, y);
        hand.setBounds(x - half, y - half, x + half, y + half);
        hand.draw(canvas);
        canvas.restore();
    }
}
