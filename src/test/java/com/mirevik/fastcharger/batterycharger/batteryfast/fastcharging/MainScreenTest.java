/*
 * Tests the main screen, ShareActivitySingle, against Robolectric's shadowed system services. It
 * covers battery broadcasts shown as figures, the Wi-Fi, Bluetooth, brightness, rotation, ringer
 * and timeout toggles with their icons, and the fast-charging profile. It also covers the alert
 * count that opens Optimize, the share, feedback and rate intents, the rate prompt tied to a saved
 * launch count, behaviour without the write-settings grant, and the BACK and up-arrow exits.
 * device() seeds a known state before each test, and start() builds the activity from it. press,
 * withText and noStoreApp are static because the other screen tests reuse them.
 */
package com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging.Commonclasses.AdScreen;
import com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging.Commonclasses.Preferencemanager;
import com.mirevik.fastcharger.batterycharger.batteryfast.smartcharge.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Market link opened by rate now, by the rate prompt and by the offline exit dialog's positive
     * button.
     */
    static final String STORE = "market://details?id=com.mirevik.fastcharger.batterycharger.batteryfast.smartcharge";

    Application app = RuntimeEnvironment.getApplication();
    ContentResolver resolver = app.getContentResolver();
    WifiManager wifi = app.getSystemService(WifiManager.class);
    BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
    AudioManager audio = app.getSystemService(AudioManager.class);
    /**
     * Kept so tests can pause and resume the same activity instance, which makes it read settings
     * and alerts again in onResume.
     */
    ActivityController<ShareActivitySingle> controller;

    /** A device with the settings the screen reads, Wi-Fi and Bluetooth on, and a normal ringer. */
    @Before
    public void device() {
        // Brightness 100 lies between the two values the toggle writes, and the screen shows it as
        // on, so the first tap lowers it to 20.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        // 60000 is off the 10 to 40 s steps, so launch cuts it to 40000.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        wifi.setWifiEnabled(true);
        bluetooth.enable();
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    }

    ShareActivitySingle start() {
        // setup() runs create, start, resume and visibility, so every start-time read happens
        // before the activity is returned.
        controller = Robolectric.buildActivity(ShareActivitySingle.class).setup();
        return controller.get();
    }

    int setting(String name) {
        // With a default of -1, a missing setting fails the equality checks instead of throwing
        // SettingNotFoundException.
        return Settings.System.getInt(resolver, name, -1);
    }

    static int icon(Activity activity, int id) {
        // getCreatedFromResId gives the resource id the ImageView's current drawable was loaded
        // from, so icons compare as R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case, and
        // the first view found is returned. When nothing matches, get(0) throws
        // IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    Intent started() {
        // Idling first records starts that a click posted to the looper. getNextStartedActivity
        // then pops the oldest unread intent, or null if there is none.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** A dialog button's click is delivered through the main looper. */
    static void press(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** No store app: only a browser answers the web links. */
    static void noStoreApp(Application app) {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(app).checkActivities(true);
    }

    @Test
    public void batteryBroadcastFillsTheFigures() {
        ShareActivitySingle activity = start();
        // Level 128 of scale 255 is 50.2 percent and shows as 50. Temperature 312 tenths of a
        // degree shows as 31. Voltage 4215 mV shows as 4.2.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_LEVEL, 128).putExtra(BatteryManager.EXTRA_SCALE, 255)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_VOLTAGE, 4215));
        // Broadcasts reach the registered receiver through the main looper, so nothing changes
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("50", text(activity, R.id.percentage));
        assertEquals("50", text(activity, R.id.batterylevel));
        assertEquals("31", text(activity, R.id.temp));
        assertEquals("4.2", text(activity, R.id.voltage));

        // No usable scale: the level stays 0. 9.5 degrees shows as 9; no voltage extra shows 0.0.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 0)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 95));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", text(activity, R.id.percentage));
        assertEquals("9", text(activity, R.id.temp));
        assertEquals("0.0", text(activity, R.id.voltage));
    }

    @Test
    public void wifiAndBluetoothToggleAndTheirIconsFollow() {
        ShareActivitySingle activity = start();
        assertEquals(R.drawable.tool_wifi_on, icon(activity, R.id.wifi));
        assertEquals(R.drawable.tool_bluetooth_on, icon(activity, R.id.bluetooth));

        // Each click switches the adapter and swaps the icon inside the click itself, so no looper
        // idle is needed before the checks.
        activity.findViewById(R.id.wifi).performClick();
        activity.findViewById(R.id.bluetooth).performClick();
        assertFalse(wifi.isWifiEnabled());
        assertFalse(bluetooth.isEnabled());
        assertEquals(R.drawable.tool_wifi_off, icon(activity, R.id.wifi));
        assertEquals(R.drawable.tool_bluetooth_off, icon(activity, R.id.bluetooth));

        activity.findViewById(R.id.wifi).performClick();
        activity.findViewById(R.id.bluetooth).performClick();
        assertTrue(wifi.isWifiEnabled());
        assertTrue(bluetooth.isEnabled());
        assertEquals(R.drawable.tool_wifi_on, icon(activity, R.id.wifi));
    }

    @Test
    public void brightnessTogglesBetween20And254InSettingsAndWindow() {
        ShareActivitySingle activity = start();
        assertEquals(R.drawable.tool_brightness_on, icon(activity, R.id.brightnesss));

        activity.findViewById(R.id.brightnesss).performClick();
        assertEquals(20, setting(Settings.System.SCREEN_BRIGHTNESS));
        // The window attribute takes the same level as a fraction from 0 to 1: 20 / 255 is about
        // 0.078 and 254 / 255 is about 0.996.
        assertEquals(20 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001);
        assertEquals(R.drawable.tool_brightness_off, icon(activity, R.id.brightnesss));

        activity.findViewById(R.id.brightnesss).performClick();
        assertEquals(254, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(254 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001);
        assertEquals(R.drawable.tool_brightness_on, icon(activity, R.id.brightnesss));
    }

    @Test
    public void rotateFlipsAutoRotateAndTheIconShowsIt() {
        ShareActivitySingle activity = start();
        assertEquals(R.drawable.tool_rotate_autorotate, icon(activity, R.id.rotate));

        activity.findViewById(R.id.rotate).performClick();
        assertEquals(0, setting(Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(R.drawable.tool_rotate_portiat, icon(activity, R.id.rotate));

        activity.findViewById(R.id.rotate).performClick();
        assertEquals(1, setting(Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(R.drawable.tool_rotate_autorotate, icon(activity, R.id.rotate));
    }

    @Test
    public void ringerCyclesNormalSilentVibrate() {
        ShareActivitySingle activity = start();
        assertEquals(R.drawable.tool_profile_normal, icon(activity, R.id.mode));
        // Each row is the ringer mode and icon expected after one more tap, starting from normal,
        // so the third tap returns to the start.
        int[][] steps = {
                {AudioManager.RINGER_MODE_SILENT, R.drawable.tool_profile_silent},
                {AudioManager.RINGER_MODE_VIBRATE, R.drawable.tool_profile_vibrate},
                {AudioManager.RINGER_MODE_NORMAL, R.drawable.tool_profile_normal}};
        for (int[] step : steps) {
            activity.findViewById(R.id.mode).performClick();
            assertEquals(step[0], audio.getRingerMode());
            assertEquals(step[1], icon(activity, R.id.mode));
        }
    }

    @Test
    public void timeoutIsCutTo40sThenCycles10To40() {
        ShareActivitySingle activity = start();
        assertEquals(40000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(R.drawable.tool_timeout_fourty, icon(activity, R.id.timeout));
        // From 40 s the first tap wraps to 10 s, and each later tap adds 10 s up to 40 s.
        int[][] steps = {{10000, R.drawable.tool_timeout_ten}, {20000, R.drawable.tool_timeout_twenty},
                {30000, R.drawable.tool_timeout_thirty}, {40000, R.drawable.tool_timeout_fourty}};
        for (int[] step : steps) {
            activity.findViewById(R.id.timeout).performClick();
            assertEquals(step[0], setting(Settings.System.SCREEN_OFF_TIMEOUT));
            assertEquals(step[1], icon(activity, R.id.timeout));
        }

        // A value off the steps, read again on resume, becomes 40 s.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        // pause() then resume() runs onPause and onResume on the same instance, where the timeout
        // is read and snapped to a step again.
        controller.pause().resume();
        assertEquals(40000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
    }

    @Test
    public void fastChargingAppliesTheSavingProfile() {
        ShareActivitySingle activity = start();
        withText(activity, "Fast Charging").performClick();

        assertEquals("Fast Charging ON", ShadowToast.getTextOfLatestToast());
        // The shadow ActivityManager records the package last passed to killBackgroundProcesses.
        // After the profile runs, it holds the app's own package name.
        assertEquals(app.getPackageName(), shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertFalse(wifi.isWifiEnabled());
        assertFalse(bluetooth.isEnabled());
        assertEquals(20, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(0, setting(Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(10000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        // Icons are updated by the profile as well as the settings.
        assertEquals(R.drawable.tool_wifi_off, icon(activity, R.id.wifi));
        assertEquals(R.drawable.tool_bluetooth_off, icon(activity, R.id.bluetooth));
        assertEquals(R.drawable.tool_brightness_off, icon(activity, R.id.brightnesss));
        assertEquals(R.drawable.tool_rotate_portiat, icon(activity, R.id.rotate));
        assertEquals(R.drawable.tool_profile_silent, icon(activity, R.id.mode));
        assertEquals(R.drawable.tool_timeout_ten, icon(activity, R.id.timeout));

        // Rotation is off now, so the next tap turns it on.
        activity.findViewById(R.id.rotate).performClick();
        assertEquals(1, setting(Settings.System.ACCELEROMETER_ROTATION));
    }

    @Test
    public void alertCountsDataGpsAndAirplaneOffAndOpensOptimize() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // Registering the manager for the default data subscription id makes a lookup by that id
        // return this same shadow, whose data flag is set next.
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
        shadowOf(telephony).setDataEnabled(true);
        LocationManager location = app.getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Data on, GPS on and airplane mode off each count once, giving the alert figure 3 at
        // launch.
        ShadowSettings.setAirplaneMode(false);
        ShareActivitySingle activity = start();
        assertEquals("3", text(activity, R.id.alert));

        activity.findViewById(R.id.alertLout).performClick();
        Intent optimize = started();
        assertEquals(Optimize.class.getName(), optimize.getComponent().getClassName());
        Optimize screen = Robolectric.buildActivity(Optimize.class, optimize).setup().get();
        // Each row pairs a button label on Optimize with the Settings action its tap must start.
        String[][] controls = {{"Mobile Data", Settings.ACTION_DATA_ROAMING_SETTINGS},
                {"GPS", Settings.ACTION_LOCATION_SOURCE_SETTINGS},
                {"Airplane Mode", Settings.ACTION_AIRPLANE_MODE_SETTINGS}};
        for (String[] control : controls) {
            withText(screen, control[0]).performClick();
            assertEquals(control[1], started().getAction());
        }

        // Solved: counted again on resume, the row hides.
        shadowOf(telephony).setDataEnabled(false);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ShadowSettings.setAirplaneMode(true);
        controller.pause().resume();
        assertEquals("0", text(activity, R.id.alert));
        assertEquals(View.GONE, activity.findViewById(R.id.alertLout).getVisibility());
    }

    @Test
    public void shareFeedbackAndRateNowStartTheirIntents() {
        ShareActivitySingle activity = start();
        activity.findViewById(R.id.CardViewShare).performClick();
        // The share and feedback taps start a chooser, so the wrapped intent is read from its
        // EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        activity.findViewById(R.id.btn_feedbak).performClick();
        Intent email = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals("feedback@apps.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject is the app name followed directly by the version name, with no space between
        // them.
        assertEquals("Fast Charger1.0", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Device :"));

        activity.findViewById(R.id.btn_ratenow).performClick();
        assertEquals(STORE, started().getDataString());
        // No store app: the web page.
        noStoreApp(app);
        activity.findViewById(R.id.btn_ratenow).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), started().getDataString());
    }

    Dialog rateDialogAtLaunch(int count) {
        // ShadowDialog.reset drops dialogs left from earlier launches in the same test.
        ShadowDialog.reset();
        // Saving count - 1 before launch lets the launch counter reach count as the screen starts.
        Preferencemanager.saveCounter(count - 1);
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that holds a rating bar counts as the prompt. Any other latest dialog, or
        // no dialog, gives null.
        return dialog != null && dialog.findViewById(R.id.ratingBar) != null ? dialog : null;
    }

    @Test
    public void ratePromptShowsAtCounts7And10AndOpensTheStore() {
        // Counts 4 and 13 fall on neither prompt count.
        assertNull(rateDialogAtLaunch(4));
        assertNull(rateDialogAtLaunch(13));
        assertTrue(rateDialogAtLaunch(10) != null);
        Dialog dialog = rateDialogAtLaunch(7);
        Button button = dialog.findViewById(R.id.button);
        assertEquals(View.GONE, button.getVisibility());

        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(STORE, started().getDataString());

        button.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(STORE, started().getDataString());
    }

    @Test
    public void withoutWriteGrantThePromptsShowNothingIsWrittenThenSettingsAreReadOnResume() {
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // MODE_ERRORED on the write-settings app op leaves the app without permission to change
        // system settings for this test.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        start();
        // Without the grant, launch leaves 60000 in place instead of cutting it to 40000.
        assertEquals(60000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        // Launch shows two prompts in this order: notification-policy access first, write settings
        // second.
        AlertDialog dnd = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        AlertDialog write = (AlertDialog) ShadowDialog.getShownDialogs().get(1);

        press(write.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent grant = started();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        // The package: URI opens the settings screen on this app's own entry.
        assertEquals("package:" + app.getPackageName(), grant.getDataString());
        press(dnd.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, started().getAction());

        // Until granted, the toggles and fast charging write nothing and ask again; Yes only exits.
        ShareActivitySingle activity = controller.get();
        for (int id : new int[] {R.id.brightnesss, R.id.rotate, R.id.timeout}) {
            activity.findViewById(id).performClick();
        }
        withText(activity, "Fast Charging").performClick();
        // The two launch prompts, plus one new prompt for each of the three toggles and for fast
        // charging, give 6.
        assertEquals(6, ShadowDialog.getShownDialogs().size());
        assertEquals(100, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(1, setting(Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(60000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // On the up-arrow exit dialog, the negative button is the one that exits.
        press(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
        // Still 60000: without the grant the exit writes nothing back, unlike the 40000 restored
        // in upArrowAsksThenRestoresRingerAndTimeoutAndFinishes.
        assertEquals(60000, setting(Settings.System.SCREEN_OFF_TIMEOUT));

        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // After the grant, resume reads the timeout again and cuts 60000 to 40000, with the
        // matching icon.
        controller.pause().resume();
        assertEquals(40000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(R.drawable.tool_timeout_fourty, icon(controller.get(), R.id.timeout));
    }

    @Test
    public void backOpensAdScreenOnlineAndTheExitDialogOffline() {
        ShareActivitySingle activity = start();
        activity.onBackPressed();
        // The default shadow network is connected, so BACK starts AdScreen.
        assertEquals(AdScreen.class.getName(), started().getComponent().getClassName());

        // A null active network makes BACK show the framework AlertDialog, which is read through
        // ShadowAlertDialog.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.onBackPressed();
        android.app.AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // Positive opens the store page, negative dismisses the dialog and keeps the screen, and
        // neutral finishes it.
        press(exit.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(STORE, started().getDataString());
        activity.onBackPressed();
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upArrowAsksThenRestoresRingerAndTimeoutAndFinishes() {
        ShareActivitySingle activity = start();
        withText(activity, "Fast Charging").performClick();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());

        // Negative restores the normal ringer and a 40000 timeout. That is the value launch set
        // from the seeded 60000, not the 10000 fast charging wrote.
        press(exit.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(40000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertTrue(activity.isFinishing());
    }
}
