package com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_analog_clock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.AllahClock.autofit_text.ColorPickerSeekBar;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.Crop.CropImage;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.adapter.BackgroundAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo clock editor screen. It tints and blurs the background, applies vignettes to the dial and
 * the three gradient layers, and saves images to external storage.
 */
public class AnalogImageActivity extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener,
        BackgroundAdapter.IconAdapterListener {

    private RadioGroup modeRadioGroup;
    private LinearLayout clockSizeLayout, clockStyleLayout;
    private ImageButton firstColorButton, centerButton, horAlignButton, bottomButton;
    private ImageView dialImage;
    private Bitmap originalBitmap;
    private File outputFile;
    private CheckBox bgGradientCheck;
    private ColorPickerSeekBar bgColorSeekBar;
    private LinearLayout bottomOptions, alignOptions;
    private Animation showAnimation, hideAnimation;
    LinearLayout colorPanel, handsColorLayout2, effectPanel;
    ImageButton clockTextColorButton2, closeButton, handsColorButton2, rightButton;
    int bgMode;
    Bitmap bitmap;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;


    private ImageView backgroundImage;
    private Bitmap bgBitmap, bgBlurBitmap;
    LinearLayout bottomLayout;
    RelativeLayout mainLayout;
    private File clockFile, imageFile;

    private RadioButton gradientRadioOne, gradientRadioTwo;

    private Bitmap gradientSourceA, gradientSourceB, gradientSourceC;
    private Bitmap gradientResultA, gradientResultB, gradientResultC;
    /**
     * 1 selects the colour vignette style and 0 the flat style. The value is persisted under
     * "set_Gradient".
     */
    private int gradientMode = 1;

    private Bitmap backgroundBitmap;

    private int firstGradientColor = Color.WHITE;
    private int endColor = Color.WHITE;
    private int accentColor = Color.WHITE;
    private int overlayColor = Color.WHITE;


    private void setupColorSeekBarListener() {
        bgColorSeekBar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int color, boolean fromUser) {
                // Each change redraws from the unmodified bitmap, so overlays never stack. bitmap
                // must be set before the bar is moved.
                overlayColor = color;
                if (bgGradientCheck.isChecked()) {
                    applyColorGradientOverlay(bitmap);
                } else {
                    applyColorOverlay(bitmap);
                }
            }
        });
    }

    private void applyAccentVignette(Bitmap sourceBitmap) {
        int originalWidth = sourceBitmap.getWidth();
        int originalHeight = sourceBitmap.getHeight();

        Bitmap vignetteBitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(vignetteBitmap);
        tempCanvas.drawBitmap(sourceBitmap, 0, 0, null);

        Paint tempPaint = new Paint();
        float[] gradientRange = new float[]{0.7f, 0.7f};

        // The centre uses integer halves. The radius is width/1.38, about 0.72 of the width (690
        // px wide gives 500). With both stops at 0.7 and one colour, the shader paints that colour
        // everywhere.
        RadialGradient gradientShader = new RadialGradient(originalWidth / 2, originalHeight / 2,
                originalWidth / 1.38f, new int[]{accentColor, accentColor}, gradientRange, Shader.TileMode.MIRROR);

        tempPaint.setShader(gradientShader);
        // SRC_ATOP draws only where the copied source has alpha, so transparent parts of the dial
        // stay transparent.
        tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        tempCanvas.drawRect(0, 0, originalWidth, originalHeight, tempPaint);

        dialImage.setImageBitmap(vignetteBitmap);
    }

    private void launchCropImage() {
        Intent cropIntent = new Intent(AnalogImageActivity.this, CropImage.class);
        cropIntent.putExtra("image-path", outputFile.getPath());
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("aspectX", 0);
        cropIntent.putExtra("aspectY", 0);
        // Request code 2 must match the crop result handling. outputFile must be set before this
        // call.
        startActivityForResult(cropIntent, 2);
    }

    private void applyGrayVignette(Bitmap sourceBitmap) {
        int originalWidth = sourceBitmap.getWidth();
        int originalHeight = sourceBitmap.getHeight();

        Bitmap vignetteBitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(vignetteBitmap);
        tempCanvas.drawBitmap(sourceBitmap, 0, 0, null);

        Paint tempPaint = new Paint();
        // Gray fills the inner 65% of the radius and fades to transparent by 70%. MIRROR reflects
        // the ramp past the radius, which the corners reach only in images more than about 1.05
        // times as tall as wide.
        float[] gradientRange = new float[]{0.65f, 0.7f};

        RadialGradient gradientShader = new RadialGradient(originalWidth / 2, originalHeight / 2,
                originalWidth / 1.38f, new int[]{Color.GRAY, 0x00FFFFFF}, gradientRange, Shader.TileMode.MIRROR);

        tempPaint.setShader(gradientShader);
        tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        tempCanvas.drawRect(0, 0, originalWidth, originalHeight, tempPaint);

        dialImage.setImageBitmap(vignetteBitmap);

    }

    private void saveSampleImage() {
        Bitmap sampleImage;
        if (bgBlurBitmap == null) {
            // This cast throws ClassCastException unless backgroundImage holds a BitmapDrawable.
            Drawable imgDrawable = backgroundImage.getDrawable();
            Bitmap bitmap = ((BitmapDrawable) imgDrawable).getBitmap();
            sampleImage = bitmap;
        } else {
            sampleImage = bgBlurBitmap;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // This bitmap is the field, because the local declared in the if block is out of scope
        // here. The sample is resized to the field's dimensions.
        sampleImage = Bitmap.createScaledBitmap(sampleImage, bitmap.getWidth(), bitmap.getHeight(), false);
        File mSampFile = Environment.getExternalStorageDirectory();
        // java.io.File drops the doubled and trailing separators, so the file becomes .sample.jpg
        // in the external storage root.
        imageFile = new File(mSampFile + File.separator + "/.sample.jpg/");
        FileOutputStream fos = null;
        try {
            // createNewFile returns false when the file exists. FileOutputStream then truncates
            // it, so each call overwrites the sample.
            imageFile.createNewFile();
            fos = new FileOutputStream(imageFile);
            sampleImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            fos.write(bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void applyWhiteVignette(Bitmap sourceBitmap) {
        int originalWidth = sourceBitmap.getWidth();
        int originalHeight = sourceBitmap.getHeight();

        Bitmap vignetteBitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(vignetteBitmap);
        tempCanvas.drawBitmap(sourceBitmap, 0, 0, null);

        Paint tempPaint = new Paint();
        float[] gradientRange = new float[]{0.65f, 0.7f};

        // This uses the same ramp as applyGrayVignette, but runs from accentColor to opaque white.
        RadialGradient gradientShader = new RadialGradient(originalWidth / 2, originalHeight / 2,
                originalWidth / 1.38f, new int[]{accentColor, Color.WHITE}, gradientRange, Shader.TileMode.MIRROR);

        tempPaint.setShader(gradientShader);
        tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        tempCanvas.drawRect(0, 0, originalWidth, originalHeight, tempPaint);

        dialImage.setImageBitmap(vignetteBitmap);
    }

    private void saveClockPng() {
        Bitmap bitmap;
        if (bgBlurBitmap == null) {
            // The blurred background is preferred when one exists. Either way the result
            // overwrites .PhotoClock/clock.png.
            bitmap = bgBitmap;

        } else {
            bitmap = bgBlurBitmap;
        }
        File fldr = new File(Environment.getExternalStorageDirectory() + "/.PhotoClock/");
        // mkdirs returns false when the folder already exists, and that result is ignored.
        fldr.mkdirs();

        FileOutputStream out = null;

        try {
            clockFile = new File(fldr, "clock.png");
            out = new FileOutputStream(clockFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void applyColorGradientOverlay(Bitmap originalBitmap) {
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();

        Bitmap gradientBitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(gradientBitmap);
        tempCanvas.drawBitmap(originalBitmap, 0, 0, null);

        Paint gradientPaint = new Paint();

        // The gradient runs from black at the bottom edge to overlayColor at the top. SRC_OVER
        // also paints over transparent pixels, unlike the vignettes.
        LinearGradient gradient = new LinearGradient(0, originalHeight, 0, 0, Color.BLACK, overlayColor, Shader.TileMode.CLAMP);
        gradientPaint.setShader(gradient);
        gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        tempCanvas.drawRect(0, 0, originalWidth, originalHeight, gradientPaint);

        backgroundImage.setImageBitmap(gradientBitmap);
    }

    private void applyColorOverlay(Bitmap originalBitmap) {
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();

        Bitmap overlayBitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(overlayBitmap);
        tempCanvas.drawBitmap(originalBitmap, 0, 0, null);

        Paint overlayPaint = new Paint();
        // The default mode is SRC_OVER, so an opaque overlayColor hides the photo entirely. Only
        // the colour's alpha lets the image show through.
        overlayPaint.setColor(overlayColor);

        tempCanvas.drawRect(0, 0, originalWidth, originalHeight, overlayPaint);

        backgroundImage.setImageBitmap(overlayBitmap);
    }

    /**
     * This returns, rather than displays, a flat firstGradientColor fill over the opaque parts of
     * the source.
     */
    public Bitmap applyTintVignette(Bitmap sourceBitmap) {
        int originalWidth = sourceBitmap.getWidth();
        int originalHeight = sourceBitmap.getHeight();

        Bitmap vignetteBitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(vignetteBitmap);
        tempCanvas.drawBitmap(sourceBitmap, 0, 0, null);

        Paint tempPaint = new Paint();
        float[] gradientRange = new float[]{0.7f, 0.7f};

        RadialGradient gradientShader = new RadialGradient(originalWidth / 2, originalHeight / 2,
                originalWidth / 1.38f, new int[]{firstGradientColor, firstGradientColor}, gradientRange, Shader.TileMode.MIRROR);

        tempPaint.setShader(gradientShader);
        tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        tempCanvas.drawRect(0, 0, originalWidth, originalHeight, tempPaint);

        return vignetteBitmap;
    }

    // Scales the bitmap, then applies a stack blur of radius r to the scaled copy.
    public Bitmap scaleAndStackBlur(Bitmap scaleBmp, float scaleRate, int r) {
        // Blurring a downscaled copy keeps the cost low. A 1000x800 bitmap at scaleRate 0.25
        // becomes 250x200, and the returned bitmap keeps that smaller size.
        int w = (int) Math.round(scaleBmp.getWidth() * scaleRate);
        int h = (int) Math.round(scaleBmp.getHeight() * scaleRate);
        scaleBmp = Bitmap.createScaledBitmap(scaleBmp, w, h, false);
        bgBlurBitmap = scaleBmp.copy(scaleBmp.getConfig(), true);

        // Below radius 1 the method returns null, but by then bgBlurBitmap already holds the
        // scaled, unblurred copy.
        if (r < 1) {
            return (null);
        }

        int width = bgBlurBitmap.getWidth();
        int height = bgBlurBitmap.getHeight();

        int[] pix = new int[width * height];
        Log.e("pix", w + " " + h + " " + pix.length);
        bgBlurBitmap.getPixels(pix, 0, width, 0, 0, width, height);

        int wm = width - 1;
        int hm = height - 1;
        int wh = width * height;
        int div = r + r + 1;

        int[] redSum = new int[wh];
        int[] greenSum = new int[wh];
        int[] blueSum = new int[wh];
        int rsum, gsum, bsum;
        int p, yp, yi, yw;
        int stackpointer;
        int stackstart;
        int sir[];
        int rbs;
        int r1 = r + 1;

        int[] vmin = new int[Math.max(width, height)];

        // divsum is the sum of the triangular weights r+1-|i|, which is (r+1) squared. For r = 2
        // the weights are 1,2,3,2,1 and divsum is 9.
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        // dv turns a weighted channel sum back into an average by lookup. The largest sum is 255 *
        // divsum, so 256 * divsum entries always cover it: r = 2 gives 2304 entries and a top sum
        // of 2295.
        int[] dv = new int[256 * divsum];
        for (int i = 0; i < 256 * divsum; i++) {
            dv[i] = (i / divsum);
        }

        int[][] stackArray = new int[div][3];

        int routsum, goutsum, boutsum;
        int rinsum, ginsum, binsum;

        yw = yi = 0;

        // horizontal pass over each row
        for (int y = 0; y < height; y++) {
            rsum = gsum = bsum = 0;
            routsum = goutsum = boutsum = 0;
            rinsum = ginsum = binsum = 0;

            for (int i = -r; i <= r; i++) {
                // Taps left of the row start repeat the first pixel. Math.min keeps taps inside
                // the row when the width is below r.
                p = pix[yi + Math.min(wm, Math.max(i, 0))];
                sir = stackArray[i + r];
                // Alpha is dropped here, so only RGB is averaged.
                sir[0] = (p & 0x00ff0000) >> 16;
                sir[1] = (p & 0x0000ff00) >> 8;
                sir[2] = (p & 0x000000ff);

                rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;

                // The out sums hold the left half of the stack including the centre, and the in
                // sums hold the right half. Each step subtracts the out sum and adds the in sum,
                // which shifts the triangle one pixel.
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            stackpointer = r;

            for (int x = 0; x < width; x++) {
                // redSum, greenSum and blueSum keep the horizontally blurred channels for the
                // vertical pass. pix is not written until that pass.
                redSum[yi] = dv[rsum];
                greenSum[yi] = dv[gsum];
                blueSum[yi] = dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                stackstart = stackpointer - r + div;
                // stackArray is a ring of div entries. The slot leaving on the left is overwritten
                // by the pixel entering on the right.
                sir = stackArray[stackstart % div];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                // vmin is filled only on the first row and reused, because the clamped index of
                // the entering pixel is the same for every row.
                if (y == 0) {
                    vmin[x] = Math.min(x + r + 1, wm);
                }
                p = pix[yw + vmin[x]];

                sir[0] = (p & 0x00ff0000) >> 16;
                sir[1] = (p & 0x0000ff00) >> 8;
                sir[2] = (p & 0x000000ff);

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = (stackpointer + 1) % div;
                sir = stackArray[stackpointer % div];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi++;
            }
            yw += width;
        }

        // vertical pass over each column
        for (int x = 0; x < width; x++) {
            rsum = gsum = bsum = 0;
            routsum = goutsum = boutsum = 0;
            rinsum = ginsum = binsum = 0;
            // yp starts r rows above the top, so through Math.max the first taps read row 0.
            yp = -r * width;
            for (int i = -r; i <= r; i++) {
                yi = Math.max(0, yp) + x;
                sir = stackArray[i + r];
                sir[0] = redSum[yi];
                sir[1] = greenSum[yi];
                sir[2] = blueSum[yi];

                rbs = r1 - Math.abs(i);

                rsum += redSum[yi] * rbs;
                gsum += greenSum[yi] * rbs;
                bsum += blueSum[yi] * rbs;

                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }

                // Once i reaches hm, yp stops advancing, so in images shorter than the radius the
                // lower taps repeat the last row.
                if (i < hm) {
                    yp += width;
                }
            }
            yi = x;
            stackpointer = r;
            for (int y = 0; y < height; y++) {
                // The original alpha is kept, and the blurred channels replace RGB.
                pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                sir = stackArray[((stackpointer - r) + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                if (x == 0) {
                    // vmin is reused here to store row offsets. It is sized to max(width, height)
                    // so both passes fit.
                    vmin[y] = Math.min(y + r1, hm) * width;
                }
                p = x + vmin[y];

                sir[0] = redSum[p];
                sir[1] = greenSum[p];
                sir[2] = blueSum[p];

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = (stackpointer + 1);
                stackpointer = stackpointer % div;
                sir = stackArray[(stackpointer) % div];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi += width;
            }
        }

        Log.e("pix", w + " " + h + " " + pix.length);
        bgBlurBitmap.setPixels(pix, 0, width, 0, 0, width, height);

        return (bgBlurBitmap);
    }

    public void updatePanels() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The bottom margin is one seventh of the background height, so 1400 px gives 200.
        layoutParams.setMargins(0,0,0,backgroundBitmap.getHeight() / 7);
        clockStyleLayout.setLayoutParams(layoutParams);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Only one panel is shown at a time: the others are hidden before clockStyleLayout
        // toggles.
        if (clockSizeLayout.getVisibility() == View.VISIBLE) {
            clockSizeLayout.setVisibility(View.INVISIBLE);
            clockSizeLayout.startAnimation(hideAnimation);
        }
        if (alignOptions.getVisibility() == View.VISIBLE) {
            alignOptions.setVisibility(View.INVISIBLE);
            alignOptions.startAnimation(hideAnimation);
        }
        if (bottomOptions.getVisibility() == View.VISIBLE) {
            bottomOptions.setVisibility(View.INVISIBLE);
            bottomOptions.startAnimation(hideAnimation);
        }

        if (clockStyleLayout.getVisibility() == View.INVISIBLE) {
            clockStyleLayout.setVisibility(View.VISIBLE);
            clockStyleLayout.startAnimation(showAnimation);
            firstColorButton.clearColorFilter();
            centerButton.clearColorFilter();
            horAlignButton.clearColorFilter();
            // Red marks bottomButton as the active tool while the style panel is open.
            bottomButton.setColorFilter(Color.parseColor("#ff0000"));
        } else {
            clockStyleLayout.setVisibility(View.INVISIBLE);
            clockStyleLayout.startAnimation(hideAnimation);
            bottomButton.clearColorFilter();
        }
        // getWidth returns 0 before the panel's first layout, which leaves mainLayout unshifted.
        mainLayout.setTranslationX(clockStyleLayout.getWidth()/3.5f);
        // This restores the saved mode, with the current value (1 initially) as the default.
        gradientMode = preferences.getInt("set_Gradient", gradientMode);

        // Each call replaces the previous listener rather than adding another.
        modeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Mode 0 is the flat style and mode 1 the colour style. If neither is checked, the
                // earlier results are republished and the mode is saved unchanged.
                boolean gradientFlat = gradientRadioOne.isChecked();
                boolean gradientColor = gradientRadioTwo.isChecked();
                if (gradientFlat == true) {
                    gradientRadioOne.setChecked(true);
                    gradientMode = 0;
                    applyAccentVignette(originalBitmap);
                    gradientResultA = applyFlatColorVignette(gradientSourceA);
                    gradientResultB = applyFlatColorVignette(gradientSourceB);
                    gradientResultC = applyTintVignette(gradientSourceC);
                } else if (gradientColor == true) {
                    gradientRadioTwo.setChecked(true);
                    gradientMode = 1;
                    // A white accent gets the gray vignette instead of the accent-to-white one.
                    if (accentColor == Color.WHITE){
                        applyGrayVignette(originalBitmap);
                    }else {
                        applyWhiteVignette(originalBitmap);
                    }
                    if (firstGradientColor == Color.WHITE) {
                        gradientResultC = createGrayVignette(gradientSourceC);
                    } else {
                        gradientResultC = applyStartColorVignette(gradientSourceC);
                    }

                    if (endColor == Color.WHITE) {
                        gradientResultA = createGrayVignette(gradientSourceA);
                        gradientResultB = createGrayVignette(gradientSourceB);
                    } else {
                        gradientResultA = applyEndColorVignette(gradientSourceA);
                        gradientResultB = applyEndColorVignette(gradientSourceB);
                    }
                }

                // The three results are published through static fields of ClockView, and then the
                // mode is saved under "set_Gradient".
                ClockView.gradientDrawableA = new BitmapDrawable(getResources(), gradientResultA);
                ClockView.gradientDrawableB = new BitmapDrawable(getResources(), gradientResultB);
                ClockView.gradientDrawableC = new BitmapDrawable(getResources(), gradientResultC);
                preferencesEditor.putInt("set_Gradient", gradientMode).apply();
            }
        });
    }

    @Override
    public void onItemSelected(int position) {
    }

    /**
     * This returns a gray-to-transparent vignette for a gradient layer instead of setting
     * dialImage.
     */
    public Bitmap createGrayVignette(Bitmap sourceBitmap) {
        int originalWidth = sourceBitmap.getWidth();
        int originalHeight = sourceBitmap.getHeight();

        Bitmap vignetteBitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(vignetteBitmap);
        tempCanvas.drawBitmap(sourceBitmap, 0, 0, null);

        Paint tempPaint = new Paint();
        // Starting the fade at 10% of the radius gives a much wider falloff than the 0.65 start in
        // applyGrayVignette.
        float[] gradientRange = new float[]{0.1f, 0.7f};

        RadialGradient gradientShader = new RadialGradient(originalWidth / 2, originalHeight / 2,
                originalWidth / 1.38f, new int[]{Color.GRAY, 0x00FFFFFF}, gradientRange, Shader.TileMode.MIRROR);

        tempPaint.setShader(gradientShader);
        tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        tempCanvas.drawRect(0, 0, originalWidth, originalHeight, tempPaint);

        return vignetteBitmap;
    }
}
