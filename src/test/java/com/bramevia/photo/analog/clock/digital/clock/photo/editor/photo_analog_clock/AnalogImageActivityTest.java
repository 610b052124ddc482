/*
 * Robolectric tests, with native graphics so bitmaps hold real pixels, of the analog clock photo
 * editor as reached from the front screen: bundled, colour and cropped gallery backgrounds, blur,
 * the five colour bars and clock style, the size and alignment panels, the settings toggles, the
 * wallpaper button and the back key. Most tests click through the panels with the Screens helpers,
 * then read pixels, view bounds or stored preferences. Saved choices are checked by destroying a
 * first editor and opening a second. ClockView's hand drawables are static and are cleared before
 * each test.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_analog_clock;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.AnalogClockService;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.Crop.CropImage;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.Screens;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.Wallpapers;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Set;

import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Screens.click;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Screens.openFromFront;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Screens.photo;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Screens.prefs;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.Screens.slide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalogImageActivityTest {
    /**
     * Write permission, granted for the gallery tests and reported back in the permission test.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Holds the photo.png handed back as the gallery's pick; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The hands are static, as on a device where the process outlives the editor: each test starts anew. */
    @Before
    public void freshHands() {
        ClockView.hourHandDrawable = null;
        ClockView.minuteHandDrawable = null;
        ClockView.secondsDrawable = null;
    }

    /** Opens the editor as a user does: the Analog clock button on the front screen. */
    private static ActivityController<AnalogImageActivity> openEditor() {
        return openFromFront(R.id.front_analog_clock, AnalogImageActivity.class);
    }

    private static void tapBackground(Activity editor, int position) {
        RecyclerView list = editor.findViewById(R.id.bgs_analog_recycleview);
        list.scrollToPosition(position);
        // Idling lets the RecyclerView lay out after the scroll; findViewHolderForAdapterPosition
        // gives null for a row not yet bound, and the click would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Bitmap image(Activity editor, int id) {
        // Works only while the ImageView holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(id)).getDrawable()).getBitmap();
    }

    private static Bitmap shown(Activity editor) {
        return image(editor, R.id.backgroundimage_analog);
    }

    private static boolean checked(Activity editor, int id) {
        return ((RadioButton) editor.findViewById(id)).isChecked();
    }

    /** Picks the photo in the gallery and returns the crop screen the editor opens for it. */
    private Intent pickPhoto(AnalogImageActivity editor) throws Exception {
        // Position 0 of the background list opens the gallery.
        tapBackground(editor, 0);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery answers RESULT_OK with the Uri of a photo made by Screens.photo; the editor
        // must answer by starting CropImage.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(folder.newFile("photo.png"))));
        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        return crop;
    }

    /** Presses a button on the crop screen and hands its answer back to the editor. */
    private static void crop(AnalogImageActivity editor, Intent cropIntent, int button) {
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropIntent).setup().get();
        crop.findViewById(button).performClick();
        // The crop screen's result code and data are handed to the editor as the platform would
        // deliver them on finish.
        shadowOf(editor).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @Test
    public void bundledAndColourBackgrounds() {
        AnalogImageActivity editor = openEditor().get();
        click(editor, R.id.analog_backgrounds);

        // Position 5 shows the bundled c_bg4; only its top-left pixel is compared with what the
        // editor shows.
        tapBackground(editor, 5);
        Bitmap bundled = BitmapFactory.decodeResource(editor.getResources(), R.drawable.c_bg4);
        assertEquals(bundled.getPixel(0, 0), shown(editor).getPixel(0, 0));

        // Position 1 is a colour background, which opens the colour bar.
        tapBackground(editor, 1);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.colorseekarlinear_analog).getVisibility());
        // Red on the colour bar: with the gradient box checked, red at the top fading to black.
        ((SeekBar) editor.findViewById(R.id.bgcolorseekbar_analog)).setProgress(5 * 255);
        Bitmap gradient = shown(editor);
        assertEquals(bundled.getWidth(), gradient.getWidth());
        assertTrue(Color.red(gradient.getPixel(0, 0)) > 240);
        assertTrue(Color.red(gradient.getPixel(0, gradient.getHeight() - 1)) < 15);

        // Clicking the gradient box turns the gradient off, so red now fills the picture from top
        // row to bottom row.
        editor.findViewById(R.id.bg_gradient_analog).performClick();
        Bitmap flat = shown(editor);
        assertEquals(Color.RED, flat.getPixel(0, 0));
        assertEquals(Color.RED, flat.getPixel(0, flat.getHeight() - 1));
    }

    @Test
    public void galleryPhotoIsCroppedThenBlurredAndUnblurred() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        AnalogImageActivity editor = openEditor().get();
        click(editor, R.id.analog_backgrounds);

        Intent cropIntent = pickPhoto(editor);
        crop(editor, cropIntent, R.id.crop_save);
        Bitmap cropped = shown(editor);
        assertEquals(80, cropped.getWidth());
        assertEquals(Color.RED, cropped.getPixel(0, 0));

        click(editor, R.id.bgblur_analog);
        // Blur shows its own seek bar panel.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.bgseekbarlayout_analog).getVisibility());
        SeekBar blur = editor.findViewById(R.id.bgseekbar_analog);
        blur.setProgress(10);
        // Where red met blue, the blurred picture mixes the two.
        Bitmap blurred = shown(editor);
        // Samples one pixel left of the middle column, at mid height.
        int edge = blurred.getPixel(blurred.getWidth() / 2 - 1, blurred.getHeight() / 2);
        assertTrue(Color.red(edge) > 0 && Color.blue(edge) > 0);
        blur.setProgress(0);
        // Blur set back to 0 must show the cropped bitmap again, compared with assertEquals.
        assertEquals(cropped, shown(editor));
    }

    @Test
    public void theFiveColourBarsAndTheStyleRecolourTheClock() {
        AnalogImageActivity editor = openEditor().get();
        // Each colour button below is followed by a slide of its own bar to 0.5.
        click(editor, R.id.analog_color_options);

        Bitmap dial = image(editor, R.id.dialimage);
        click(editor, R.id.dial_color);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.dialcolor_seekbar_layout).getVisibility());
        slide(editor.findViewById(R.id.dialcolor_seekbar), 0.5f);
        assertNotSame(dial, image(editor, R.id.dialimage));
        // dial_color is read with white as default, so the check fails both if nothing was stored
        // and if white itself was kept.
        assertNotEquals(Color.WHITE, prefs().getInt("dial_color", Color.WHITE));

        click(editor, R.id.clock_text_color);
        slide(editor.findViewById(R.id.textcolor_seekbar), 0.5f);
        assertNotEquals(Color.WHITE, prefs().getInt("clock_text_color", Color.WHITE));
        // Numbers are recoloured by a colour filter on the dialnums image.
        assertTrue(((ImageView) editor.findViewById(R.id.dialnums)).getColorFilter() != null);

        click(editor, R.id.inner_text_color);
        slide(editor.findViewById(R.id.innertext_seekbar), 0.5f);
        int text = prefs().getInt("inner_text_color", Color.WHITE);
        assertNotEquals(Color.WHITE, text);
        assertEquals(text, ((TextView) editor.findViewById(R.id.text_time)).getCurrentTextColor());
        // One stored inner text colour sets both the time and the day text.
        assertEquals(text, ((TextView) editor.findViewById(R.id.text_day)).getCurrentTextColor());

        Drawable hour = ClockView.hourHandDrawable;
        click(editor, R.id.hands_color);
        slide(editor.findViewById(R.id.handscolor_seekbar), 0.5f);
        // The hand drawables are static on ClockView; a new object after the slide shows the hands
        // were rebuilt.
        assertNotSame(hour, ClockView.hourHandDrawable);

        Drawable seconds = ClockView.secondsDrawable;
        click(editor, R.id.seconds_color);
        slide(editor.findViewById(R.id.secondscolor_seekbar), 0.5f);
        assertNotSame(seconds, ClockView.secondsDrawable);

        // The normal style paints the dial and the hands flat, in their colours.
        editor.onBackPressed();
        // With the first back closing the colour bar, this second one closes the colour panel,
        // back to the bar where clock options sit.
        editor.onBackPressed();
        click(editor, R.id.analog_clock_options);
        click(editor, R.id.analog_clock_style);
        dial = image(editor, R.id.dialimage);
        hour = ClockView.hourHandDrawable;
        click(editor, R.id.radio_normal);
        assertNotSame(dial, image(editor, R.id.dialimage));
        // The normal style rebuilds both the dial and the hands.
        assertNotSame(hour, ClockView.hourHandDrawable);
        // Normal stores set_Gradient as 0; the default 1 would fail the check if nothing were
        // stored.
        assertEquals(0, prefs().getInt("set_Gradient", 1));
        Bitmap flat = image(editor, R.id.dialimage);
        // The dial's centre pixel is exactly the stored dial colour.
        assertEquals(prefs().getInt("dial_color", 0), flat.getPixel(flat.getWidth() / 2, flat.getHeight() / 2));
    }

    /** Whether every opaque pixel of the dial is the one colour, as the normal style paints it. */
    private static boolean flat(Bitmap dial, int colour) {
        // Pixels with any transparency are skipped, so only the opaque painted part of the dial is
        // checked.
        for (int x = 0; x < dial.getWidth(); x++)
            for (int y = 0; y < dial.getHeight(); y++)
                if (Color.alpha(dial.getPixel(x, y)) == 255 && dial.getPixel(x, y) != colour)
                    return false;
        return true;
    }

    @Test
    public void theDialColourBarAndTheRestoreKeepTheChosenStyle() {
        ActivityController<AnalogImageActivity> first = openEditor();
        AnalogImageActivity editor = first.get();
        click(editor, R.id.analog_color_options);
        click(editor, R.id.dial_color);
        slide(editor.findViewById(R.id.dialcolor_seekbar), 0.5f);
        // In the default style a recoloured dial is not one flat colour.
        assertFalse(flat(image(editor, R.id.dialimage), prefs().getInt("dial_color", 0)));

        editor.onBackPressed();
        editor.onBackPressed();
        click(editor, R.id.analog_clock_options);
        click(editor, R.id.analog_clock_style);
        click(editor, R.id.radio_normal);
        editor.onBackPressed();
        editor.onBackPressed();
        click(editor, R.id.analog_color_options);
        click(editor, R.id.dial_color);
        // A dial recolour after the switch to normal must keep the flat style, at 0.7 of the bar
        // this time.
        slide(editor.findViewById(R.id.dialcolor_seekbar), 0.7f);
        int colour = prefs().getInt("dial_color", 0);
        assertTrue(flat(image(editor, R.id.dialimage), colour));
        // The first editor is destroyed and a new one opened, which must restore both the style
        // and the flat dial.
        first.pause().stop().destroy();

        AnalogImageActivity again = openEditor().get();
        assertTrue(checked(again, R.id.radio_normal));
        assertTrue(flat(image(again, R.id.dialimage), colour));
    }

    @Test
    public void aColourBarSnapsBackFromTheExcludedColoursAndKeepsOnlyWhatIsReleased() {
        AnalogImageActivity editor = openEditor().get();
        click(editor, R.id.analog_color_options);
        click(editor, R.id.dial_color);
        SeekBar bar = editor.findViewById(R.id.dialcolor_seekbar);
        slide(editor.findViewById(R.id.dialcolor_seekbar), 0.5f);
        // The bar position and stored colour after a released slide to the middle are the baseline
        // for the checks below.
        int progress = bar.getProgress();
        int kept = prefs().getInt("dial_color", 0);

        // Black, at the start of the bar, is never kept: the bar goes back and nothing is saved.
        slide(editor.findViewById(R.id.dialcolor_seekbar), 0f);
        assertEquals(progress, bar.getProgress());
        assertEquals(kept, prefs().getInt("dial_color", 0));
        // So is the dark blue a hundred steps on (0xff000064).
        bar.setProgress(100);
        assertEquals(progress, bar.getProgress());
        // A colour the thumb passes without being released recolours nothing.
        bar.setProgress(progress + 300);
        assertEquals(kept, prefs().getInt("dial_color", 0));
    }

    @Test
    public void thePanelsSizeAndPlaceTheClock() {
        AnalogImageActivity editor = openEditor().get();
        // frame is the clock view and screen its parent, against whose edges the alignments are
        // checked.
        View frame = editor.findViewById(R.id.clockview);
        View screen = (View) frame.getParent();
        // Width of the innerimage mipmap: the large size equals it and the small size is half,
        // rounded down by integer division.
        int dial = BitmapFactory.decodeResource(editor.getResources(), R.mipmap.innerimage).getWidth();
        click(editor, R.id.analog_clock_options);

        click(editor, R.id.analog_clock_size);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.clocksize_layout).getVisibility());
        click(editor, R.id.radio_large);
        assertEquals(dial, frame.getWidth());
        click(editor, R.id.radio_small);
        assertEquals(dial / 2, frame.getWidth());

        // One panel at a time: opening the horizontal panel closes the size panel.
        click(editor, R.id.analog_hor_align);
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.clocksize_layout).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.clockhoralign_layout).getVisibility());
        click(editor, R.id.radio_right);
        // Right puts the frame's right edge on the parent's; left puts its left edge at 0.
        assertEquals(screen.getWidth(), frame.getRight());
        click(editor, R.id.radio_left);
        assertEquals(0, frame.getLeft());

        click(editor, R.id.analog_ver_align);
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.clockhoralign_layout).getVisibility());
        click(editor, R.id.radio_bottom);
        // Bottom and top act likewise on the vertical edges.
        assertEquals(screen.getHeight(), frame.getBottom());
        click(editor, R.id.radio_top);
        assertEquals(0, frame.getTop());
        // The small size chosen earlier still holds after both alignments.
        assertEquals(dial / 2, frame.getWidth());
    }

    /** Checks that the time and date box stands at the clock frame's middle height. */
    private static void textAtMidHeight(Activity editor) {
        View text = editor.findViewById(R.id.textlayout);
        View frame = editor.findViewById(R.id.clockview);
        // Compares doubled centres, top plus bottom, so no halving is needed; the delta of 1
        // absorbs rounding.
        assertEquals(frame.getTop() + frame.getBottom(), text.getTop() + text.getBottom(), 1);
    }

    @Test
    public void theMiddleRowOnTheLeftCentresTheTextInTheClockFromEveryPanel() {
        ActivityController<AnalogImageActivity> first = openEditor();
        AnalogImageActivity editor = first.get();
        click(editor, R.id.analog_clock_options);
        click(editor, R.id.analog_hor_align);
        click(editor, R.id.radio_left);
        click(editor, R.id.analog_ver_align);
        // Left and middle are set first, the case named in the test.
        click(editor, R.id.radio_middle);
        textAtMidHeight(editor);

        click(editor, R.id.analog_hor_align);
        click(editor, R.id.radio_center);
        // Passing through centre and back to left must still leave the text centred.
        click(editor, R.id.radio_left);
        textAtMidHeight(editor);

        click(editor, R.id.analog_clock_size);
        // A size change made afterwards must keep it centred too.
        click(editor, R.id.radio_small);
        textAtMidHeight(editor);
        first.pause().stop().destroy();

        AnalogImageActivity again = openEditor().get();
        // Idling the main looper runs work the reopened editor posted before its bounds are read.
        shadowOf(Looper.getMainLooper()).idle();
        textAtMidHeight(again);
    }

    @Test
    public void closingTheEditorStopsItsClockTimer() throws Exception {
        Set<Thread> before = Screens.timerThreads();
        ActivityController<AnalogImageActivity> controller = openEditor();
        Set<Thread> started = Screens.timerThreads();
        // Removing the threads that existed before leaves only the timer threads the editor
        // started.
        started.removeAll(before);
        controller.pause().stop().destroy();
        for (Thread thread : started) {
            // Each such thread gets a second to end after the editor is destroyed.
            thread.join(1000);
            assertFalse(thread.isAlive());
        }
    }

    @Test
    public void withNoSizeChosenAnAlignmentKeepsTheClockMedium() {
        AnalogImageActivity editor = openEditor().get();
        View frame = editor.findViewById(R.id.clockview);
        // The width before any size is chosen is the medium size.
        int medium = frame.getWidth();
        click(editor, R.id.analog_clock_options);

        click(editor, R.id.analog_clock_size);
        // The size panel is opened but left without a choice before moving on; the clock must stay
        // medium with its button checked.
        click(editor, R.id.analog_hor_align);
        click(editor, R.id.radio_left);

        assertTrue(checked(editor, R.id.radio_medium));
        assertEquals(medium, frame.getWidth());
    }

    @Test
    public void everyChoiceComesBackWhenTheEditorIsOpenedAgain() {
        ActivityController<AnalogImageActivity> first = openEditor();
        AnalogImageActivity editor = first.get();
        click(editor, R.id.analog_clock_options);
        click(editor, R.id.analog_clock_size);
        click(editor, R.id.radio_small);
        click(editor, R.id.analog_clock_style);
        click(editor, R.id.radio_normal);
        click(editor, R.id.analog_hor_align);
        click(editor, R.id.radio_right);
        click(editor, R.id.analog_ver_align);
        click(editor, R.id.radio_bottom);
        click(editor, R.id.analog_color_options);
        click(editor, R.id.inner_text_color);
        slide(editor.findViewById(R.id.innertext_seekbar), 0.5f);
        // The bar position and the resulting day text colour are kept for comparison with the
        // reopened editor.
        int progress = ((SeekBar) editor.findViewById(R.id.innertext_seekbar)).getProgress();
        int text = ((TextView) editor.findViewById(R.id.text_day)).getCurrentTextColor();
        first.pause().stop().destroy();

        AnalogImageActivity again = openEditor().get();
        // Posted work runs before the restored choices are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(checked(again, R.id.radio_small));
        assertTrue(checked(again, R.id.radio_normal));
        assertTrue(checked(again, R.id.radio_right));
        assertTrue(checked(again, R.id.radio_bottom));
        View frame = again.findViewById(R.id.clockview);
        View screen = (View) frame.getParent();
        // Right and bottom alignment come back as edge positions, not only as checked buttons.
        assertEquals(screen.getWidth(), frame.getRight());
        assertEquals(screen.getHeight(), frame.getBottom());
        assertEquals(progress, ((SeekBar) again.findViewById(R.id.innertext_seekbar)).getProgress());
        assertEquals(text, ((TextView) again.findViewById(R.id.text_day)).getCurrentTextColor());
    }

    @Test
    public void theSettingsTogglesShowInTheEditorOnReturn() throws Exception {
        ActivityController<AnalogImageActivity> controller = openEditor();
        AnalogImageActivity editor = controller.get();
        // A fresh editor: seconds hand, digital time, day and month shown.
        assertEquals(255, ClockView.secondsDrawable.getAlpha());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.text_day).getVisibility());

        // Both settings buttons open the one settings screen.
        click(editor, R.id.analog_clock_settings);
        assertEquals(Analog_Clock_SettingsActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        click(editor, R.id.settings);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Analog_Clock_SettingsActivity.class.getName(), next.getComponent().getClassName());
        Analog_Clock_SettingsActivity settings = Robolectric.buildActivity(Analog_Clock_SettingsActivity.class, next).setup().get();
        // The editor is paused while settings is in front and resumed after, as on a device, so it
        // reads the toggles on return.
        controller.pause();
        ListView list = settings.findViewById(android.R.id.list);
        assertEquals(5, list.getCount());
        // Each of the five rows is clicked once, turning over every toggle from its default.
        for (int i = 0; i < 5; i++) {
            list.performItemClick(null, i, 0);
        }
        controller.resume();
        // Sleeps just over a second so the editor's clock timer can tick, then idles the main
        // looper to run what it posted.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();

        // The time text still holds an hh:mm:ss value, though the time view itself is hidden.
        assertTrue(((TextView) editor.findViewById(R.id.text_time)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        // Alpha 0 means the seconds hand is still drawn, but invisibly.
        assertEquals(0, ClockView.secondsDrawable.getAlpha());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.text_time).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.text_day).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.text_month).getVisibility());
    }

    /** Turns the seconds hand setting over on the settings screen and comes back to the editor. */
    private static void toggleSeconds(ActivityController<AnalogImageActivity> controller) {
        click(controller.get(), R.id.settings);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        Analog_Clock_SettingsActivity settings = Robolectric.buildActivity(Analog_Clock_SettingsActivity.class, next).setup().get();
        controller.pause();
        ((ListView) settings.findViewById(android.R.id.list)).performItemClick(null, 1, 0);
        controller.resume();
    }

    /** Whether the editor's clock draws anything but its hour and minute hands, made clear here. */
    private static boolean secondsHandDrawn(AnalogImageActivity editor) {
        ViewGroup controls = editor.findViewById(R.id.controls_analog);
        // The last child of controls_analog is taken as the clock.
        View clock = controls.getChildAt(controls.getChildCount() - 1);
        // Hour and minute hands become one transparent pixel, since a new ARGB_8888 bitmap starts
        // all zero, so only the seconds hand can leave colour.
        ClockView.hourHandDrawable = new BitmapDrawable(editor.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        ClockView.minuteHandDrawable = ClockView.hourHandDrawable;
        Bitmap drawn = Bitmap.createBitmap(clock.getWidth(), clock.getHeight(), Bitmap.Config.ARGB_8888);
        clock.draw(new Canvas(drawn));
        // The count of transparent pixels over the full height is compared with width times
        // height; any fewer means the clock drew something.
        return Wallpapers.count(drawn, Color.TRANSPARENT, 0, drawn.getHeight()) < drawn.getWidth() * drawn.getHeight();
    }

    @Test
    public void theSecondsHandSettingTakesTheHandOffTheEditorsClockAndBack() {
        ActivityController<AnalogImageActivity> controller = openEditor();
        assertTrue(secondsHandDrawn(controller.get()));

        toggleSeconds(controller);
        // set_Seconds defaults to true; one toggle stores false.
        assertFalse(prefs().getBoolean("set_Seconds", true));
        assertFalse(secondsHandDrawn(controller.get()));
        // Recolouring the hand or restyling the clock leaves it off.
        AnalogImageActivity editor = controller.get();
        click(editor, R.id.analog_color_options);
        click(editor, R.id.seconds_color);
        slide(editor.findViewById(R.id.secondscolor_seekbar), 0.5f);
        // The seconds colour bar does not bring the hand back.
        assertFalse(secondsHandDrawn(editor));
        editor.onBackPressed();
        editor.onBackPressed();
        click(editor, R.id.analog_clock_options);
        click(editor, R.id.analog_clock_style);
        click(editor, R.id.radio_normal);
        assertFalse(secondsHandDrawn(editor));

        toggleSeconds(controller);
        // A second toggle brings the hand back.
        assertTrue(secondsHandDrawn(controller.get()));
    }

    @Test
    public void setWallpaperSavesThePictureAndAsksForTheAnalogClockWallpaper() throws Exception {
        AnalogImageActivity editor = openEditor().get();

        click(editor, R.id.analog_setwall);
        // runUntilNextScreen is given 10000 to reach the next started screen, the wallpaper
        // chooser.
        Intent chooser = Screens.runUntilNextScreen(editor, 10000);

        // Wallpapers.assertAsksFor checks the chooser against AnalogClockService.
        Wallpapers.assertAsksFor(chooser, editor, AnalogClockService.class);
        // imagepath_analog names the saved picture, which must decode at the shown background's
        // width; swipevalue_analog is stored as 1.
        Bitmap saved = BitmapFactory.decodeFile(prefs().getString("imagepath_analog", null));
        assertEquals(shown(editor).getWidth(), saved.getWidth());
        assertEquals(1, prefs().getInt("swipevalue_analog", -1));

        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, null);
        // RESULT_OK from the chooser shows the "Wallpaper is set" toast.
        assertEquals("Wallpaper is set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheOpenPanelFirstThenTheEditor() {
        AnalogImageActivity editor = openEditor().get();
        click(editor, R.id.analog_color_options);
        click(editor, R.id.dial_color);

        // The first back closes the dial colour bar and leaves the colour panel open.
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.dialcolor_seekbar_layout).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.analog_colorlayout).getVisibility());
        // The second back closes the colour panel and brings back the bottom bar.
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.analog_colorlayout).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.analog_bottomlayout).getVisibility());

        // Blur is opened before clock options; the backs below must close the size panel, then
        // clock options, and only then the editor.
        click(editor, R.id.bgblur_analog);
        click(editor, R.id.analog_clock_options);
        click(editor, R.id.analog_clock_size);
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.clocksize_layout).getVisibility());
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.analog_clockoptions).getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        // Only the third back finishes the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void withoutStoragePermissionTheGalleryAsksAndOpensOnceGranted() {
        AnalogImageActivity editor = openEditor().get();
        click(editor, R.id.analog_backgrounds);

        tapBackground(editor, 0);
        // Without the permission, the gallery tile starts a permission request instead of the
        // gallery.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(editor).getNextStartedActivity().getAction());
        // A denial reported under request code 1 opens nothing.
        editor.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(editor).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Once granted and reported under the same code, the gallery pick opens.
        editor.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(editor).getNextStartedActivity().getAction());
    }

    @Test
    public void aCancelledCropKeepsTheBackground() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        AnalogImageActivity editor = openEditor().get();
        click(editor, R.id.analog_backgrounds);
        Bitmap before = shown(editor);

        Intent cropIntent = pickPhoto(editor);
        crop(editor, cropIntent, R.id.crop_cancel);

        // After a cancelled crop the same background bitmap is still shown.
        assertEquals(before, shown(editor));
    }

    @Test
    public void theSecondHandPointsAtTheCurrentSecond() {
        Bitmap clear = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        ClockView.hourHandDrawable = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), clear);
        // Hour and minute hands are a single clear pixel, so only the seconds hand can show; the
        // view is 200 by 200, centred on 100,100.
        ClockView.minuteHandDrawable = ClockView.hourHandDrawable;
        ClockView clock = new ClockView(RuntimeEnvironment.getApplication());
        clock.layout(0, 0, 200, 200);
        Bitmap drawn;
        int second;
        // Draws again until the second read before drawing equals the one read after, so the
        // drawing cannot straddle a second boundary and the expected angle matches what was drawn.
        do {
            second = Calendar.getInstance().get(Calendar.SECOND);
            drawn = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            clock.draw(new Canvas(drawn));
        } while (second != Calendar.getInstance().get(Calendar.SECOND));

        // Two thirds of the way out along the hand, turned 6 degrees a second from 12 o'clock.
        double angle = Math.toRadians(second * 6);
        // Worked example: at second 15 the angle is 90 degrees, so x = 100 + 55 = 155 and y = 100
        // - 0 = 100; the opposite point checked is 45, 100.
        int x = (int) Math.round(100 + 55 * Math.sin(angle));
        int y = (int) Math.round(100 - 55 * Math.cos(angle));
        assertTrue(Color.alpha(drawn.getPixel(x, y)) > 0);
        // and nothing on the opposite side.
        assertEquals(0, Color.alpha(drawn.getPixel(200 - x, 200 - y)));
    }
}
