/*
 * Application subclass that opens the private preferences file when the process starts. It exposes
 * static get and save methods for a counter and a stored day. Those methods use the static prefs
 * and editor assigned in onCreate, so onCreate must run first.
 */
package com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging.Commonclasses;

import android.app.Application;
import android.content.SharedPreferences;

public class Preferencemanager extends Application {

    final String prefsName = "songcutter";
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    public static void saveCounter(int counter) {

        // commit writes synchronously on the calling thread.
        prefsEditor.putInt("counter", counter).commit();
    }

    public static void saveToday(int date) {

        prefsEditor.putInt("today", date).commit();
    }

    public static int getCounter() {

        return prefs.getInt("counter", 0);
    }

    public static int getToday() {

        return prefs.getInt("today", 0);
    }
}
