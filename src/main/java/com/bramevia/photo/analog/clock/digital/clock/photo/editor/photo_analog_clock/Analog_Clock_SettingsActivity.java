package com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_analog_clock;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;

/**
 * The analog clock's settings, which both of the editor's settings buttons open: the 24-hour
 * format, the seconds hand, the digital time, the day and the month, kept in the default
 * SharedPreferences, where the editor reads them when the user comes back.
 */
public class Analog_Clock_SettingsActivity extends PreferenceActivity {

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.analog_clock_wallpaper_setting);
    }
}
