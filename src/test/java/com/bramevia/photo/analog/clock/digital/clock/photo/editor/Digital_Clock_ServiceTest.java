package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_digital_clock.DigitalImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Screens.prefs;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Wallpapers.count;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Wallpapers.createNamedService;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Wallpapers.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Digital_Clock_ServiceTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterSetWallpaperTheServiceDrawsTheSavedPictureAndTheClock() throws Exception {
        prefs().edit().putInt("mon_text_color_digital", Color.YELLOW).apply();
        DigitalImageActivity editor = Screens.openFromFront(R.id.digital_clock, DigitalImageActivity.class).get();
        editor.findViewById(R.id.digital_setwall).performClick();

        Bitmap wallpaper = draw(createNamedService(Screens.runUntilNextScreen(editor, 10000)), Calendar.getInstance());

        Bitmap saved = BitmapFactory.decodeFile(prefs().getString("imagepath_digital", null));
        assertEquals(saved.getPixel(0, 0), wallpaper.getPixel(0, 0));
        assertEquals(saved.getPixel(0, 0), wallpaper.getPixel(359, 639));
        assertTrue(count(wallpaper, Color.YELLOW, 260, 330) > 100);
    }

    /** The picture is read the same way for the analog clock, and its absence handled once for both. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMissingPictureLeavesAPlainBackgroundWithTheClock() {
        prefs().edit().putString("imagepath_digital", "/nowhere/.sample.jpg").apply();

        Bitmap wallpaper = draw(Robolectric.buildService(Digital_Clock_Service.class).create().get(), Calendar.getInstance());

        assertEquals(Color.BLACK, wallpaper.getPixel(0, 0));
        assertEquals(Color.BLACK, wallpaper.getPixel(359, 639));
        assertTrue(count(wallpaper, Color.WHITE, 260, 330) > 100);
    }

    /** The texts the service draws at 13:05 on Tuesday 3 March 2026. */
    private static List<String> textsAtFivePastOne() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));
        Robolectric.buildService(Digital_Clock_Service.class).create().get()
                .draw(canvas, new GregorianCalendar(2026, Calendar.MARCH, 3, 13, 5, 30));
        ShadowCanvas drawn = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /** Robolectric's default graphics keep a record of the texts drawn. */
    @Test
    public void theTimeTakesTheSavedFormAndTheDayAndDateShowOnlyWhenOn() {
        assertEquals(Arrays.asList("1:05 PM", "Tuesday", "03   March   2026"), textsAtFivePastOne());

        prefs().edit().putBoolean("set_Format_digital", true).putBoolean("show_Day_digital", false).apply();
        assertEquals(Arrays.asList("13:05", "03   March   2026"), textsAtFivePastOne());

        prefs().edit().putBoolean("show_Day_digital", true).putBoolean("show_Daydate_digital", false).apply();
        assertEquals(Arrays.asList("13:05", "Tuesday"), textsAtFivePastOne());
    }
}
