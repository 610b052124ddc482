/*
 * Exercises the crop screen through real touches. Each test writes a picture to a temporary file,
 * opens the screen on its path, drags on the crop view and taps save or cancel. It then decodes
 * the file to check what was written back. Screen offsets are turned into picture pixels by the
 * scale at which the picture fits the view.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.Crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropImageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 100 x 50 picture, red on its left half and blue on its right, opened in the crop screen. */
    private CropImage open(File file, int aspect) throws Exception {
        Screens.photo(file);
        // An aspect of 0 on both axes leaves the frame free to take any shape; 1 and 1 keep it
        // square.
        Intent intent = new Intent().putExtra("image-path", file.getPath()).putExtra("scale", true)
                .putExtra("aspectX", aspect).putExtra("aspectY", aspect);
        return Robolectric.buildActivity(CropImage.class, intent).setup().get();
    }

    private static void drag(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void saveWritesTheMovedFrameBackAndReturnsThePath() throws Exception {
        File file = folder.newFile();
        CropImage crop = open(file, 0);
        View cropView = ((FrameLayout) crop.findViewById(R.id.crop_area)).getChildAt(0);

        // Dragged far to the left, the frame stops at the picture's left edge.
        drag(cropView, cropView.getWidth() / 2f, cropView.getHeight() / 2f, -1000, 0);
        crop.findViewById(R.id.crop_save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(file.getPath(), shadowOf(crop).getResultIntent().getStringExtra("image-path"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // An 80 x 40 crop of the 100 x 50 picture pushed to the left edge covers columns 0 to 79:
        // column 0 is red, and column 79, past the start of the blue half at 50, is blue.
        assertEquals(80, saved.getWidth());
        assertEquals(40, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(0, 0));
        assertEquals(Color.BLUE, saved.getPixel(79, 0));
    }

    @Test
    public void theCornerResizesAFixedShapeFrameOnlyAsFarAsThePicture() throws Exception {
        File file = folder.newFile();
        CropImage crop = open(file, 1);
        View cropView = ((FrameLayout) crop.findViewById(R.id.crop_area)).getChildAt(0);
        float scale = Math.min(cropView.getWidth() / 100f, cropView.getHeight() / 50f);

        // The square frame starts 40 px wide at (30, 5); its corner at (70, 45) is dragged far out.
        drag(cropView, cropView.getWidth() / 2f + 20 * scale, cropView.getHeight() / 2f + 20 * scale, 1000, 1000);
        crop.findViewById(R.id.crop_save).performClick();

        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The frame grows from (30, 5) until its bottom meets row 50, giving 50 − 5 = 45, while
        // its right side could reach 100 − 30 = 70; the square keeps the smaller 45 for both
        // sides.
        assertEquals(45, saved.getWidth());
        assertEquals(45, saved.getHeight());
    }

    @Test
    public void aFrameEndingOnAHalfPixelAtThePicturesEdgeSavesItsPartOfThePicture() throws Exception {
        File file = folder.newFile();
        Bitmap photo = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
        // Each pixel's red is its column and its green is its row, so a saved pixel's colour shows
        // exactly where it came from.
        for (int x = 0; x < 160; x++)
            for (int y = 0; y < 100; y++)
                photo.setPixel(x, y, Color.rgb(x, y, 0));
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropImage crop = Robolectric.buildActivity(CropImage.class, new Intent().putExtra("image-path", file.getPath())).setup().get();
        View cropView = ((FrameLayout) crop.findViewById(R.id.crop_area)).getChildAt(0);
        float scale = Math.min(cropView.getWidth() / 160f, cropView.getHeight() / 100f);
        // At exactly 2, a one-pixel drag is half a picture pixel, and 64.5 × 2 lands on the
        // corner's screen point.
        assertEquals(2, scale, 0);

        // The frame (16, 10, 144, 90) moves by one screen pixel, half a picture pixel, and its
        // corner goes to the right edge: (16.5, 10, 160, 90).
        drag(cropView, cropView.getWidth() / 2f, cropView.getHeight() / 2f, 1, 0);
        drag(cropView, cropView.getWidth() / 2f + 64.5f * scale, cropView.getHeight() / 2f + 40 * scale, 1000, 0);
        crop.findViewById(R.id.crop_save).performClick();

        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The left edge at 16.5 rounds in to column 17, so columns 17 to 159 give 143; rows 10 to
        // 89 give 80, and the two corner pixels confirm both ends.
        assertEquals(143, saved.getWidth());
        assertEquals(80, saved.getHeight());
        assertEquals(Color.rgb(17, 10, 0), saved.getPixel(0, 0));
        assertEquals(Color.rgb(159, 89, 0), saved.getPixel(142, 79));
    }

    @Test
    public void cancelLeavesThePictureAndReturnsCanceled() throws Exception {
        File file = folder.newFile();
        CropImage crop = open(file, 0);

        crop.findViewById(R.id.crop_cancel).performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        // The picture still decodes at its full 100 px width, so cancel wrote nothing back.
        assertEquals(100, BitmapFactory.decodeFile(file.getPath()).getWidth());
    }
}
