/*
 * Checks the digital wallpaper in three ways. One test goes end to end from the editor's
 * set-wallpaper tap over a stored gallery photo. Another uses a picture path that does not exist.
 * The last reads the texts the service draws at a fixed time under different saved settings. The
 * first two use native graphics to read pixel colours; the text test keeps the default graphics,
 * whose canvas shadow records each drawn string.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_digital_clock.DigitalImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.io.File;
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

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterSetWallpaperTheServiceDrawsTheGalleryPhotoAndTheClockAsTheEditorLeftIt() throws Exception {
        // Magenta at 40 % blends with the photo below it: over red (255, 0, 0) it gives (255, 0,
        // 0.4 × 255 = 102), and over blue (0, 0, 255) it gives (102, 0, 255), the two colours
        // counted below.
        prefs().edit().putInt("mon_text_color_digital", Color.MAGENTA).putInt("clock_size_digital", 2)
                .putInt("ver_align_digital", 0).putInt("seekBar_digital", 40).apply();
        DigitalImageActivity editor = Screens.openFromFront(R.id.digital_clock, DigitalImageActivity.class).get();
        editor.findViewById(R.id.digital_setwall).performClick();
        ClockWallpaperService service = createNamedService(Screens.runUntilNextScreen(editor, 10000));
        // As Set wallpaper stores a photo picked from the gallery.
        File photo = folder.newFile();
        Screens.photo(photo);
        prefs().edit().putInt("swipevalue_digital", 0).putString("galimagepath_digital", photo.getPath()).apply();

        Bitmap wallpaper = draw(service, Calendar.getInstance());

        // The photo's middle fills the screen, red on the left and blue on the right.
        assertEquals(Color.RED, wallpaper.getPixel(0, 639));
        assertEquals(Color.BLUE, wallpaper.getPixel(359, 639));
        // The small clock is in the top half, magenta at 40 % over the photo.
        int overRed = Color.rgb(255, 0, 102);
        int overBlue = Color.rgb(102, 0, 255);
        assertTrue(count(wallpaper, overRed, 0, 320) > 50);
        assertTrue(count(wallpaper, overBlue, 0, 320) > 50);
        // Neither blend appears in rows 320 to 640, so the clock sits in the top half.
        assertEquals(0, count(wallpaper, overRed, 320, 640) + count(wallpaper, overBlue, 320, 640));
        // No pure magenta means no clock pixel is drawn at full opacity.
        assertEquals(0, count(wallpaper, Color.MAGENTA, 0, 640));
    }

    /** The picture is read the same way for the analog clock, and its absence handled once for both. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMissingPictureLeavesAPlainBackgroundWithTheClock() {
        // Points at a file that does not exist, so drawing has to fall back to a black background.
        prefs().edit().putString("imagepath_digital", "/nowhere/.sample.jpg").apply();

        Bitmap wallpaper = draw(Robolectric.buildService(Digital_Clock_Service.class).create().get(), Calendar.getInstance());

        assertEquals(Color.BLACK, wallpaper.getPixel(0, 0));
        assertEquals(Color.BLACK, wallpaper.getPixel(359, 639));
        // Over 100 white pixels between rows 260 and 330 place the clock near the middle when no
        // size or alignment is saved.
        assertTrue(count(wallpaper, Color.WHITE, 260, 330) > 100);
    }

    /** The texts the service draws at 13:05:30 on Tuesday 3 March 2026. */
    private static List<String> textsAtFivePastOne() {
        // A 360 x 640 canvas, the same surface size the other tests read; the fixed calendar makes
        // the drawn strings predictable.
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
    public void theTextsTakeTheSavedFormsAndShowOnlyWhenOn() {
        // With nothing saved, the strings are the 12-hour time, then AM/PM and seconds as separate
        // strings each with a leading space, then the day and the date with wide gaps.
        assertEquals(Arrays.asList("1:05", " PM", " 30", "Tuesday", "03   March   2026"), textsAtFivePastOne());

        // 24-hour form without AM/PM, the colon blank on an even second while blinking.
        prefs().edit().putBoolean("set_Format_digital", true).putBoolean("show_Blinking_digital", true)
                .putBoolean("set_Seconds_digital", false).putBoolean("show_Day_digital", false)
                .putString("Date_style_digital", "4").apply();
        // At second 30 the colon is blank; date style "4" yields the day / month / year numbers,
        // and with seconds and the day off only two strings remain.
        assertEquals(Arrays.asList("13 05", "03 / 03 / 2026"), textsAtFivePastOne());

        prefs().edit().putBoolean("show_Day_digital", true).putBoolean("show_Daydate_digital", false).apply();
        // Turning the day back on and the date off changes which second string is drawn.
        assertEquals(Arrays.asList("13 05", "Tuesday"), textsAtFivePastOne());
    }
}
