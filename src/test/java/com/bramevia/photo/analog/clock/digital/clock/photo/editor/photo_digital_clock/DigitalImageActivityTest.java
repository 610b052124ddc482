/*
 * Robolectric tests that drive the digital clock photo editor through its views and check the
 * preview, the saved preferences and the screens it starts. Each test opens the editor from the
 * front screen, clicks views by id, then reads back the background ImageView's bitmap, the clock
 * TextView's properties, or values in prefs(). Several tests pause and resume the editor's
 * ActivityController around a second activity built from the Intent the editor started, so the
 * editor's resume path must apply the changed settings. Time-dependent checks wait on tick() so
 * the clock's periodic update has landed before they assert.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_digital_clock;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.Crop.CropImage;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.Digital_Clock_Service;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.Screens;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.Wallpapers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Screens.click;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Screens.openFromFront;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Screens.photo;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Screens.prefs;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Screens.slide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DigitalImageActivityTest {
    /**
     * Granted only in the gallery test and passed into permission results; tests that never grant
     * it reach the request path instead of the picker.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * JUnit creates a fresh directory before each test and deletes it after, so the picked photo
     * file never outlives its test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opens the editor as a user does: the Digital clock button on the front screen. */
    private static ActivityController<DigitalImageActivity> openEditor() {
        return openFromFront(R.id.digital_clock, DigitalImageActivity.class);
    }

    /** Taps an icon in the open background list. */
    private static void tapBackground(Activity editor, int position) {
        RecyclerView list = editor.findViewById(R.id.bgs_digital_recycleview);
        // RecyclerView binds holders only for laid-out rows; without the scroll and the idle that
        // runs the pending layout, findViewHolderForAdapterPosition can return null and the click
        // throws NullPointerException.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Waits for the editor's clock to tick once. */
    private static void tick() throws InterruptedException {
        // 1100 ms rather than 1000 leaves a margin past one second; idle then runs the work queued
        // on the main looper, where views are updated.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap shown(Activity editor) {
        // Assumes the background ImageView holds a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.background_image)).getDrawable()).getBitmap();
    }

    @Test
    public void bundledAndColourBackgrounds() {
        DigitalImageActivity editor = openEditor().get();
        click(editor, R.id.digital_backgrounds);

        // Position 5 shows c_bg4 here and position 3 shows c_bg2 later, so bundled pictures sit
        // one place after their drawable number; position 0 opens the gallery and position 1 the
        // colour bar.
        tapBackground(editor, 5);
        Bitmap bundled = BitmapFactory.decodeResource(editor.getResources(), R.drawable.c_bg4);
        assertEquals(bundled.getPixel(0, 0), shown(editor).getPixel(0, 0));

        tapBackground(editor, 1);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.colorseekarlinear_digital).getVisibility());
        Bitmap before = shown(editor);
        ((SeekBar) editor.findViewById(R.id.bgcolorseekbar_digital)).setProgress(600);
        Bitmap gradient = shown(editor);
        // Bitmap does not override equals, so this checks that a new bitmap object replaced the
        // shown one once the seek bar moved.
        assertNotEquals(before, gradient);
        // The gradient is drawn at the bundled background's width.
        assertEquals(bundled.getWidth(), gradient.getWidth());
        editor.findViewById(R.id.bg_gradient_digital).performClick();
        // Tapping the gradient button replaces the picture again.
        assertNotEquals(gradient, shown(editor));
    }

    @Test
    public void galleryPhotoIsCroppedThenBlurredAndUnblurred() throws Exception {
        // Granted first so tapping position 0 goes straight to ACTION_PICK rather than the
        // permission request tested further down.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        DigitalImageActivity editor = openEditor().get();
        click(editor, R.id.digital_backgrounds);

        tapBackground(editor, 0);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The temporary file, passed through photo(), is returned as the picked image's data, as
        // the gallery would answer the pick intent.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(folder.newFile("photo.png"))));

        Intent cropIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), cropIntent.getComponent().getClassName());
        // The crop screen is built from the intent the editor started; its saved result code and
        // intent are then handed back to the editor as the crop result.
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropIntent).setup().get();
        crop.findViewById(R.id.crop_save).performClick();
        shadowOf(editor).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Bitmap cropped = shown(editor);
        // The crop comes back 80 pixels wide with a red top-left corner.
        assertEquals(80, cropped.getWidth());
        assertEquals(Color.RED, cropped.getPixel(0, 0));

        click(editor, R.id.bgblur_digital);
        SeekBar blur = editor.findViewById(R.id.bgseekbar_digital);
        blur.setProgress(10);
        // Where red met blue, the blurred picture mixes the two.
        Bitmap blurred = shown(editor);
        // For width 80 this reads x = 39, the last column before the middle, where red met blue
        // before blurring.
        int edge = blurred.getPixel(blurred.getWidth() / 2 - 1, blurred.getHeight() / 2);
        assertTrue(Color.red(edge) > 0 && Color.blue(edge) > 0);
        blur.setProgress(0);
        // Progress 0 restores the unblurred crop: x 39 is pure red again and the width stays 80.
        assertEquals(Color.RED, shown(editor).getPixel(39, 20));
        assertEquals(80, shown(editor).getWidth());

        // The wallpaper of a photo reads the photo itself, as the editor last showed it.
        click(editor, R.id.digital_setwall);
        // Fails if no next screen starts within 10000 ms.
        assertNotNull(Screens.runUntilNextScreen(editor, 10000));
        // 0 marks a gallery photo; the bundled picture stores 1 in the wallpaper test below.
        assertEquals(0, prefs().getInt("swipevalue_digital", -1));
        assertEquals(80, BitmapFactory.decodeFile(prefs().getString("galimagepath_digital", null)).getWidth());
    }

    @Test
    public void clockPanelsChangeThePreviewAndComeBackOnReopening() throws Exception {
        DigitalImageActivity editor = openEditor().get();
        click(editor, R.id.clock_options);
        TextView clock = editor.findViewById(R.id.clock);

        click(editor, R.id.clockcolor);
        SeekBar colours = editor.findViewById(R.id.color_seekbar);
        // Halfway along the bar gives a colour other than white, and the date follows the clock
        // colour.
        slide(colours, 0.5f);
        int colour = clock.getCurrentTextColor();
        assertNotEquals(Color.WHITE, colour);
        assertEquals(colour, ((TextView) editor.findViewById(R.id.date)).getCurrentTextColor());

        // Small size, top alignment, date format 5 and brightness 50, each chosen through its own
        // panel.
        click(editor, R.id.clocksize);
        click(editor, R.id.radio_small_digital);
        click(editor, R.id.clockalignment);
        click(editor, R.id.radio_top100);
        click(editor, R.id.dateformat);
        click(editor, R.id.format5);
        click(editor, R.id.clockbrightness);
        ((SeekBar) editor.findViewById(R.id.brightness_seekbar)).setProgress(50);
        // The time and date texts are rewritten on a tick, so one must pass before checking.
        tick();
        assertPanelsShown(editor, colour);

        // A second editor opened while the first stays alive can only learn these choices from
        // stored settings, so matching values prove they were saved.
        DigitalImageActivity reopened = openEditor().get();
        tick();
        assertPanelsShown(reopened, colour);
        // The colour bar's position is restored too, not just the colour.
        assertEquals(colours.getProgress(), ((SeekBar) reopened.findViewById(R.id.color_seekbar)).getProgress());
    }

    /** Small text, at the top, the date as dd / MM / yyyy, half bright, in the colour. */
    private static void assertPanelsShown(DigitalImageActivity editor, int colour) {
        TextView clock = editor.findViewById(R.id.clock);
        // Small text is 60 sp converted through the display metrics; the 0.01 delta absorbs float
        // rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 60,
                editor.getResources().getDisplayMetrics()), clock.getTextSize(), 0.01);
        // Top alignment puts clockLayout at top 0 within its parent.
        assertEquals(0, editor.findViewById(R.id.clockLayout).getTop());
        assertEquals(new SimpleDateFormat("dd / MM / yyyy", Locale.getDefault()).format(new Date()),
                ((TextView) editor.findViewById(R.id.date)).getText().toString());
        // Brightness progress 50 shows as alpha 0.5.
        assertEquals(0.5f, clock.getAlpha(), 0.001);
        assertEquals(colour, clock.getCurrentTextColor());
    }

    @Test
    public void displayOptionsAndSettingsShowInTheEditorOnReturn() throws Exception {
        // The controller is kept so the editor can be paused and resumed around the other screens,
        // as Android does when one covers it.
        ActivityController<DigitalImageActivity> controller = openEditor();
        DigitalImageActivity editor = controller.get();
        click(editor, R.id.clock_options);
        click(editor, R.id.display_options);
        Intent next = shadowOf(editor).getNextStartedActivity();
        DisplaySettingsActivity display = Robolectric.buildActivity(DisplaySettingsActivity.class, next).setup().get();
        controller.pause();

        // After these two rows the editor shows HH:mm, with AM/PM and seconds hidden and no text
        // shadow.
        click(display, R.id.view3);
        click(display, R.id.view4);
        // 24-hour in the preview: two-digit hours and no AM or PM.
        assertTrue(((TextView) display.findViewById(R.id.digital_clock_subtext)).getText().toString().matches("\\d\\d:\\d\\d"));
        click(display, R.id.ok_item);
        // OK closes the display screen.
        assertTrue(display.isFinishing());
        controller.resume();
        tick();

        TextView clock = editor.findViewById(R.id.clock);
        // Compared with the current time in the default locale, so the tick must run first.
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()), clock.getText().toString());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.clockampm).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.clocksec).getVisibility());
        assertEquals(0f, clock.getShadowRadius(), 0);

        click(editor, R.id.digital_settings);
        next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Digital_Clock_SettingsActivity.class.getName(), next.getComponent().getClassName());
        Digital_Clock_SettingsActivity settings = Robolectric.buildActivity(Digital_Clock_SettingsActivity.class, next).setup().get();
        controller.pause();
        ListView list = settings.findViewById(android.R.id.list);
        // The second settings row, clicked with no view; the clock shadow radius goes from 0 to
        // 15.
        list.performItemClick(null, 1, 0);
        controller.resume();

        // Resuming alone applies it, with no tick.
        assertEquals(15f, clock.getShadowRadius(), 0);
    }

    @Test
    public void displayOptionsPreviewKeepsItsFormatAndTheClockTimersEndWithTheirScreens() throws Exception {
        // Threads taken before opening, so only timers started by these screens are checked.
        Set<Thread> before = Screens.timerThreads();
        ActivityController<DigitalImageActivity> editor = openEditor();
        ActivityController<DisplaySettingsActivity> display = Robolectric.buildActivity(DisplaySettingsActivity.class).setup();
        TextView preview = display.get().findViewById(R.id.digital_clock_subtext);

        // Back from a pause, the preview's tick shows the stored 24-hour format; a tap on the row
        // turns it to 12-hour, and the next tick keeps that.
        display.pause();
        // Written while paused, so resume must reread it; true gives the two-digit, no-suffix
        // format checked next.
        prefs().edit().putBoolean("set_Format_digital", true).commit();
        display.resume();
        tick();
        assertTrue(preview.getText().toString().matches("\\d\\d:\\d\\d"));
        display.get().findViewById(R.id.view3).performClick();
        // The 12-hour form adds a space and a non-space marker after the time, and the next tick
        // keeps it.
        assertTrue(preview.getText().toString().matches("\\d\\d:\\d\\d \\S+"));
        tick();
        assertTrue(preview.getText().toString().matches("\\d\\d:\\d\\d \\S+"));

        Set<Thread> timers = Screens.timerThreads();
        // Leaves only the threads started by the two screens opened here.
        timers.removeAll(before);
        display.pause().stop().destroy();
        editor.pause().stop().destroy();
        for (Thread timer : timers) {
            // Each timer gets up to 2 s to end once its screen is destroyed; one still alive fails
            // the test.
            timer.join(2000);
            assertFalse(timer.isAlive());
        }
    }

    @Test
    public void setWallpaperSavesThePictureAndAsksForTheDigitalClockWallpaper() throws Exception {
        DigitalImageActivity editor = openEditor().get();

        click(editor, R.id.digital_setwall);
        Intent chooser = Screens.runUntilNextScreen(editor, 10000);

        Wallpapers.assertAsksFor(chooser, editor, Digital_Clock_Service.class);
        // The bundled picture is saved under imagepath_digital, while a gallery photo goes under
        // galimagepath_digital; the saved width matches the shown bitmap.
        Bitmap saved = BitmapFactory.decodeFile(prefs().getString("imagepath_digital", null));
        assertEquals(shown(editor).getWidth(), saved.getWidth());
        assertEquals(1, prefs().getInt("swipevalue_digital", -1));
    }

    @Test
    public void withoutStoragePermissionTheGalleryAsksAndOpensOnceGranted() {
        DigitalImageActivity editor = openEditor().get();
        click(editor, R.id.digital_backgrounds);

        tapBackground(editor, 0);
        // Robolectric records a permission request as a started activity with this action; request
        // code 1 is the one the test passes back to onRequestPermissionsResult.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(editor).getNextStartedActivity().getAction());
        assertEquals(1, shadowOf(editor).getLastRequestedPermission().requestCode);

        // Granted on the application before the result arrives, so the granted state matches the
        // result passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        editor.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(editor).getNextStartedActivity().getAction());
    }

    @Test
    public void refusedStoragePermissionLeavesTheEditorWorking() {
        DigitalImageActivity editor = openEditor().get();
        click(editor, R.id.digital_backgrounds);
        tapBackground(editor, 0);
        // Discards the request intent, so the null check below only sees activities started after
        // the refusal.
        shadowOf(editor).getNextStartedActivity();

        editor.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});

        // A refusal starts nothing, yet bundled backgrounds still apply.
        assertNull(shadowOf(editor).getNextStartedActivity());
        tapBackground(editor, 3);
        Bitmap bundled = BitmapFactory.decodeResource(editor.getResources(), R.drawable.c_bg2);
        assertEquals(bundled.getPixel(0, 0), shown(editor).getPixel(0, 0));
    }

    @Test
    public void backClosesTheOpenPanelFirstThenTheEditor() {
        DigitalImageActivity editor = openEditor().get();
        click(editor, R.id.clock_options);
        click(editor, R.id.clocksize);

        // Back first hides the size panel and shows clock options again, then returns to the
        // bottom bar, and only the third press finishes the editor.
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.clocksize_layout_digital).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.clockoptions_layout).getVisibility());
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.clockoptions_layout).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.digital_bottomlayout).getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theColourBarSnapsBackFromAnExcludedColour() {
        DigitalImageActivity editor = openEditor().get();
        click(editor, R.id.clock_options);
        click(editor, R.id.clockcolor);
        SeekBar colours = editor.findViewById(R.id.color_seekbar);
        slide(colours, 0.5f);
        int progress = colours.getProgress();
        int colour = ((TextView) editor.findViewById(R.id.clock)).getCurrentTextColor();

        // The far left of the bar is black, one of the two colours the clock never takes.
        slide(colours, 0f);

        // Black at the far left is refused: progress, clock colour and the stored
        // mon_text_color_digital all keep the halfway values.
        assertEquals(progress, colours.getProgress());
        assertEquals(colour, ((TextView) editor.findViewById(R.id.clock)).getCurrentTextColor());
        assertEquals(colour, prefs().getInt("mon_text_color_digital", 0));
    }
}
