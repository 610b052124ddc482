/*
 * Shows a settings screen for the digital clock with six checkbox rows, each stored as a boolean
 * in the default SharedPreferences, plus a live TextClock preview and a banner ad. onCreate builds
 * the views, starts the banner load and reads stored values. onResume rereads all six values,
 * including the 24-hour flag, and starts a one-second Timer whose task posts updateClockFormat to
 * the UI thread; onPause cancels that Timer. Tapping a row flips its checkbox and field and saves
 * the new value at once. Leaving goes through onBackPressed, which may show the interstitial held
 * by SplashScreenActivity and wait for it to close before finishing.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_digital_clock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.gifactivity.SplashScreenActivity;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_digital_clock.custom_clock.TextClock;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class DisplaySettingsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each flag mirrors one stored key and is rewritten in onResume and onClick; the defaults are
     * false for blinking, glow and 24-hour format, and true for seconds, day and date.
     */
    private boolean showBlinking;

    private boolean showGlow, showSeconds, showDay, showDaydate;

    private boolean hour24Format;
    /**
     * The single editor is reused by every onClick branch; apply() after each put saves that one
     * key without blocking the UI thread.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    CardView glowcard, secondscard, formatcard, daycard, daydatecard, blinkingcard;
    /**
     * Looked up in onResume rather than onCreate; onClick and the refresh task use it, and both
     * only run after onResume.
     */
    TextClock digitalClockSubtext;

    // Started in onResume and cancelled in onPause
    private Timer timer;

    // Create the refresh task for the digital clock; a TimerTask can be scheduled only once, so
    // each resume takes a new one
    private TimerTask newRefreshTask() {
        // Timer runs this on its own background thread, so it only posts to the handler and never
        // touches views itself.
        return new TimerTask() {
            @Override
            public void run() {
                // Refresh the clock another second
                handler.post(updateRunnable);
            }
        };
    }
    // Handler that runs the clock update on the UI thread
    final Handler handler = new Handler();
    // Create the runnable task that updates the clock
    final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs once a second while resumed, reapplying the pattern for the current
            // hour24Format so the preview follows the flag.
            updateClockFormat();
        }
    };

    private void updateClockFormat() {
        if (hour24Format) {
            // Both branches write the 12-hour format slot of the custom TextClock; the flag only
            // changes the pattern, for example true gives HH:mm.
            digitalClockSubtext.setFormat12Hour("HH:mm");


        } else {
            digitalClockSubtext.setFormat12Hour("hh:mm a");
        }

    }

    private void setupToolbar() {
        // Sets the layout again, so every later findViewById in onCreate resolves against the
        // views this call inflates.
        setContentView(R.layout.display_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
    }

    @Override
    public void onBackPressed() {

        // When an interstitial exists, finishing moves into onAdClosed: the listener closes this
        // screen, increments closedCount, builds a new request and starts loading the next ad.
        if (SplashScreenActivity.interstitialAd != null) {
            SplashScreenActivity.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                    SplashScreenActivity.closedCount++;
                    SplashScreenActivity.adRequest = new AdRequest.Builder()
                            .addTestDevice("DACB44DF98FEEC04E45A9C0FB1624375")
                            .build();
                    SplashScreenActivity.interstitialAd.loadAd(SplashScreenActivity.adRequest);
                }
            });
        } else {
            finish();
        }

        // Three outcomes follow: no interstitial means finish already ran in the else branch above
        // and the method returns; a loaded ad is shown and finish waits for onAdClosed; an ad that
        // is not yet loaded falls through to the lines below.
        if (SplashScreenActivity.closedCount == 0 || SplashScreenActivity.closedCount > 0) {
            if (SplashScreenActivity.interstitialAd == null) {
                return;
            }
            if (SplashScreenActivity.interstitialAd.isLoaded()) {
                SplashScreenActivity.interstitialAd.show();
                return;
            }
        }
        // Not shown: the listener set above would hold this finished screen.
        SplashScreenActivity.interstitialAd.setAdListener(null);
        finish();


    }

    @Override
    @SuppressLint("CommitPrefEdits")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_settings);

        // Uses the same default preferences file that the preference-based settings screen and the
        // clock read.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        setupToolbar();
        setTitle("Digital clock Settings");

        // The banner request starts before the connectivity check; without a connection the view
        // is only hidden, not left out.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("DACB44DF98FEEC04E45A9C0FB1624375")
                .build();

        mAdView.loadAd(adRequest);

        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // A null NetworkInfo means no active network, which is treated the same as a network that
        // is neither connected nor connecting.
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            mAdView.setVisibility(View.GONE);
        }


        // Each row view is the click target for its setting, while the CardView fields hold the
        // surrounding cards; onClick matches taps by these row ids.
        final View blinkingRow = findViewById(R.id.view1), glowRow = findViewById(R.id.view2), formatRow = findViewById(R.id.view3), secondsRow = findViewById(R.id.view4), dayRow = findViewById(R.id.view5), daydateRow = findViewById(R.id.view6);
        blinkingcard = (CardView) findViewById(R.id.layout1);
        glowcard = (CardView) findViewById(R.id.layout2);
        formatcard = (CardView) findViewById(R.id.layout3);
        secondscard = (CardView) findViewById(R.id.layout4);
        daycard = (CardView) findViewById(R.id.layout5);
        daydatecard = (CardView) findViewById(R.id.layout6);

        ImageButton ok_item = (ImageButton) findViewById(R.id.ok_item);

        ok_item.setOnClickListener(this);

        blinkingCheckBox = (CheckBox) findViewById(R.id.blinkingckb);
        glowCheckBox = (CheckBox) findViewById(R.id.textglowckb);
        formatCheckBox = (CheckBox) findViewById(R.id.formatckb);
        secondsCheckBox = (CheckBox) findViewById(R.id.showsecsckb);
        dayCheckBox = (CheckBox) findViewById(R.id.showdayckb);
        daydateCheckBox = (CheckBox) findViewById(R.id.showdateckb);

        // hour24Format is read only in onResume. These reads are repeated there, and onResume
        // always follows onCreate.
        showBlinking = prefs.getBoolean("show_Blinking_digital", false);
        blinkingCheckBox.setChecked(showBlinking);

        showGlow = prefs.getBoolean("show_Glow_digital", false);
        glowCheckBox.setChecked(showGlow);

        showSeconds = prefs.getBoolean("set_Seconds_digital", true);
        secondsCheckBox.setChecked(showSeconds);

        showDay = prefs.getBoolean("show_Day_digital", true);
        dayCheckBox.setChecked(showDay);

        showDaydate = prefs.getBoolean("show_Daydate_digital", true);
        daydateCheckBox.setChecked(showDaydate);

        ok_item.setOnClickListener(this);
        blinkingRow.setOnClickListener(this);
        glowRow.setOnClickListener(this);
        formatRow.setOnClickListener(this);
        secondsRow.setOnClickListener(this);
        dayRow.setOnClickListener(this);
        daydateRow.setOnClickListener(this);
    }


    CheckBox blinkingCheckBox, glowCheckBox, formatCheckBox, secondsCheckBox, dayCheckBox, daydateCheckBox;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case has no break, but it is the only case, so the call still reaches super and
        // its result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads every value, so the checkboxes match preferences changed elsewhere while this
        // screen was paused.
        showBlinking = prefs.getBoolean("show_Blinking_digital", false);
        blinkingCheckBox.setChecked(showBlinking);

        // The 24-hour flag is read only here; its checkbox is never set in onCreate.
        hour24Format = prefs.getBoolean("set_Format_digital", false);
        formatCheckBox.setChecked(hour24Format);


        showGlow = prefs.getBoolean("show_Glow_digital", false);
        glowCheckBox.setChecked(showGlow);

        showSeconds = prefs.getBoolean("set_Seconds_digital", true);
        secondsCheckBox.setChecked(showSeconds);

        showDay = prefs.getBoolean("show_Day_digital", true);
        dayCheckBox.setChecked(showDay);

        showDaydate = prefs.getBoolean("show_Daydate_digital", true);
        daydateCheckBox.setChecked(showDaydate);


        digitalClockSubtext = (TextClock) findViewById(R.id.digital_clock_subtext);

        // Initialize the timer (update every 1 seconds--same rate as the
        // refresh task)
        timer = new Timer();
        try {

            // A zero delay updates the preview right away, and the task then repeats every 1000
            // ms.
            timer.scheduleAtFixedRate(newRefreshTask(), 0, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the refresh so nothing is posted to the clock while the screen is hidden; onResume
        // always replaces this Timer.
        timer.cancel();
    }

    @Override
    public void onClick(View v) {
        // Each row branch reads the checkbox as the current state, flips the field and the
        // checkbox together, then saves the field under its key; for example, tapping an unchecked
        // glow row stores true under show_Glow_digital.
        switch (v.getId()) {

            case R.id.view1:
                if (blinkingCheckBox.isChecked()) {
                    showBlinking = false;
                    blinkingCheckBox.setChecked(false);
                } else {
                    showBlinking = true;
                    blinkingCheckBox.setChecked(true);
                }
                prefsEditor.putBoolean("show_Blinking_digital", showBlinking).apply();
                break;
            case R.id.view2:
                if (glowCheckBox.isChecked()) {
                    showGlow = false;
                    glowCheckBox.setChecked(false);
                } else {
                    showGlow = true;
                    glowCheckBox.setChecked(true);
                }
                prefsEditor.putBoolean("show_Glow_digital", showGlow).apply();
                break;
            case R.id.view3:
                // Unlike the other rows, this one also changes the live preview: true selects
                // HH:mm, false selects hh:mm a, as updateClockFormat and the editor read it.
                if (formatCheckBox.isChecked()) {
                    hour24Format = false;
                    digitalClockSubtext
                            .setFormat12Hour("hh:mm a");
                    formatCheckBox.setChecked(false);
                } else {
                    hour24Format = true;
                    digitalClockSubtext
                            .setFormat12Hour("HH:mm");
                    formatCheckBox.setChecked(true);
                }
                prefsEditor.putBoolean("set_Format_digital", hour24Format).apply();
                break;
            case R.id.view4:
                if (secondsCheckBox.isChecked()) {
                    showSeconds = false;
                    secondsCheckBox.setChecked(false);
                } else {
                    showSeconds = true;
                    secondsCheckBox.setChecked(true);
                }
                prefsEditor.putBoolean("set_Seconds_digital", showSeconds).apply();
                break;
            case R.id.view5:
                if (dayCheckBox.isChecked()) {
                    showDay = false;
                    dayCheckBox.setChecked(false);
                } else {
                    showDay = true;
                    dayCheckBox.setChecked(true);
                }
                prefsEditor.putBoolean("show_Day_digital", showDay).apply();
                break;
            case R.id.view6:
                if (daydateCheckBox.isChecked()) {
                    showDaydate = false;
                    daydateCheckBox.setChecked(false);
                } else {
                    showDaydate = true;
                    daydateCheckBox.setChecked(true);
                }
                prefsEditor.putBoolean("show_Daydate_digital", showDaydate).apply();
                break;
            case R.id.ok_item:
                // Closes the screen directly without the interstitial check in onBackPressed;
                // every value was already saved when its row was tapped.
                finish();
                break;


        }
    }
}
