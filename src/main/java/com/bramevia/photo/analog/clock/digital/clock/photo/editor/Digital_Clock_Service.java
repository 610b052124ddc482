package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Calendar;

/**
 * The digital clock's live wallpaper, which the digital editor names in the live wallpaper
 * chooser: the picture the editor saved, with the clock as the editor shows it.
 */
public class Digital_Clock_Service extends ClockWallpaperService {
    /** The editor's text sizes in sp, large, medium and small: the time, then the other texts. */
    private static final int[][] SIZES = {{75, 20}, {70, 18}, {60, 16}};
    /** The editor's date patterns, by the number saved under Date_style_digital. */
    private static final String[] DATE_STYLES = {"dd   MMMM   yyyy", "MMMM dd, yyyy", "dd   MMM   yyyy",
            "MMM   dd, yyyy", "dd / MM / yyyy", "MM / dd / yyyy", "MM -dd -yyyy"};
    /** The editor's box for the clock, which ver_align_digital places by its fractions. */
    private Bitmap template;

    public Digital_Clock_Service() {
        super("imagepath_digital", "galimagepath_digital", "swipevalue_digital");
    }

    /**
     * As the editor shows it: the time h:mm, or HH:mm when set_Format_digital is on, its colon
     * blank on even seconds while blinking; beside it the AM/PM in 12-hour form over the seconds;
     * below it the day and the date. Hidden texts keep their space. The whole is centred in the
     * editor's box, which is centred across the screen and placed down it by ver_align_digital:
     * top, a quarter of the box down, middle, a sixth of the box up from the bottom, bottom. The
     * glow lights the time and its side texts; the brightness dims it all, never below 30%.
     */
    @Override
    protected void drawClock(Canvas canvas, SharedPreferences prefs, Calendar time) {
        if (template == null) {
            template = BitmapFactory.decodeResource(getResources(), R.mipmap.clock1);
        }
        float scale = editorScale(canvas);
        int colour = prefs.getInt("mon_text_color_digital", Color.WHITE);
        int[] sizes = SIZES[prefs.getInt("clock_size_digital", 1)];
        Paint big = textPaint(canvas, sizes[0], colour);
        Paint side = textPaint(canvas, sizes[1], colour);
        Paint lines = textPaint(canvas, sizes[1], colour);
        side.setTextAlign(Paint.Align.LEFT);
        if (prefs.getBoolean("show_Glow_digital", false)) {
            big.setShadowLayer(15 * scale, 2 * scale, 2 * scale, colour);
            side.setShadowLayer(15 * scale, 2 * scale, 2 * scale, colour);
        }
        boolean hour24 = prefs.getBoolean("set_Format_digital", false);
        boolean blank = prefs.getBoolean("show_Blinking_digital", false) && time.get(Calendar.SECOND) % 2 == 0;
        String clock = format((hour24 ? "HH" : "h") + (blank ? " mm" : ":mm"), time);
        String amPm = format(" a", time);
        String seconds = format(" ss", time);
        float clockWidth = big.measureText(clock);
        float rowWidth = clockWidth + Math.max(side.measureText(amPm), side.measureText(seconds));
        float row = big.getFontSpacing();
        float line = lines.getFontSpacing();

        float box = template.getHeight() * scale;
        float top;
        switch (prefs.getInt("ver_align_digital", 2)) {
            case 0:
                top = 0;
                break;
            case 1:
                top = box / 4;
                break;
            case 3:
                top = canvas.getHeight() - box - box / 6;
                break;
            case 4:
                top = canvas.getHeight() - box;
                break;
            default:
                top = (canvas.getHeight() - box) / 2;
        }
        top += (box - row - 2 * line) / 2;
        float x = canvas.getWidth() / 2f;
        float left = x - rowWidth / 2;
        float sideTop = top + row / 2 - side.getFontSpacing();

        canvas.saveLayerAlpha(null, Math.max(prefs.getInt("seekBar_digital", 100), 30) * 255 / 100, Canvas.ALL_SAVE_FLAG);
        canvas.drawText(clock, left + clockWidth / 2, top - big.ascent(), big);
        if (!hour24) {
            canvas.drawText(amPm, left + clockWidth, sideTop - side.ascent(), side);
        }
        if (prefs.getBoolean("set_Seconds_digital", true)) {
            canvas.drawText(seconds, left + clockWidth, sideTop + side.getFontSpacing() - side.ascent(), side);
        }
        if (prefs.getBoolean("show_Day_digital", true)) {
            canvas.drawText(format("EEEE", time), x, top + row - lines.ascent(), lines);
        }
        if (prefs.getBoolean("show_Daydate_digital", true)) {
            String style = DATE_STYLES[Integer.parseInt(prefs.getString("Date_style_digital", "0"))];
            canvas.drawText(format(style, time), x, top + row + line - lines.ascent(), lines);
        }
        canvas.restore();
    }
}
