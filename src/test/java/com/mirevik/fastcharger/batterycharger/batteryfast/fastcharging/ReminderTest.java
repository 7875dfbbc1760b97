/*
 * Checks the daily reminder. Launching the main screen schedules a repeating alarm with a one-day
 * interval whose PendingIntent targets AlarmReceiver, and the test fires that saved intent by hand
 * as a broadcast. The receiver posts nothing on a day the app was opened. Once the saved day
 * differs, it posts a notification titled with the app name that reopens the main screen.
 */
package com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging.Commonclasses.AlarmReceiver;
import com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging.Commonclasses.Preferencemanager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void startSetsADailyAlarmWhoseReminderSkipsTheDayTheAppWasOpened() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(ShareActivitySingle.class).setup();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        // The launch just saved today's date, so this firing posts nothing.
        app.sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());

        // date % 28 + 1 always differs from today and stays within 1 to 28: day 5 gives 6, day 28
        // gives 1, day 31 gives 4.
        Preferencemanager.saveToday(Calendar.getInstance().get(Calendar.DATE) % 28 + 1);
        app.sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Fast Charger", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(ShareActivitySingle.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
