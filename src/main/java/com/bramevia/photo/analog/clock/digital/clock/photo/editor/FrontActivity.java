package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_digital_clock.DigitalImageActivity;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * The app's front screen, which the splash opens: the hub every other screen is reached from.
 */
public class FrontActivity extends AppCompatActivity {
    /** The feeds the ad sync reads: every advertised app, and the numbers of those selected. */
    public static String allAppsUrl;
    public static String selectedAppsUrl;
    /** The native ad the front screen holds, which the gallery shows when the splash loaded none. */
    public static UnifiedNativeAd currentPopupNativeAd;
    /** Set once the user has answered No on the exit screen. */
    public static boolean exitAdDismissed;
    private static boolean exitAdLoaded;

    public static boolean isExitAdLoaded() {
        return exitAdLoaded;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front);
        findViewById(R.id.digital_clock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FrontActivity.this, DigitalImageActivity.class));
            }
        });
    }
}
