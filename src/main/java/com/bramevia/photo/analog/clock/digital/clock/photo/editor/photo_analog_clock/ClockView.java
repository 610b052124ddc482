package com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_analog_clock;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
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
    public static Drawable hourHandDrawable;
    public static Drawable minuteHandDrawable;
    public static Drawable secondsDrawable;
    private static final Paint PLAIN = new Paint(Paint.FILTER_BITMAP_FLAG);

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
        if (hourHandDrawable == null) {
            hourHandDrawable = hand(context, R.drawable.hour_hand);
        }
        if (minuteHandDrawable == null) {
            minuteHandDrawable = hand(context, R.drawable.minute_hand);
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
        // The editor hides the seconds hand by making its drawable transparent.
        drawHands(canvas, getWidth(), getHeight(), Calendar.getInstance(), PLAIN, secondsDrawable.getAlpha() == 0 ? null : PLAIN);
    }

    /**
     * Draws the hands turned to the time about the centre of a width x height area, over the
     * largest square centred in it. Each paint's colour filter tints its hands; without a seconds
     * paint the seconds hand is left out.
     */
    public static void drawHands(Canvas canvas, int width, int height, Calendar time, Paint hands, Paint seconds) {
        float second = time.get(Calendar.SECOND);
        float minute = time.get(Calendar.MINUTE) + second / 60f;
        float hour = time.get(Calendar.HOUR) + minute / 60f;
        drawHand(canvas, hourHandDrawable, hour * 30f, width, height, hands);
        drawHand(canvas, minuteHandDrawable, minute * 6f, width, height, hands);
        if (seconds != null) {
            drawHand(canvas, secondsDrawable, second * 6f, width, height, seconds);
        }
    }

    /** Draws a hand turned by degrees from 12. */
    private static void drawHand(Canvas canvas, Drawable hand, float degrees, int width, int height, Paint paint) {
        int x = width / 2;
        int y = height / 2;
        int half = Math.min(x, y);
        canvas.save();
        canvas.rotate(degrees, x, y);
        canvas.drawBitmap(((BitmapDrawable) hand).getBitmap(), null,
                new Rect(x - half, y - half, x + half, y + half), paint);
        canvas.restore();
    }
}
