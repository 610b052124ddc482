package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_analog_clock.AnalogImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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

    @Test
    public void afterSetWallpaperTheServiceDrawsTheSavedPictureAndTheHandsInTheSavedColours() throws Exception {
        prefs().edit().putInt("hands_color", Color.YELLOW).putInt("sec_Color", Color.CYAN).apply();
        AnalogImageActivity editor = Screens.openFromFront(R.id.front_analog_clock, AnalogImageActivity.class).get();
        editor.findViewById(R.id.analog_setwall).performClick();

        Bitmap wallpaper = draw(createNamedService(Screens.runUntilNextScreen(editor, 10000)), NINE_AND_THIRTY_SECONDS);

        Bitmap saved = BitmapFactory.decodeFile(prefs().getString("imagepath_analog", null));
        assertEquals(saved.getPixel(0, 0), wallpaper.getPixel(0, 0));
        assertEquals(saved.getPixel(0, 0), wallpaper.getPixel(359, 639));
        assertTrue(count(wallpaper, Color.YELLOW, 140, 300) > 100);
        assertEquals(Color.YELLOW, wallpaper.getPixel(120, 320));
        assertEquals(Color.CYAN, wallpaper.getPixel(180, 420));
    }

    @Test
    public void theSecondsHandIsLeftOutWhenSecondsAreOff() {
        prefs().edit().putInt("sec_Color", Color.CYAN).putBoolean("set_Seconds", false).apply();

        Bitmap wallpaper = draw(Robolectric.buildService(AnalogClockService.class).create().get(), NINE_AND_THIRTY_SECONDS);

        assertEquals(0, count(wallpaper, Color.CYAN, 0, 640));
        assertEquals(Color.WHITE, wallpaper.getPixel(180, 200));
    }
}
