package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import java.util.Calendar;

/**
 * The analog clock's live wallpaper, which the analog editor names when it asks for the live
 * wallpaper chooser: the picture the editor saved, with ClockView's hands at the centre in the
 * colours the editor saved.
 */
public class AnalogClockService extends ClockWallpaperService {

    public AnalogClockService() {
        super("imagepath_analog");
    }

    /** The hour and minute hands in hands_color; the seconds hand in sec_Color, when set_Seconds is on. */
    @Override
    protected void drawClock(Canvas canvas, SharedPreferences prefs, Calendar time) {
        Paint seconds = prefs.getBoolean("set_Seconds", true) ? tint(prefs.getInt("sec_Color", Color.WHITE)) : null;
        drawHands(canvas, time, tint(prefs.getInt("hands_color", Color.WHITE)), seconds);
    }

    private static Paint tint(int colour) {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN));
        return paint;
    }
}
