package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_analog_clock.ClockView;

import java.util.Calendar;

/**
 * What the three live wallpapers share: the picture the editor saved, filling the screen, with a
 * clock over it. While visible, the engine draws it once a second onto its surface through
 * draw(Canvas, Calendar), the one drawing method.
 */
public abstract class ClockWallpaperService extends WallpaperService {
    /** The preference the screen's Set wallpaper stores the picture under. */
    protected final String pictureKey;
    private final Paint picturePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap picture;
    private boolean pictureRead;

    protected ClockWallpaperService(String pictureKey) {
        this.pictureKey = pictureKey;
    }

    /** The saved picture, or null when it is missing or unreadable. */
    protected Bitmap readPicture(SharedPreferences prefs) {
        return BitmapFactory.decodeFile(prefs.getString(pictureKey, null));
    }

    /** Draws the clock, as the saved choices set it, at the given time. */
    protected abstract void drawClock(Canvas canvas, SharedPreferences prefs, Calendar time);

    /**
     * Draws the wallpaper at the given time: the saved picture cropped about its centre to fill
     * the canvas, as the editors show it, or a plain background without one; then the clock. The
     * picture is read once, and again each time a wallpaper becomes visible.
     */
    public void draw(Canvas canvas, Calendar time) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (!pictureRead) {
            picture = readPicture(prefs);
            pictureRead = true;
        }
        canvas.drawColor(Color.BLACK);
        if (picture != null) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            float scale = Math.min(picture.getWidth() / (float) width, picture.getHeight() / (float) height);
            int cropWidth = Math.round(width * scale);
            int cropHeight = Math.round(height * scale);
            int left = (picture.getWidth() - cropWidth) / 2;
            int top = (picture.getHeight() - cropHeight) / 2;
            canvas.drawBitmap(picture, new Rect(left, top, left + cropWidth, top + cropHeight),
                    new Rect(0, 0, width, height), picturePaint);
        }
        drawClock(canvas, prefs, time);
    }

    /**
     * ClockView's hands turned to the time about the canvas's centre, as ClockView draws them in
     * its bounds (see ClockView.drawHands).
     */
    protected void drawHands(Canvas canvas, Calendar time, Paint hands, Paint seconds) {
        if (ClockView.handsDrawableA == null) {
            // The first ClockView loads the hand drawables.
            new ClockView(this);
        }
        ClockView.drawHands(canvas, canvas.getWidth(), canvas.getHeight(), time, hands, seconds);
    }

    @Override
    public Engine onCreateEngine() {
        return new ClockEngine();
    }

    private class ClockEngine extends Engine {
        private final Handler handler = new Handler();
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                SurfaceHolder holder = getSurfaceHolder();
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    try {
                        draw(canvas, Calendar.getInstance());
                    } finally {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
                handler.postDelayed(this, 1000);
            }
        };

        @Override
        public void onVisibilityChanged(boolean visible) {
            handler.removeCallbacks(tick);
            if (visible) {
                // A Set wallpaper since the last time may have saved another picture.
                pictureRead = false;
                tick.run();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            handler.removeCallbacks(tick);
            super.onSurfaceDestroyed(holder);
        }
    }
}
