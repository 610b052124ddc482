/*
 * Drives the My Creations screen along a user's path and checks what it lists and what its picture
 * viewer does. Each test first writes solid-colour PNGs into the PhotoClocks folder with chosen
 * modification times. openCreations then runs the splash until it starts the front screen, clicks
 * that screen's my_creations button and builds SaveImageFolder from the intent the click started.
 * tap scrolls the grid to a row, clicks that tile's image and builds ImageViewPager the same way,
 * so each later screen gets the extras the app put in its intent. Grid rows include ad rows, so
 * picture indexes in PhotoGalleryFragment.imagePaths trail the row numbers.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.creations.CreationsAdapter;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.creations.ImageViewPager;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.gallery.PhotoGalleryFragment;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.gifactivity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Creations as a user reaches it: splash, front screen, the My creations button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveImageFolderTest {
    /**
     * Each test writes its pictures here before opening the screen; the empty-state test also
     * deletes from it between two openings.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "PhotoClocks");

    /** Saves a picture of one colour under PhotoClocks, made the given number of minutes in. */
    private File saveClock(String name, int minute, int colour) throws IOException {
        // The first call creates the folder; later calls find it there and change nothing.
        folder.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The time is a base plus the minute in milliseconds, so minute 3 gives base + 180000 and
        // sorts after minute 2. The assert matters because a failed setLastModified only returns
        // false and would leave the newest-first order to chance.
        assertTrue(file.setLastModified(1_600_000_000_000L + minute * 60_000L));
        return file;
    }

    /**
     * Advances the main looper's clock and runs every task posted to fall due within that time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the screen the last started intent names, as the system would. */
    private static <T extends Activity> T open(Class<T> screen) {
        // getNextStartedActivity removes the intent from the application's queue, so each call
        // consumes one start, and the class check catches a click that opened a different screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the started intent passes on its extras, such as "position", and setup
        // takes the screen through create, start and resume.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(100);
        return activity;
    }

    /**
     * The grant has to come before the splash is built so the screens see it; passing false skips
     * the grant.
     */
    private SaveImageFolder openCreations(boolean storagePermission) throws InterruptedException {
        if (storagePermission) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Steps the looper in 100 ms slices until the splash starts another activity or 15000 ms
        // of real time pass; the front screen is then built from that intent.
        Intent front = Screens.runUntilNextScreen(splash, 15000);
        Robolectric.buildActivity(FrontActivity.class, front).setup().get()
                .findViewById(R.id.my_creations).performClick();
        return open(SaveImageFolder.class);
    }

    private static RecyclerView grid(Activity creations) {
        // R.id.sdcard is the RecyclerView that holds the ad rows and picture tiles.
        return (RecyclerView) creations.findViewById(R.id.sdcard);
    }

    /** Taps the tile at the grid's row and opens the viewer it asks for. */
    private static ImageViewPager tap(Activity creations, int row) {
        RecyclerView grid = grid(creations);
        // Scrolling and idling first lets the row be laid out and bound;
        // findViewHolderForAdapterPosition finds no holder for a row that is not bound.
        grid.scrollToPosition(row);
        idle(100);
        grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.imageView1).performClick();
        return open(ImageViewPager.class);
    }

    private static String fileName(int photo) {
        // imagePaths is a static list on PhotoGalleryFragment, indexed by picture, not by grid
        // row.
        return new File(PhotoGalleryFragment.imagePaths.get(photo)).getName();
    }

    @Test
    public void listsThePicturesTwoToARowUnderAnAdRow() throws Exception {
        saveClock("clock_1_1", 1, Color.RED);
        saveClock("clock_2_2", 2, Color.GREEN);
        saveClock("clock_3_3", 3, Color.BLUE);

        RecyclerView grid = grid(openCreations(true));

        assertTrue(grid.getAdapter() instanceof CreationsAdapter);
        assertEquals(4, grid.getAdapter().getItemCount());
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(2, layout.getSpanCount());
        assertEquals(2, layout.getSpanSizeLookup().getSpanSize(0));
        assertTrue(grid.findViewHolderForAdapterPosition(0) instanceof NativeAdHolder);
        for (int row = 1; row <= 3; row++) {
            assertEquals(1, layout.getSpanSizeLookup().getSpanSize(row));
            assertTrue(grid.findViewHolderForAdapterPosition(row) instanceof CreationsAdapter.ItemHolder);
        }
    }

    @Test
    public void aTapOpensThePictureFramedAndRounded() throws Exception {
        saveClock("clock_1_1", 1, Color.RED);

        // Row 1 is the first picture because row 0 is the ad row.
        ImageViewPager viewer = tap(openCreations(true), 1);

        Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.pager)).getDrawable()).getBitmap();
        // The 120 x 160 picture comes back as 130 x 170, 5 px wider on each side: the corner is
        // transparent from the rounding, (2, 85) lies in the white frame and the centre (65, 85)
        // keeps the picture's red.
        assertEquals(130, shown.getWidth());
        assertEquals(170, shown.getHeight());
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        assertEquals(Color.WHITE, shown.getPixel(2, 85));
        assertEquals(Color.RED, shown.getPixel(65, 85));
    }

    @Test
    public void shareSendsThePictureFileToTheChooser() throws Exception {
        File picture = saveClock("clock_1_1", 1, Color.RED);
        ImageViewPager viewer = tap(openCreations(true), 1);

        viewer.findViewById(R.id.share).performClick();

        // The share button starts a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the
        // picture's file URI as its stream.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksFirstThenRemovesThePictureFromTheList() throws Exception {
        File kept = saveClock("clock_1_1", 1, Color.RED);
        File deleted = saveClock("clock_2_2", 2, Color.GREEN);
        ImageViewPager viewer = tap(openCreations(true), 1);

        // The first press is cancelled: the dialog closes, the file stays and the viewer starts
        // nothing.
        viewer.findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.negative_button_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(deleted.exists());
        assertNull(shadowOf(viewer).getNextStartedActivity());

        viewer.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button_dialog).performClick();

        // Confirming deletes the file, finishes the viewer and starts SaveImageFolder again; its
        // two items are the ad row plus the one kept picture.
        assertFalse(deleted.exists());
        assertTrue(viewer.isFinishing());
        RecyclerView grid = grid(open(SaveImageFolder.class));
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(Arrays.asList(kept.getAbsolutePath()), PhotoGalleryFragment.imagePaths);
    }

    @Test
    public void setWallpaperStoresThePictureAndItsNumbersAndAsksForTheClockWallpaper() throws Exception {
        // The name clock_4_9 gives 4 and 9 from its parts 1 and 2 counted from 0; both land in the
        // preferences beside the picture, stored as Base64 PNG text and decoded below back to 120
        // px of red.
        saveClock("clock_4_9", 1, Color.RED);
        ImageViewPager viewer = tap(openCreations(true), 1);

        viewer.findViewById(R.id.setwall_viewpager).performClick();
        // One second of looper time lets the wallpaper step finish before the chooser intent is
        // read.
        idle(1000);

        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Wallpapers.assertAsksFor(chooser, viewer, AllahClockService.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(viewer);
        assertEquals(4, prefs.getInt("photo_clock_pos", -1));
        assertEquals(9, prefs.getInt("project_allah", -1));
        byte[] png = Base64.decode(prefs.getString("imagepath_photo_viewpager", null), Base64.DEFAULT);
        Bitmap stored = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(120, stored.getWidth());
        assertEquals(Color.RED, stored.getPixel(60, 80));
    }

    @Test
    public void backReturnsToTheList() throws Exception {
        saveClock("clock_1_1", 1, Color.RED);
        SaveImageFolder creations = openCreations(true);
        ImageViewPager viewer = tap(creations, 1);

        // Back finishes only the viewer; nothing new starts and the list screen underneath stays
        // open.
        viewer.onBackPressed();

        assertTrue(viewer.isFinishing());
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertFalse(creations.isFinishing());
    }

    @Test
    public void withoutStoragePermissionOrWithoutPicturesTheEmptyStateShows() throws Exception {
        saveClock("clock_1_1", 1, Color.RED);
        // Without the grant the grid gets an EmptyStateAdapter even though a picture exists, and
        // textempty stays hidden.
        SaveImageFolder creations = openCreations(false);
        assertTrue(grid(creations).getAdapter() instanceof EmptyStateAdapter);
        assertEquals(View.GONE, creations.findViewById(R.id.textempty).getVisibility());

        assertTrue(new File(folder, "clock_1_1").delete());
        // With the grant but no pictures the adapter has zero items, so no ad row either, and
        // textempty shows.
        creations = openCreations(true);
        assertEquals(0, grid(creations).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, creations.findViewById(R.id.textempty).getVisibility());
    }

    @Test
    public void picturesAreListedNewestFirst() throws Exception {
        // Write order differs from time order, so the listing must sort by modification time:
        // minute 3, then 2, then 1. The tile in row 1 therefore opens position 0.
        saveClock("older_1_1", 1, Color.RED);
        saveClock("newest_1_1", 3, Color.GREEN);
        saveClock("newer_1_1", 2, Color.BLUE);

        ImageViewPager viewer = tap(openCreations(true), 1);

        assertEquals("newest_1_1", fileName(0));
        assertEquals("newer_1_1", fileName(1));
        assertEquals("older_1_1", fileName(2));
        assertEquals(0, viewer.getIntent().getIntExtra("position", -1));
    }

    @Test
    public void anAdRowOpensEveryThirteenRowsAndTilesStillOpenTheirOwnPicture() throws Exception {
        // Fourteen pictures give sixteen items: ad rows, view type 1, at rows 0 and 13, and
        // pictures, type 0, everywhere else.
        for (int minute = 1; minute <= 14; minute++) {
            saveClock("clock_" + minute + "_0", minute, Color.RED);
        }
        SaveImageFolder creations = openCreations(true);
        RecyclerView.Adapter<?> adapter = grid(creations).getAdapter();

        assertEquals(16, adapter.getItemCount());
        for (int row = 0; row < 16; row++) {
            assertEquals("row " + row, row == 0 || row == 13 ? 1 : 0, adapter.getItemViewType(row));
        }
        // Row 14 comes after rows 1 to 12 (pictures 0 to 11) and ad row 13, so it holds picture
        // 12; newest first, that is the minute-2 file, clock_2_0.
        ImageViewPager viewer = tap(creations, 14);
        assertEquals(12, viewer.getIntent().getIntExtra("position", -1));
        assertEquals("clock_2_0", fileName(12));
    }

    @Test
    public void setWallpaperReadsTheNumbersFromPartsOneAndTwoOfTheName() throws Exception {
        // Newest first, rows 1 to 3 are clock_12_305_x, clock_7 and clock_a_2. Only the first
        // yields numbers, 12 and 305, with its extra part ignored; the other two lack part 2 or
        // have a non-number in part 1.
        saveClock("clock_12_305_x", 3, Color.RED);
        saveClock("clock_7", 2, Color.RED);
        saveClock("clock_a_2", 1, Color.RED);
        SaveImageFolder creations = openCreations(true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(creations);

        for (int row = 1; row <= 3; row++) {
            ImageViewPager viewer = tap(creations, row);
            // Counting toasts before the click lets the check below demand exactly one new toast
            // for each failing name.
            int toasts = ShadowToast.shownToastCount();
            viewer.findViewById(R.id.setwall_viewpager).performClick();
            idle(1000);
            Intent chooser = shadowOf(viewer).getNextStartedActivity();
            if (row == 1) {
                assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
                assertEquals(12, prefs.getInt("photo_clock_pos", -1));
                assertEquals(305, prefs.getInt("project_allah", -1));
            } else {
                // The file name serves as the failure message, so a wrongly accepted name shows
                // which one.
                assertNull(fileName(row - 1), chooser);
                assertEquals(toasts + 1, ShadowToast.shownToastCount());
                assertEquals("Error setting Wallpaper", ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
