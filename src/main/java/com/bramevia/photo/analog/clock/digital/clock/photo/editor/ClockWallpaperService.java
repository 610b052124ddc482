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
import android.util.TypedValue;
import android.view.SurfaceHolder;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_analog_clock.ClockView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * What the three live wallpapers share: the picture the editor saved, filling the screen, with a
 * clock over it. While visible, the engine draws it once a second onto its surface through
 * draw(Canvas, Calendar), the one drawing method.
 */
public abstract class ClockWallpaperService extends WallpaperService {
    /** The preference the screen's Set wallpaper stores the picture under. */
    protected final String pictureKey;
    /**
     * Where an editor's Set wallpaper stores the gallery photo itself, and the background mode it
     * was in, 0 for the gallery; null for a screen without them.
     */
    private final String galleryKey, modeKey;
    private final Paint picturePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap picture;
    private boolean pictureRead;

    protected ClockWallpaperService(String pictureKey) {
        this(pictureKey, null, null);
    }

    protected ClockWallpaperService(String pictureKey, String galleryKey, String modeKey) {
        this.pictureKey = pictureKey;
        this.galleryKey = galleryKey;
        this.modeKey = modeKey;
    }

    /** The saved picture, the gallery photo in gallery mode, or null when it is missing or unreadable. */
    protected Bitmap readPicture(SharedPreferences prefs) {
        boolean gallery = modeKey != null && prefs.getInt(modeKey, 1) == 0;
        return BitmapFactory.decodeFile(prefs.getString(gallery ? galleryKey : pictureKey, null));
    }

    /**
     * Canvas pixels for one pixel of the editor's screen: the editors lay the clock out on the
     * screen, and the wallpaper scales that to its canvas.
     */
    protected float editorScale(Canvas canvas) {
        return canvas.getWidth() / (float) getResources().getDisplayMetrics().widthPixels;
    }

    /** A paint for text of the editor's size in sp, in the colour. */
    protected Paint textPaint(Canvas canvas, float sp, int colour) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colour);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics())
                * editorScale(canvas));
        return paint;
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

    /** The time in the editors' SimpleDateFormat pattern. */
    protected static String format(String pattern, Calendar time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(time.getTime());
    }

    /**
     * ClockView's hands turned to the time about the canvas's centre, as ClockView draws them in
     * its bounds (see ClockView.drawHands).
     */
    protected void drawHands(Canvas canvas, Calendar time, Paint hands, Paint seconds) {
        if (ClockView.hourHandDrawable == null) {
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
