/*
 * Shows one saved creation with rounded corners and a thin white frame, and offers to set it as
 * the live wallpaper, share it or delete it. The "position" extra is the index into
 * PhotoGalleryFragment.imagePaths. The image is decoded at a reduced sample size, then rounded by
 * roundCorners and framed by addFrame. Pressing the set-wall button plays a bounce animation. Only
 * when it ends does onAnimationEnd write the image and its settings to the default
 * SharedPreferences and open the system live wallpaper screen. Deleting removes the file and
 * returns to SaveImageFolder.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.creations;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.AllahClockService;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.SaveImageFolder;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.gallery.PhotoGalleryFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageViewPager extends  AppCompatActivity implements View.OnClickListener, Animation.AnimationListener {
    ImageView pagerImage;
    /**
     * Screen size divided by 1.2; for example, 1080 x 1920 gives 900 x 1600.
     */
    Point scaledSize;
    Bitmap bitmap;
    /**
     * Index into imagePaths and photoFiles, read once from the launching intent.
     */
    int position;
    Button setWallButton;
    Animation bounceAnimation;
    /**
     * Result of rounding and framing that is shown on screen; it stays null when decoding fails.
     */
    private Bitmap framedBitmap;
    int screenWidth;
    int screenHeight;
    DisplayMetrics displayMetrics;
    /**
     * Written as false under the "swathi" preference before the wallpaper screen opens.
     */
    boolean wallpaperFlag;
    /**
     * Returns a copy of the same size in which everything outside a rounded rectangle of the given
     * pixel radius is transparent.
     */
    public static Bitmap roundCorners(Bitmap image, int roundedCorners) {

        int w = image.getWidth();
        int h = image.getHeight();
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, w, h);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Starts fully transparent, so the area outside the rounded rectangle stays clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff4242db);
        canvas.drawRoundRect(rectF, roundedCorners, roundedCorners, paint);
        // SRC_IN keeps the bitmap's own pixels only where the rounded rectangle was drawn, so the
        // fill color's hue has no effect on the result.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(image, rect, rect, paint);
        return output;
    }

    /**
     * The first pass reads only the dimensions. The sample size then doubles while halving both
     * sides still leaves each side at 500 px or more. Returns null if the file can't be read.
     */
    private Bitmap decodeSampledBitmap(File file) {
        try {
            int sampledSize = 1;
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // The bounds pass uses up this stream, so the file is opened again below for the real
            // decode.
            FileInputStream in = new FileInputStream(file);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            // Example: a 4000 x 3000 image raises the sample size to 2 (2000 x 1500) and then to 4
            // (1000 x 750). It stops there because 750/2 is below 500, so the image is decoded at
            // about 1000 x 750.
            for (int i = bounds.outWidth/sampledSize, j = bounds.outHeight/sampledSize; (i / 2 >= 500 && j / 2 >= 500); sampledSize = sampledSize * 2) {
                i /= 2;
                j /= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampledSize;
            in = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
        }
        // Read failures are swallowed above and show up only as this null.
        return null;
    }

    private void setupToolbar() {
        setContentView(R.layout.view_pager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Home-as-up makes the toolbar's up arrow arrive in onOptionsItemSelected as
        // android.R.id.home.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
    }

    /**
     * Returns a bitmap that is larger by margin on every side, with a rounded outline of the given
     * color behind the image. It recycles bmp, so callers must not use bmp afterwards.
     */
    protected  Bitmap addFrame(Bitmap bmp, int radius, int margin, int color) {
        Bitmap framedBitmap = Bitmap.createBitmap(bmp.getWidth() + margin * 2, bmp.getHeight() + margin * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framedBitmap);

        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on a rectangle inset by margin, so at a width of 2*margin it runs
        // from the outer edge to 2*margin inward. The image drawn at (margin, margin) then covers
        // the inner half. With a 1000 x 750 image and margin 5, the result is 1010 x 760 with a 5
        // px band showing, plus any area where the image's corners are transparent.
        paint.setStrokeWidth(margin * 2);
        paint.setAntiAlias(true);

        Rect rect = new Rect(margin, margin, framedBitmap.getWidth() - margin, framedBitmap.getHeight() - margin);
        RectF rectF = new RectF(rect);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        canvas.drawBitmap(bmp, margin, margin, null);
        // Frees the source pixels; the returned bitmap holds its own drawn copy.
        bmp.recycle();

        return framedBitmap;
    }

    public String encodeToBase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect and the stored image keeps the
        // decoded pixels exactly.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    @Override
    public ActionBar getSupportActionBar() {
        // Reads from the same AppCompat delegate that setSupportActionBar writes to.
        return getDelegate().getSupportActionBar();
    }

    /**
     * Runs after the bounce started in onClick has finished.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            Intent intent = new Intent();
            File file = new File(PhotoGalleryFragment.imagePaths.get(position));
            // Nothing happens if the file has been removed since the gallery listed it.
            if(file.exists()) {
                // Decodes at full size, unlike the sampled bitmap shown on screen, so the stored
                // string holds the whole image.
                Bitmap imgBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                String encodedImage = encodeToBase64(imgBitmap);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("imagepath_photo_viewpager", encodedImage).apply();
                // The file name needs at least three underscore-separated parts, with integers in
                // the second and third. For example, clock_3_7_123.png gives 3 for photo_clock_pos
                // and 7 for project_allah. Otherwise parsing throws and the catch below shows the
                // error toast.
                String[] nameParts = file.getName().split("_");
                editor.putString("textpath", null).apply();
                editor.putInt("photo_clock_pos", Integer.parseInt(nameParts[1])).apply();
                editor.putInt("project_allah", Integer.parseInt(nameParts[2])).apply();
                wallpaperFlag = false;
                editor.putBoolean("swathi", wallpaperFlag).apply();

                // API 16 and later open the change-live-wallpaper screen with AllahClockService
                // already selected. Older versions open the general chooser and show a custom
                // toast instead.
                if (Build.VERSION.SDK_INT > 15) {
                    intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    // The component is built from the service class's package name and canonical
                    // class name.
                    String packageName = AllahClockService.class.getPackage().getName();
                    String className = AllahClockService.class.getCanonicalName();
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(packageName, className));
                }
                else  {
                    intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.my_toast,(ViewGroup) findViewById(R.id.custom_toast_layout));

                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setView(layout);
                    toast.show();
                }
                startActivityForResult(intent,0);
            }

        } catch (Exception e) {
            // Any failure in the steps above, including a failed decode or a malformed file name,
            // ends here in a toast rather than a crash.
            e.printStackTrace();
            Toast.makeText(this, "Error setting Wallpaper", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, so this slide transition replaces the default one for
        // the finishing activity.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.setwall_viewpager) {
            // Only starts the animation; the wallpaper work waits for onAnimationEnd.
            setWallButton.startAnimation(bounceAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager);

        setupToolbar();
        setTitle("My Creations");

        setWallButton = (Button) findViewById(R.id.setwall_viewpager);
        setWallButton.setOnClickListener(this);
        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        bounceAnimation.setAnimationListener(this);
        displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        this.scaledSize = new Point();
        scaledSize.set((int) (screenWidth / 1.2), (int) (screenHeight / 1.2));

        ArrayList<ImageView> imageViews = new ArrayList<>();
        // The same index the gallery passed; it is used for loading, sharing and deleting.
        position = getIntent().getExtras().getInt("position");

        pagerImage = (ImageView) findViewById(R.id.pager);
        bitmap = decodeSampledBitmap(new File(PhotoGalleryFragment.imagePaths.get(position)));
        if(bitmap != null) {
            // Corners are rounded at radius 50 first, then framed with an outline of radius 40,
            // margin 5, in white.
            framedBitmap = addFrame(roundCorners(bitmap, 50), 40, 5, Color.WHITE);
        }
        // When decoding failed, framedBitmap is still null and the image view shows nothing.
        pagerImage.setImageBitmap(framedBitmap);
        imageViews.add(pagerImage);
        if (imageViews.size() >= 2) {
            Toast toast = Toast.makeText(getApplicationContext(), "To change frame swipe horizontally", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.show();
        }
        new FramePagerAdapter(imageViews).notifyDataSetChanged();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.camimage, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Arrives from the up arrow enabled in setupToolbar.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.share:
                // The MIME type is passed as written, and the second argument is sent as the share
                // text.
                shareImage("image/* ", "https://play.google.com/store/apps/details?id=com.bramevia.photo.analog.clock.digital.clock.photo.editor&hl=en");
                break;
            case R.id.delete:

                final Dialog dialog = new Dialog(this);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog);
                // Not cancelable, so only the two buttons close the dialog.
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View positive = dialog.findViewById(R.id.positive_button_dialog);
                View negative = dialog.findViewById(R.id.negative_button_dialog);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // photoFiles and imagePaths come from the same sorted listing in
                        // loadImagePaths, so the same position names the same file.
                        File f = new File(PhotoGalleryFragment.photoFiles[position].getAbsolutePath());
                        f.delete();
                        // Asks the media scanner to recheck the path, so the media store drops the
                        // deleted file.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
                        Intent intent = new Intent(ImageViewPager.this, SaveImageFolder.class);
                        // Clear-top with new-task returns to SaveImageFolder, and finish then
                        // closes this viewer.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                });
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
        // Every branch falls through to the default handling after doing its own work.
        return super.onOptionsItemSelected(item);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    public void shareImage(String type, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        File shareFile = new File(PhotoGalleryFragment.imagePaths.get(position));
        // A plain file URI to the saved image; the subject goes along as EXTRA_TEXT.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
        intent.putExtra(Intent.EXTRA_TEXT, subject);
        startActivity(Intent.createChooser(intent, "Share via"));
    }
}
