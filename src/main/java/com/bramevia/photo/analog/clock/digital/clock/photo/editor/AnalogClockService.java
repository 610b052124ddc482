package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.util.Calendar;

/**
 * The analog clock's live wallpaper, which the analog editor names when it asks for the live
 * wallpaper chooser: the picture the editor saved, with the clock as the editor shows it.
 */
public class AnalogClockService extends ClockWallpaperService {
    /** The editor's text sizes in sp, large, medium and small. */
    private static final int[] TEXT_SIZES = {20, 16, 12};
    /** The editor's art: the dial, its numbers, the medium clock's box and the centre circle. */
    private Bitmap dial, numbers, medium, circle;

    public AnalogClockService() {
        super("imagepath_analog", "galimagepath_analog", "swipevalue_analog");
    }

    /**
     * As the editor shows it: the clock's frame is the numbers' size when large, the clock1 box
     * when medium and half the numbers' size when small, placed across the screen by hor_align
     * (left, centre, right) and down it by ver_align_analog (top, a seventh of the screen down,
     * middle, bottom). In it the dial in dial_color, flat in the normal style (set_Gradient 0),
     * else fading to white at its rim, or to clear from gray for a white dial; the numbers in
     * clock_text_color; the hands; the centre circle in dial_color. From the editor's text margin
     * down, the time, then the day, the boxed date and the month, in inner_text_color, each
     * hidden one keeping its space.
     */
    @Override
    protected void drawClock(Canvas canvas, SharedPreferences prefs, Calendar time) {
        if (dial == null) {
            dial = BitmapFactory.decodeResource(getResources(), R.mipmap.outerimage);
            numbers = BitmapFactory.decodeResource(getResources(), R.mipmap.innerimage);
            medium = BitmapFactory.decodeResource(getResources(), R.mipmap.clock1);
            circle = BitmapFactory.decodeResource(getResources(), R.drawable.custom_circle);
        }
        float scale = editorScale(canvas);
        int size = prefs.getInt("clock_size_analog", 1);
        float width = numbers.getWidth(), height = numbers.getHeight(), textMargin = height / 4;
        if (size == 1) {
            width = medium.getWidth();
            height = medium.getHeight();
            textMargin = height / 5;
        } else if (size == 2) {
            width /= 2;
            height /= 2;
            textMargin = height / 4;
        }
        Bitmap clock = Bitmap.createBitmap(Math.round(width * scale), Math.round(height * scale), Bitmap.Config.ARGB_8888);
        Canvas face = new Canvas(clock);
        float side = Math.min(clock.getWidth(), clock.getHeight());
        RectF square = new RectF((clock.getWidth() - side) / 2, (clock.getHeight() - side) / 2,
                (clock.getWidth() + side) / 2, (clock.getHeight() + side) / 2);
        face.drawBitmap(dial, null, square, new Paint(Paint.FILTER_BITMAP_FLAG));
        int accent = prefs.getInt("dial_color", Color.WHITE);
        Paint style = new Paint();
        style.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        if (prefs.getInt("set_Gradient", 1) == 0) {
            style.setColor(accent);
        } else {
            style.setShader(new RadialGradient(square.centerX(), square.centerY(), side / 1.38f,
                    accent == Color.WHITE ? new int[]{Color.GRAY, 0x00FFFFFF} : new int[]{accent, Color.WHITE},
                    new float[]{0.65f, 0.7f}, Shader.TileMode.MIRROR));
        }
        face.drawRect(square, style);
        face.drawBitmap(numbers, null, square, tint(prefs.getInt("clock_text_color", Color.WHITE)));
        Paint seconds = prefs.getBoolean("set_Seconds", true) ? tint(prefs.getInt("sec_Color", Color.WHITE)) : null;
        drawHands(face, time, tint(prefs.getInt("hands_color", Color.WHITE)), seconds);
        float dot = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()) * scale;
        face.drawBitmap(circle, null, new RectF(square.centerX() - dot, square.centerY() - dot,
                square.centerX() + dot, square.centerY() + dot), tint(accent));

        int across = prefs.getInt("hor_align", 1);
        float left = across == 0 ? 0 : across == 2 ? canvas.getWidth() - clock.getWidth() : (canvas.getWidth() - clock.getWidth()) / 2f;
        float top;
        switch (prefs.getInt("ver_align_analog", 1)) {
            case 0:
                top = 0;
                break;
            case 2:
                top = (canvas.getHeight() - clock.getHeight()) / 2f;
                break;
            case 3:
                top = canvas.getHeight() - clock.getHeight();
                break;
            default:
                top = canvas.getHeight() / 7f;
        }
        canvas.drawBitmap(clock, left, top, null);

        int colour = prefs.getInt("inner_text_color", Color.WHITE);
        Paint text = textPaint(canvas, TEXT_SIZES[size], colour);
        float x = left + clock.getWidth() / 2f;
        float y = top + textMargin * scale - text.ascent();
        if (prefs.getBoolean("digital_Time", true)) {
            canvas.drawText(format(prefs.getBoolean("set_Format_analog", false) ? "HH:mm:ss" : "hh:mm a", time), x, y, text);
        }
        String day = format("EEE", time), date = format(" dd ", time), month = format("MMM", time);
        float dayWidth = text.measureText(day), dateWidth = text.measureText(date);
        float dateLeft = x - (dayWidth + dateWidth + text.measureText(month)) / 2 + dayWidth;
        y += text.getFontSpacing();
        text.setTextAlign(Paint.Align.LEFT);
        if (prefs.getBoolean("show_Day", true)) {
            canvas.drawText(day, dateLeft - dayWidth, y, text);
        }
        canvas.drawText(date, dateLeft, y, text);
        Drawable box = getResources().getDrawable(R.drawable.date_border);
        box.setBounds(Math.round(dateLeft), Math.round(y + text.ascent()), Math.round(dateLeft + dateWidth), Math.round(y + text.descent()));
        box.setColorFilter(colour, PorterDuff.Mode.SRC_ATOP);
        box.draw(canvas);
        if (prefs.getBoolean("set_Month", true)) {
            canvas.drawText(month, dateLeft + dateWidth, y, text);
        }
    }

    private static Paint tint(int colour) {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN));
        return paint;
    }
}
