package com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging.Commonclasses;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The static prefs fields are null until onCreate runs. Changing prefsName would orphan values
 * already saved.
 */
public class Preferencemanager extends Application {

    final String prefsName = "songcutter";
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(prefsName, 0);
        prefsEditor = prefs.edit();
    }

    public static void saveCounter(int index) {

        // commit writes synchronously on the calling thread.
        prefsEditor.putInt("counter", index).commit();
    }

    public static void saveToday(int date) {

        prefsEditor.putInt("today", date).commit();
    }

    public static int getCounter() {

        int pathindex = prefs.getInt("counter", 0);


        return pathindex;
    }

    public static int getToday() {

        // This returns 0 when "today" has never been stored.
        int todayDate = prefs.getInt("today", 0);


        return todayDate;
    }
}
