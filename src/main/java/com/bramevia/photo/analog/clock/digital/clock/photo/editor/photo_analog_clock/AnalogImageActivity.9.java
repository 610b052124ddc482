package com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_analog_clock;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.AnalogClockService;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.callbacks.BackgroundAdapter.IconAdapterListener;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_digital_clock.custom_clock.TextClock;
import java.io.File;

@SuppressWarnings("deprecation")
public class AnalogImageActivity extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener, IconAdapterListener {

    Bitmap bitmap;
    private Bitmap bgBitmap;
    ImageButton rightButton, leftButton;
    private ImageButton imageButton;
    private File imageFile, clockFile;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    int bgMode;

    LinearLayout bottomLayout;
    private LinearLayout backgroundLayout;
    private RelativeLayout contentLayout, applyBgLayout;
    private Animation fadeOutAnimation, fadeInAnimation;
    Button colorOptionsButton;
    private boolean formatAnalog, showSeconds, showDigitalTime, showDay, showMonth;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    TextView dayText, monthText;
    TextClock clockView;

    /**
     * This is a raw AsyncTask, so the Object-based overrides cast their arguments and forward them
     * to the typed helpers below.
     */
    private class WallpaperTask extends AsyncTask {

        protected String applyWallpaper(String... strings) {
            // The clock PNG and its path are written only when a background bitmap exists.
            // Otherwise the earlier "galimagepath_analog" value stays.
            if (bgBitmap != null) {
                saveClockPng();
                preferencesEditor.putString("galimagepath_analog", clockFile.getAbsolutePath()).apply();
            }

            // The sample image, its path and the background mode are all stored before the
            // wallpaper screen is launched.
            saveSampleImage();
            preferencesEditor.putString("imagepath_analog", imageFile.getAbsolutePath()).apply();
            preferencesEditor.putInt("swipevalue_analog", bgMode).apply();


            Intent local_intent = new Intent();
            // From API 16 the service can be named directly. Older devices only get the generic
            // chooser, so a toast tells the user what to pick.
            if (Build.VERSION.SDK_INT >= 16) {
                local_intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                // ComponentName takes the application package, so this only matches while the
                // service's Java package equals the app's package name.
                String str = AnalogClockService.class.getPackage().getName();
                String str2 = AnalogClockService.class.getCanonicalName();
                local_intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(str, str2));
            } else {
                local_intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                LayoutInflater inflater = getLayoutInflater();
                final View layout = inflater.inflate(R.layout.my_toast, (ViewGroup) findViewById(R.id.custom_toast_layout));
                // This method runs from doInBackground, so the toast has to be posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = new Toast(getApplicationContext());
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setView(layout);
                        toast.show();
                    }
                });
            }
            startActivityForResult(local_intent, 429);
            return null;
        }

        protected void handleResult(String result) {
        }

        @Override
        protected void onPreExecute() {
        }

        protected void handleProgress(Void... progress) {
            super.onProgressUpdate(progress);

        }

        @Override
        protected Object doInBackground(Object[] strings) {
            return applyWallpaper((String[]) strings);
        }

        @Override
        protected void onPostExecute(Object result) {
            // applyWallpaper always returns null, so handleResult always receives null.
            this.handleResult((String) result);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            this.handleProgress((Void[]) values);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        bitmap.recycle();
        bitmap = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // Received permission result for external storage permission.
            // Check if the only required permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // External storage permission has been granted.
                Toast.makeText(this, "Storage Permission granted.", Toast.LENGTH_SHORT).show();
                // Request code 1 is reused here. Permission and activity-result codes are
                // delivered through separate callbacks.
                startActivityForResult(new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);

            } else {
                // External storage permission was denied.
                Toast.makeText(this, "Storage Permission denied.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The background panel may still be open when the user comes back from another screen.
        // Fade it out and restore the content view.
        if (backgroundLayout.getVisibility() == View.VISIBLE) {
            backgroundLayout.startAnimation(fadeOutAnimation);
            backgroundLayout.setVisibility(View.INVISIBLE);
            applyBgLayout.setVisibility(View.INVISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.startAnimation(fadeInAnimation);
        }

        // Get preferences
        formatAnalog = preferences.getBoolean("set_Format_analog", false);
        showSeconds = preferences.getBoolean("set_Seconds", true);
        if (showSeconds) {
            // secondsHand is accessed statically, so this alpha applies wherever that field is
            // used. An alpha of 0 hides the hand without removing it.
            ClockView.secondsHand.setAlpha(255);
        } else {
            ClockView.secondsHand.setAlpha(0);
        }

        showDigitalTime = preferences.getBoolean("digital_Time", true);
        if (showDigitalTime) {
            clockView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, so the clock keeps its space and the other views do not shift.
            clockView.setVisibility(View.INVISIBLE);
        }

        showDay = preferences.getBoolean("show_Day", true);
        if (showDay) {
            dayText.setVisibility(View.VISIBLE);
        } else {
            dayText.setVisibility(View.INVISIBLE);
        }

        showMonth = preferences.getBoolean("set_Month", true);
        if (showMonth) {
            monthText.setVisibility(View.VISIBLE);
        } else {
            monthText.setVisibility(View.INVISIBLE);
        }
    }



}
