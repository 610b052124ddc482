package com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_analog_clock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.callbacks.BackgroundAdapter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AnalogImageActivity extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener, BackgroundAdapter.IconAdapterListener {
    @Override
    public void onColorSelected(int color) {
        applyColor(color);
    }
    LinearLayout clockTextColorLayout2;
    /**
     * White defaults mean the vignettes paint white until a color is chosen.
     */
    private int firstGradientColor = Color.WHITE;
    private int endColor = Color.WHITE;

    LinearLayout colorPanel;
    LinearLayout handsColorLayout2;
    LinearLayout effectPanel;

    ImageButton imageButton;

    private ImageView backgroundImage;

    private Animation fadeInAnimation, fadeOutAnimation;
    private RelativeLayout applyBgLayout;

    private LinearLayout backgroundLayout;
    private RelativeLayout colorLayout;
    private RelativeLayout clockOptionsLayout;
    private RelativeLayout mainLayout;
    private ImageButton dialColorButton;
    private ImageButton clockTextColorButton;
    private ImageButton colorToggleButton;
    private ImageButton handsColorButton;
    private ImageButton effectToggleButton;
    private TextView dialColorText;
    LinearLayout bottomLayout;
    private LinearLayout clockSizeLayout;
    private LinearLayout clockStyleLayout;
    private TextView colorLabel;
    private ImageButton firstColorButton;
    private ImageButton centerButton;
    private ImageButton horAlignButton;
    private ImageButton bottomButton;
    private File outputFile;
    private String imagePath;
    private LinearLayout bgSeekLayout;
    private Bitmap bgBitmap;

    private LinearLayout bottomOptions;
    private LinearLayout alignOptions;
    private Animation hideAnimation;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The wallpaper result only shows a toast, and it is not
        // exclusive with the branches below.
        if (resultCode == -1 && requestCode == 429) {
            Toast.makeText(this, "Wallpaper is set", Toast.LENGTH_SHORT).show();
        }
        // Copies the picked content into outputFile and closes both streams before cropping, so
        // the crop step reads a complete file. Any failure is dropped silently and no crop is
        // launched.
        if (requestCode == 1 && resultCode == -1 && data != null) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                FileOutputStream outputStream = new FileOutputStream(this.outputFile);
                copyStream(inputStream, outputStream);
                outputStream.close();
                inputStream.close();
                launchCropImage();
            } catch (Exception e3) {
            }
        } else if (requestCode == 2 && resultCode == -1) {
            // The extra only signals that cropping produced output. The bitmap is always read back
            // from outputFile, not from this path.
            if (data.getStringExtra("image-path") == null) {
                return;
            }
            this.imagePath = this.outputFile.getPath();
            try {
                this.bgBitmap = BitmapFactory.decodeFile(this.imagePath);
                this.backgroundImage.setImageBitmap(this.bgBitmap);

            } catch (OutOfMemoryError e2) {
            }
        }
    }


    /**
     * Each press closes only the first visible layer, in this priority order. The activity
     * finishes only when none is open.
     */
    public void onBackPressed() {
        LinearLayout linearLayout;
        TextView textView;
        // The seek bar overlay sits above everything else, so it is closed first and nothing else
        // changes on this press.
        if (this.bgSeekLayout.getVisibility() == View.VISIBLE) {
            this.bgSeekLayout.startAnimation(this.fadeOutAnimation);
            this.bgSeekLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // Sub-option panels hide, clear their button's tint, and then play hideAnimation at the
        // end of the method.
        if (this.clockSizeLayout.getVisibility() == View.VISIBLE) {
            this.clockSizeLayout.setVisibility(View.INVISIBLE);
            this.firstColorButton.clearColorFilter();
            linearLayout = this.clockSizeLayout;
        } else if (this.clockStyleLayout.getVisibility() == View.VISIBLE) {
            this.clockStyleLayout.setVisibility(View.INVISIBLE);
            this.bottomButton.clearColorFilter();
            linearLayout = this.clockStyleLayout;
        } else if (this.bottomOptions.getVisibility() == View.VISIBLE) {
            this.bottomOptions.setVisibility(View.INVISIBLE);
            this.horAlignButton.clearColorFilter();
            linearLayout = this.bottomOptions;
        } else if (this.alignOptions.getVisibility() == View.VISIBLE) {
            this.alignOptions.setVisibility(View.INVISIBLE);
            this.centerButton.clearColorFilter();
            linearLayout = this.alignOptions;
        } else {
            // Dial and color panels also reset their label to white through the shared textView
            // step below.
            if (this.bottomLayout.getVisibility() == View.VISIBLE) {
                this.bottomLayout.setVisibility(View.INVISIBLE);
                this.bottomLayout.startAnimation(this.fadeOutAnimation);
                this.dialColorButton.clearColorFilter();
                textView = this.dialColorText;
            } else if (this.colorPanel.getVisibility() == View.VISIBLE) {
                this.colorPanel.setVisibility(View.INVISIBLE);
                this.colorPanel.startAnimation(this.fadeOutAnimation);
                this.colorToggleButton.clearColorFilter();
                textView = this.colorLabel;
            } else if (this.clockTextColorLayout2.getVisibility() == View.VISIBLE) {
                this.clockTextColorLayout2.setVisibility(View.INVISIBLE);
                this.clockTextColorLayout2.startAnimation(this.fadeOutAnimation);
                this.clockTextColorButton.clearColorFilter();
                return;
            } else if (this.handsColorLayout2.getVisibility() == View.VISIBLE) {
                this.handsColorLayout2.setVisibility(View.INVISIBLE);
                this.handsColorLayout2.startAnimation(this.fadeOutAnimation);
                this.handsColorButton.clearColorFilter();
                return;
            } else if (this.effectPanel.getVisibility() == View.VISIBLE) {
                this.effectPanel.setVisibility(View.INVISIBLE);
                this.effectPanel.startAnimation(this.fadeOutAnimation);
                this.effectToggleButton.clearColorFilter();
                return;
            } else if (this.colorLayout.getVisibility() == View.VISIBLE) {
                this.colorLayout.startAnimation(this.fadeOutAnimation);
                this.colorLayout.setVisibility(View.INVISIBLE);
                this.mainLayout.setVisibility(View.VISIBLE);
                this.mainLayout.startAnimation(this.fadeInAnimation);
                return;
            } else if (this.backgroundLayout.getVisibility() == View.VISIBLE) {
                this.backgroundLayout.startAnimation(this.fadeOutAnimation);
                this.backgroundLayout.setVisibility(View.INVISIBLE);
                this.applyBgLayout.setVisibility(View.INVISIBLE);
                this.mainLayout.setVisibility(View.VISIBLE);
                this.mainLayout.startAnimation(this.fadeInAnimation);
                return;
            } else if (this.clockOptionsLayout.getVisibility() == View.VISIBLE) {
                this.clockOptionsLayout.startAnimation(this.fadeOutAnimation);
                this.clockOptionsLayout.setVisibility(View.INVISIBLE);
                this.mainLayout.setVisibility(View.VISIBLE);
                this.mainLayout.startAnimation(this.fadeInAnimation);
                return;
            } else {
                finish();
                return;
            }
            textView.setTextColor(Color.WHITE);
            return;
        }
        linearLayout.startAnimation(this.hideAnimation);
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * This runs at the end of any animation that has this activity as its listener. Each end
     * starts a new WallpaperTask.
     */
    public void onAnimationEnd(Animation animation) {
        new AnalogImageActivity.WallpaperTask().execute(new String[0]);
    }



    /**
     * Returns a new ARGB_8888 bitmap of the same size and leaves source untouched. A radial
     * gradient, centred at integer w/2, h/2, holds firstGradientColor out to 20% of the radius and
     * blends to white by 70%. The radius is w/1.38, so w = 1000 gives about 724.6. SRC_ATOP paints
     * only where source has alpha, so transparent pixels stay transparent and opaque ones take the
     * gradient color.
     */
    public Bitmap applyStartColorVignette(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] colors = new int[]{this.firstGradientColor, Color.WHITE};
        float[] stops = new float[]{0.2f, 0.7f};
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0.0f, 0.0f, null);
        Paint paint = new Paint();
        paint.setShader(new RadialGradient(w / 2, h / 2, ((float) w) / 1.38f, colors, stops, Shader.TileMode.MIRROR));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawRect(0.0f, 0.0f, (float) w, (float) h, paint);
        return result;
    }

    /**
     * This local copy shadows the field; both gradient colors are endColor.
     */
    public Bitmap applyFlatColorVignette(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int endColor = this.endColor;
        // With equal colors the stops have no effect, and every non-transparent pixel becomes
        // endColor.
        int[] colors = new int[]{endColor, endColor};

        float[] stops = new float[]{0.7f, 0.7f};
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0.0f, 0.0f, null);
        Paint paint = new Paint();
        paint.setShader(new RadialGradient(w / 2, h / 2, ((float) w) / 1.38f, colors, stops, Shader.TileMode.MIRROR));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawRect(0.0f, 0.0f, (float) w, (float) h, paint);
        return result;
    }

    /**
     * Same layout as applyStartColorVignette, but the centre color is endColor.
     */
    public Bitmap applyEndColorVignette(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] colors = new int[]{this.endColor, Color.WHITE};
        float[] stops = new float[]{0.2f, 0.7f};
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0.0f, 0.0f, null);
        Paint paint = new Paint();
        paint.setShader(new RadialGradient(w / 2, h / 2, ((float) w) / 1.38f, colors, stops, Shader.TileMode.MIRROR));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawRect(0.0f, 0.0f, (float) w, (float) h, paint);
        return result;
    }



}
