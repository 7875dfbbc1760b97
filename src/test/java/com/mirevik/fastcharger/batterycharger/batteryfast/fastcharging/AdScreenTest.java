/*
 * Tests the screen that BACK on the main screen opens: the app grid it fills from the HTTP feed,
 * store links with a web fallback, the Yes and No buttons, and the double-BACK exit. One feed
 * server serves the whole class and is stopped after all tests. Each test goes through open(),
 * which builds the main screen, presses BACK and starts AdScreen from the intent that press
 * recorded. The main screen is kept in main so tests can check whether it finishes too.
 */
package com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging.Commonclasses.AdScreen;
import com.mirevik.fastcharger.batterycharger.batteryfast.smartcharge.R;
import com.sun.net.httpserver.HttpServer;

import feed.AppsFeed;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** AdScreen, opened by BACK on the main screen, on the apps feed stand-in reached as the JVM's proxy. */
@RunWith(RobolectricTestRunner.class)
public class AdScreenTest {

    static HttpServer feed;

    @BeforeClass
    public static void startFeed() throws Exception {
        // Integer.getInteger reads http.proxyPort, the JVM's default HTTP proxy port, so the feed
        // listens where the app's HTTP requests are sent, whatever host they name.
        feed = AppsFeed.start(Integer.getInteger("http.proxyPort"));
    }

    @AfterClass
    public static void stopFeed() {
        feed.stop(0);
    }

    Application app = RuntimeEnvironment.getApplication();
    ShareActivitySingle main;

    /**
     * Installing com.example.calculator puts an app on the device before the main screen is built,
     * so the grid is filled with that package present.
     */
    AdScreen open() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.calculator";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(app.getPackageManager()).installPackage(installed);
        main = Robolectric.buildActivity(ShareActivitySingle.class).setup().get();
        // With the default network online, BACK starts AdScreen instead of showing an exit dialog.
        // getNextStartedActivity pops that recorded intent, so AdScreen gets whatever extras the
        // main screen sent.
        main.onBackPressed();
        return Robolectric.buildActivity(AdScreen.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    RecyclerView grid(AdScreen screen) throws InterruptedException {
        RecyclerView grid = screen.findViewById(R.id.recyler_grid_ads);
        // The adapter appears only after the feed answers. The loop polls up to 500 times at 20
        // ms, about 10 seconds, and idles the main looper each round to run callbacks posted from
        // the loading thread.
        for (int i = 0; i < 500 && grid.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // RecyclerView creates no child views until it is measured and laid out. A fixed 1080 by
        // 1920 frame gives room for every entry, so getChildAt works by position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    String name(RecyclerView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.appname_gridview_ads)).getText().toString();
    }

    @Test
    public void gridListsOnlyOtherUninstalledAppsOfSlot30AndATapOpensTheirStorePage() throws Exception {
        RecyclerView grid = grid(open());
        // Entries keep the feed's order: Photo Frames first, Notes second.
        assertEquals(2, grid.getChildCount());
        assertEquals("Photo Frames", name(grid, 0));
        assertEquals("Notes", name(grid, 1));

        grid.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.notes", shadowOf(app).getNextStartedActivity().getDataString());
        MainScreenTest.noStoreApp(app);
        grid.getChildAt(1).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.notes",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void yesClosesBothScreensAndNoOnlyThisOne() {
        AdScreen screen = open();
        MainScreenTest.press(screen.findViewById(R.id.no));
        assertTrue(screen.isFinishing());
        assertFalse(main.isFinishing());

        screen = open();
        MainScreenTest.press(screen.findViewById(R.id.yes));
        assertTrue(screen.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithin2Seconds() {
        AdScreen screen = open();
        screen.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Advancing the looper 2000 ms runs out the two-second window, so the next press counts as
        // a first press again and the screen stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        // This press comes within 2 s of the previous one, so it exits. Idling runs any posted
        // work, after which both AdScreen and the main screen are finishing.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertTrue(main.isFinishing());
    }
}
