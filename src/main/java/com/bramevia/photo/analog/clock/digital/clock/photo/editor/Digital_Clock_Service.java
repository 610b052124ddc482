package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The digital clock's live wallpaper, which the digital editor names in the live wallpaper
 * chooser: the picture the editor saved, with the time, day and date in the chosen colour at the
 * centre.
 */
public class Digital_Clock_Service extends ClockWallpaperService {

    public Digital_Clock_Service() {
        super("imagepath_digital");
    }

    /**
     * The time as the editor shows it: HH:mm when set_Format_digital is on, else h:mm with AM or
     * PM; below it the day and the date, each only when it is on. Hidden lines keep their space.
     */
    @Override
    protected void drawClock(Canvas canvas, SharedPreferences prefs, Calendar time) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(prefs.getInt("mon_text_color_digital", Color.WHITE));
        paint.setTextAlign(Paint.Align.CENTER);
        float x = canvas.getWidth() / 2f;
        float y = canvas.getHeight() / 2f;
        float size = canvas.getWidth() / 6f;
        paint.setTextSize(size);
        boolean hour24 = prefs.getBoolean("set_Format_digital", false);
        canvas.drawText(format(hour24 ? "HH:mm" : "h:mm a", time), x, y, paint);
        paint.setTextSize(size / 3);
        if (prefs.getBoolean("show_Day_digital", true)) {
            canvas.drawText(format("EEEE", time), x, y + size * 0.6f, paint);
        }
        if (prefs.getBoolean("show_Daydate_digital", true)) {
            canvas.drawText(format("dd   MMMM   yyyy", time), x, y + size, paint);
        }
    }

    private static String format(String pattern, Calendar time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(time.getTime());
    }
}
