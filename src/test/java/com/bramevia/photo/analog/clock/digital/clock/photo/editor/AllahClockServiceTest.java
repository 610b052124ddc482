/*
 * Checks the wallpaper drawn from a saved creation. One test writes a solid green picture where
 * the gallery looks, opens it in the viewer, taps set-wallpaper and draws the service built from
 * the next screen at a fixed time. The other test stores a path that is no picture. Native
 * graphics mode gives real pixel colours to compare.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.creations.ImageViewPager;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.gallery.PhotoGalleryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Wallpapers.NINE_AND_THIRTY_SECONDS;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Wallpapers.createNamedService;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Wallpapers.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AllahClockServiceTest {

    @Test
    public void afterSetWallpaperTheServiceDrawsTheCreationAndTheHands() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoClocks");
        folder.mkdirs();
        Bitmap creation = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        creation.eraseColor(Color.GREEN);
        // Written before loadImagePaths is called, so the reloaded list that the viewer opens at
        // position 0 holds this file.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "clock_4_9"))) {
            creation.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoGalleryFragment.loadImagePaths();
        ImageViewPager viewer = Robolectric.buildActivity(ImageViewPager.class,
                new Intent().putExtra("position", 0)).setup().get();
        viewer.findViewById(R.id.setwall_viewpager).performClick();

        Bitmap wallpaper = draw(createNamedService(Screens.runUntilNextScreen(viewer, 5000)), NINE_AND_THIRTY_SECONDS);

        // Opposite corners of the 360 x 640 surface are green, so the 120 x 160 picture is scaled
        // to cover all of it.
        assertEquals(Color.GREEN, wallpaper.getPixel(0, 0));
        assertEquals(Color.GREEN, wallpaper.getPixel(359, 639));
        // At nine o'clock and thirty seconds the minute hand points up, the hour hand left and the
        // seconds hand down, so the points above, left of and below the centre (180, 320) must not
        // be green.
        assertNotEquals(Color.GREEN, wallpaper.getPixel(180, 200));
        assertNotEquals(Color.GREEN, wallpaper.getPixel(120, 320));
        assertNotEquals(Color.GREEN, wallpaper.getPixel(180, 420));
    }

    @Test
    public void anUnreadableCreationLeavesAPlainBackgroundWithTheHands() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("imagepath_photo_viewpager", "not a picture").apply();

        Bitmap wallpaper = draw(Robolectric.buildService(AllahClockService.class).create().get(), NINE_AND_THIRTY_SECONDS);

        // Without a readable picture the background is black, yet the minute hand still shows
        // above the centre.
        assertEquals(Color.BLACK, wallpaper.getPixel(0, 0));
        assertNotEquals(Color.BLACK, wallpaper.getPixel(180, 200));
    }
}
