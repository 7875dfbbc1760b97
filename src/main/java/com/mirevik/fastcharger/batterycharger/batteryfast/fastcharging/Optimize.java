/*
 * Opens a system settings screen for each of three device conditions. Every handler ignores the
 * tapped View and starts an Intent carrying one Settings action. Nothing comes back to this
 * activity, so any change the user makes is seen only when another screen reads the device state
 * again.
 */
package com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.mirevik.fastcharger.batterycharger.batteryfast.smartcharge.R;

/**
 * Where the alerts counted on the main screen are solved: each control opens the system settings
 * screen for its condition. The main screen counts again in its onResume.
 */
public class Optimize extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optimize);
    }

    public void mobileData(View view) {
        startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
    }

    public void gps(View view) {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public void airplane(View view) {
        startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
    }
}
