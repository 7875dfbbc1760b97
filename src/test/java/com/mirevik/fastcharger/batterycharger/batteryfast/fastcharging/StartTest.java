/*
 * Checks the manifest wiring. The running Application is a Preferencemanager. The launch intent
 * the package manager builds for the package names an Activity class that, built with that intent,
 * is ShareActivitySingle with the app name as its action bar title.
 */
package com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging.Commonclasses.Preferencemanager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher would: the manifest's Application, then its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainScreenTitledWithAppName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Preferencemanager);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name from the intent's component, so the test follows the
        // manifest rather than naming the activity itself.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(activity instanceof ShareActivitySingle);
        assertEquals("Fast Charger", activity.getSupportActionBar().getTitle());
    }
}
