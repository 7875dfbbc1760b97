package com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static final String PAGE = "details?id=com.mirevik.fastcharger.batterycharger.batteryfast.smartcharge";

    Application app = RuntimeEnvironment.getApplication();
    SettingsFragment settings;

    /** Settings opened from the main screen's Settings control. */
    @Before
    public void open() {
        ShareActivitySingle main = Robolectric.buildActivity(ShareActivitySingle.class).setup().get();
        MainScreenTest.withText(main, "Settings").performClick();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, started()).setup().get();
        // SettingsActivity puts the fragment at android.R.id.content, so it is looked up there.
        settings = (SettingsFragment) screen.getFragmentManager().findFragmentById(android.R.id.content);
    }

    Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Calls the listener without any view click. A key with no preference, or a preference with no
     * listener, fails here with a NullPointerException.
     */
    Intent click(String key) {
        Preference preference = settings.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return started();
    }

    @Test
    public void eachPreferenceStartsItsIntent() {
        assertEquals("http://www.apps.example/privacy.html", click("policy").getDataString());
        assertEquals("market://search?q=pub:Apps Example", click("MoreApp").getDataString());
        assertEquals("market://" + PAGE, click("RateUs").getDataString());
        assertEquals("market://" + PAGE, click("Update").getDataString());

        Intent share = click("ShareApp").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(PAGE));
        Intent email = click("FeedBack").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        // Unlike the main screen's feedback mail, this subject has a space before the version.
        assertEquals("Fast Charger 1.0", email.getStringExtra(Intent.EXTRA_SUBJECT));

        assertEquals("1.0", settings.findPreference("Version").getSummary());
    }

    @Test
    public void rateAndUpdateFallBackToTheWebPageWithoutAStoreApp() {
        MainScreenTest.noStoreApp(app);
        assertEquals("http://play.google.com/store/apps/" + PAGE, click("RateUs").getDataString());
        assertEquals("http://play.google.com/store/apps/" + PAGE, click("Update").getDataString());
    }
}
