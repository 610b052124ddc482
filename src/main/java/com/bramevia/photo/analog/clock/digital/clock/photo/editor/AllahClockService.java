package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Base64;

import java.util.Calendar;

/**
 * The photo clock's live wallpaper, which ImageViewPager names to the wallpaper chooser: the
 * creation it stored, with ClockView's hands at the centre.
 */
public class AllahClockService extends ClockWallpaperService {

    public AllahClockService() {
        super("imagepath_photo_viewpager");
    }

    /** The creation is stored as a Base64 PNG, not as a path. */
    @Override
    protected Bitmap readPicture(SharedPreferences prefs) {
        String creation = prefs.getString(pictureKey, null);
        if (creation == null) {
            return null;
        }
        byte[] png = Base64.decode(creation, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    @Override
    protected void drawClock(Canvas canvas, SharedPreferences prefs, Calendar time) {
        Paint hands = new Paint(Paint.FILTER_BITMAP_FLAG);
        drawHands(canvas, time, hands, hands);
    }
}
