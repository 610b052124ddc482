/*
 * Robolectric tests of the splash screen: run until it starts its next screen, it must have opened
 * the front screen, filled its progress bar to 100 and be finishing, and once destroyed it must
 * leave no receiver for ACTION_CLOSE_SYSTEM_DIALOGS on the application.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.gifactivity;

import android.content.Intent;
import android.widget.ProgressBar;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.FrontActivity;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void splashFillsItsProgressThenOpensTheFrontScreen() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        // runUntilNextScreen is given a 15000 limit; a null answer fails the next check.
        Intent next = Screens.runUntilNextScreen(splash, 15000);

        assertNotNull(next);
        assertEquals(FrontActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progressbar)).getProgress());
        assertTrue(splash.isFinishing());
        // The front screen must also build from the intent it was handed.
        Robolectric.buildActivity(FrontActivity.class, next).setup();
    }

    @Test
    public void aDestroyedSplashNoLongerListensForTheHomeKey() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup().destroy();

        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)).isEmpty());
    }
}
