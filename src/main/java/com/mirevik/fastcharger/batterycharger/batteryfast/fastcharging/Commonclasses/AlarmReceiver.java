/*
 * Shows a reminder notification when its broadcast arrives, unless the day of the month equals the
 * value stored through Preferencemanager. The notification uses a randomly chosen message, and
 * tapping it opens ShareActivitySingle.
 */
package com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging.Commonclasses;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging.ShareActivitySingle;
import com.mirevik.fastcharger.batterycharger.batteryfast.smartcharge.R;

import java.util.Calendar;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Id passed to notify. Posting again with the same id replaces the earlier notification, so
     * the id is increased after each post.
     */
    int notificationId = 1;


    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.log(">>>>>>>...." + "alarm received ");

        Calendar cal = Calendar.getInstance();
        // Calendar.DATE is the day of the month (1 to 31), so a stored 5 suppresses the
        // notification on the 5th of every month. getToday returns 0 when nothing is stored, which
        // never equals a day, so an unset value always lets the notification through.
        int currentDate = cal.get(Calendar.DATE);

        Logger.log(">>>>>>>" + "alarm" + "...." + "today date = " + "currentdate" + currentDate);

        if (Preferencemanager.getToday() == currentDate) {

            Logger.log(">>>>" + "alarm " + " noti ny ave" + "...");

        } else {
            Logger.log(">>>>" + "alarm " + " noti avyu " + "...");

            String[] notifyMsg = {"Smile and Take selfie!", "Make your photo more creative!", "Edit your photo and Be an Artist!", "Be Professional Collage Photographer!", "Make collage and set Frames!", "New collage Frame with PIP Effect!"};

            Random rand = new Random();
            // nextInt(6) returns 0 to 5, a valid index into the six messages.
            int n = rand.nextInt(notifyMsg.length);

            long when = System.currentTimeMillis();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent notificationIntent = new Intent(context, ShareActivitySingle.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes it.
            // CLEAR_TOP brings an existing ShareActivitySingle forward and removes the activities
            // above it.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap picture = BitmapFactory.decodeResource(context.getResources(), R.drawable.appicon);


            Logger.log(">>>>" + "alarm " + " noti received" + " 2222222");

            String appname = context.getResources().getString(R.string.app_name);


            // The vibration pattern alternates off and on, starting with off: wait 500 ms, vibrate
            // 200, wait 500, vibrate 200.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.appicon)
                            .setLargeIcon(picture)
                            .setContentTitle("" + appname)
                            .setContentText("" + notifyMsg[n])
                            .setSound(soundUri)
                            .setAutoCancel(true)
                            .setWhen(when)
                            .setContentIntent(pendingIntent)
                            .setVibrate(new long[]{500, 200, 500, 200});

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setLargeIcon(picture).setSmallIcon(R.drawable.appicon);

            }
            notificationManager.notify(notificationId, mBuilder.build());

            notificationId = notificationId + 1;


        }


    }
}
