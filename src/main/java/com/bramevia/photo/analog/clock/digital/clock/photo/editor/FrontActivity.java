package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.adapters.LaunchGridAdapter;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.exit_adds.ExitAddsActivity;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.listeners.AdEventListener;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.model.ExitAd;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.sync.AdSyncThread;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_analog_clock.AnalogImageActivity;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_digital_clock.DigitalImageActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

/**
 * The app's front screen, which the splash opens: the hub every other screen is reached from.
 */
public class FrontActivity extends AppCompatActivity implements AdEventListener {
    /** The feeds the ad sync reads: every advertised app, and the numbers of those selected. */
    public static String allAppsUrl;
    public static String selectedAppsUrl;
    /** The native ad the front screen holds, which the gallery shows when the splash loaded none. */
    public static UnifiedNativeAd currentPopupNativeAd;
    /** Set once the user has answered No on the exit screen. */
    public static boolean exitAdDismissed;
    private static boolean exitAdLoaded;
    private static final int EXIT_REQUEST = 1;
    private final Handler handler = new Handler();
    private AdSyncThread adSync;
    private GridView mainAdsGrid;
    private ArrayList<ExitAd> mainAds;

    public static boolean isExitAdLoaded() {
        return exitAdLoaded;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front);
        opens(R.id.front_analog_clock, AnalogImageActivity.class);
        opens(R.id.digital_clock, DigitalImageActivity.class);
        opens(R.id.my_creations, SaveImageFolder.class);
        loadPopupNativeAd();
        startAdSync();
    }

    /** A tap on the button opens the screen. */
    private void opens(int buttonId, final Class<? extends Activity> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FrontActivity.this, screen));
            }
        });
    }

    private void loadPopupNativeAd() {
        new AdLoader.Builder(this, getString(R.string.admob_content_unit_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        currentPopupNativeAd = ad;
                    }
                }).build().loadAd(new AdRequest.Builder().build());
    }

    /** Shows the stored main ads, a tap opening the app's store page, then syncs the ad lists; an open exit screen waits for this sync afresh. */
    private void startAdSync() {
        allAppsUrl = getString(R.string.all_apps_url);
        selectedAppsUrl = getString(R.string.selected_apps_url);
        adSync = new AdSyncThread(this, this);
        mainAdsGrid = (GridView) findViewById(R.id.main_ads_grid);
        mainAdsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mainAds.get(position).getPlayStoreLink())));
            }
        });
        showMainAds();
        exitAdLoaded = false;
        adSync.start();
    }

    private void showMainAds() {
        String data = adSync.readAdsFileByType(1);
        mainAds = data.length() > 0 ? adSync.parseAdsByType(data, 1) : new ArrayList<ExitAd>();
        mainAdsGrid.setAdapter(new LaunchGridAdapter(this, mainAds, 1));
    }

    @Override
    public void onExitAdsReady() {
        exitAdLoaded = true;
    }

    /** Comes on the sync thread as the list's writer starts: reads it back after the exit screen's wait. */
    @Override
    public void onMainAdsReady() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showMainAds();
            }
        }, 500);
    }

    @Override
    public void onShareAdsReady() {
    }

    /** Back asks on the exit screen: Yes or back there closes the app, No stays. */
    @Override
    public void onBackPressed() {
        startActivityForResult(new Intent(this, ExitAddsActivity.class), EXIT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != EXIT_REQUEST)
            return;
        if (resultCode == RESULT_OK)
            finish();
        else
            exitAdDismissed = true;
    }
}
