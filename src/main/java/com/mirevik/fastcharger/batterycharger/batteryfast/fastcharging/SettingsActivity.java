/*
 * Shows SettingsFragment as the whole window content by replacing android.R.id.content in
 * onCreate. A new fragment instance is committed on every creation, recreation included.
 */
package com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hosts SettingsFragment, opened from the main screen.
 */
public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }
}
