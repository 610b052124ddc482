package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as its launcher would, with Robolectric as the host: finds the MAIN/LAUNCHER
 * activity through the manifest, runs it until it opens the next screen, and opens that one too.
 * Each screen is drawn to target/screens/. Not a test: run it with mvn -q test -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0);
        int number = 1;
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent() != null
                    ? intent.getComponent().getClassName() : launcher.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            intent = Screens.runUntilNextScreen(activity, 15000);
            File file = Screens.save(activity, number++ + "-" + screen.getSimpleName());
            System.out.println(screen.getName() + " -> " + file.getPath());
        }
    }
}
