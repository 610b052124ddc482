/*
 * Drives the analog editor end to end and reads the wallpaper's pixels. Saved colours, size and
 * alignment are seeded first, then the editor's set-wallpaper button is tapped. The service named
 * by the next screen is drawn at a fixed time over a stored gallery photo. A second test turns the
 * seconds hand off and checks that its colour never appears.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_analog_clock.AnalogImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Screens.prefs;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Wallpapers.NINE_AND_THIRTY_SECONDS;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Wallpapers.count;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Wallpapers.createNamedService;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Wallpapers.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalogClockServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void afterSetWallpaperTheServiceDrawsTheGalleryPhotoAndTheClockAsTheEditorLeftIt() throws Exception {
        // Seeded before the editor opens, so it starts from these choices; distinct hand, seconds,
        // dial and text colours let each part of the clock be found by its exact colour.
        prefs().edit().putInt("hands_color", Color.YELLOW).putInt("sec_Color", Color.CYAN).putInt("dial_color", Color.RED)
                .putInt("clock_text_color", Color.RED).putInt("set_Gradient", 0).putInt("inner_text_color", Color.GREEN)
                .putInt("clock_size_analog", 2).putInt("hor_align", 0).putInt("ver_align_analog", 0).apply();
        AnalogImageActivity editor = Screens.openFromFront(R.id.front_analog_clock, AnalogImageActivity.class).get();
        editor.findViewById(R.id.analog_setwall).performClick();
        ClockWallpaperService service = createNamedService(Screens.runUntilNextScreen(editor, 10000));
        // As Set wallpaper stores a photo picked from the gallery.
        File photo = folder.newFile();
        Screens.photo(photo);
        prefs().edit().putInt("swipevalue_analog", 0).putString("galimagepath_analog", photo.getPath()).apply();

        Bitmap wallpaper = draw(service, NINE_AND_THIRTY_SECONDS);

        // The photo's middle fills the screen, red on the left and blue on the right.
        assertEquals(Color.RED, wallpaper.getPixel(0, 639));
        assertEquals(Color.BLUE, wallpaper.getPixel(359, 639));
        // The small clock, 180 px across, in the top left corner: the flat red dial, the hour hand
        // pointing left, the seconds hand down, the time in green above the centre.
        assertEquals(Color.RED, wallpaper.getPixel(150, 90));
        // With the 180 px clock in the corner its centre is (90, 90): (60, 90) lies 30 px left of
        // it on the hour hand, (90, 140) 50 px below it on the seconds hand, and (150, 90),
        // checked red above, 60 px to the right, where no hand points at this time.
        assertEquals(Color.YELLOW, wallpaper.getPixel(60, 90));
        assertEquals(Color.CYAN, wallpaper.getPixel(90, 140));
        // Rows 40 to 80 lie above the clock's centre, where the green time text is drawn.
        assertTrue(count(wallpaper, Color.GREEN, 40, 80) > 20);
        // No yellow below row 180 keeps the hands inside the small clock.
        assertEquals(0, count(wallpaper, Color.YELLOW, 180, 640));
    }

    @Test
    public void theSecondsHandIsLeftOutWhenSecondsAreOff() {
        prefs().edit().putInt("sec_Color", Color.CYAN).putBoolean("set_Seconds", false).apply();

        Bitmap wallpaper = draw(Robolectric.buildService(AnalogClockService.class).create().get(), NINE_AND_THIRTY_SECONDS);

        assertEquals(0, count(wallpaper, Color.CYAN, 0, 640));
        // The pixel above the centre, where the minute hand points at this time, is white, so the
        // other hands are still drawn.
        assertEquals(Color.WHITE, wallpaper.getPixel(180, 200));
    }
}
