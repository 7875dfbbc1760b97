/*
 * Shows a battery and quick-settings screen. A receiver for ACTION_BATTERY_CHANGED fills the
 * level, temperature and voltage views, while icon handlers read and toggle Wi-Fi, Bluetooth,
 * brightness, auto-rotate, ringer mode and screen timeout. onCreate and onResume copy brightness,
 * rotation and timeout from Settings.System into fields; the toggles and refreshSettingsIcons then
 * decide the next value and the icon from those fields, so field and system value must change
 * together. From API 23 on, the brightness, rotation, timeout and optimize handlers first check
 * the write-settings grant and show a prompt built by initDialogs, which therefore runs before any
 * of them. The screen also counts connectivity conditions into an alert badge, shows interstitial
 * ads and a counter-based rating prompt, offers share, feedback and rate actions, and schedules a
 * daily alarm.
 */
package com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging.Commonclasses.AdHelper;
import com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging.Commonclasses.AdScreen;
import com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging.Commonclasses.AlarmReceiver;
import com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging.Commonclasses.Logger;
import com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging.Commonclasses.Preferencemanager;
import com.mirevik.fastcharger.batterycharger.batteryfast.smartcharge.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class ShareActivitySingle extends AppCompatActivity {
    TextView batteryLevelText;
    CardView shareCard;
    Button feedbackButton;
    Button rateButton;
    TextView voltageText;
    TextView tempText;
    AlertDialog.Builder writeSettingsDialogBuilder;
    Dialog rateDialog;
    AlertDialog.Builder dndDialogBuilder;
    ImageView blurLayer;
    LinearLayout alertLayout;
    private Window window;
    TextView percentageText;
    TextView alertText;
    /**
     * Rebuilt from zero by each updateIssueCount call, so it never carries over between calls.
     */
    Integer issueCount=0;
    ImageView wifiIcon, bluetoothIcon, brightnessIcon, rotateIcon, modeIcon, timeoutIcon;
    /**
     * Cached system brightness, auto-rotate flag (1 means on) and screen-off timeout in
     * milliseconds. onCreate and onResume fill them; the toggles pick their next value from these
     * copies rather than re-reading Settings.
     */
    int brightnessLevel = 0;
    int rotationSetting = 0;
    int screenTimeout = 0;
    private ContentResolver contentResolver;

    BluetoothAdapter bluetoothAdapter;
    AudioManager audioManager;
    /**
     * Stays null until refreshSettingsIcons runs, which happens only when settings could be read.
     * The exit dialog restores the ringer only when this is set.
     */
    Integer ringerMode;
    /**
     * Receives the battery broadcast registered in onCreate and writes the level, temperature and
     * voltage into views that must already be found. Nothing is updated when the intent reports no
     * battery present.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {

            // Each extra has a default, so a missing value gives false, -1 or 0 instead of
            // failing; present defaulting to false means an intent without that extra leaves the
            // views unchanged.
            boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
            String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            int level = 0;
            // Logs every extra of the broadcast.
            Log.i("BatteryLevel", intent.getExtras().toString());
            if (present) {
                // The level is scaled to a percentage only when both values are usable: raw 150
                // with scale 200 gives 75, while a missing level (-1) or a scale of 0 leaves it at
                // 0 and avoids a division by zero.
                if (rawlevel >= 0 && scale > 0) {
                    level = (rawlevel * 100) / scale;
                }
                String batteryLevel = "Battery Level: " + level + "%\n";
                String t = "Technology: " + technology + "\n";
                String p = "Plugged: " + getPluggedName(plugged) + "\n";
                String te = "Health: " + getHealthName(health) + "\n";
                String s = "Status: " + getStatusName(status) + "\n";
                String v = "Voltage: " + voltage + "\n";
                String d = "Temperature: " + temperature + "\n";

                // The same percentage goes to two views, percentageText here and batteryLevelText
                // below.
                percentageText.setText("" + level);
                // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so dividing by ten gives
                // whole degrees: 312 becomes "31".
                tempText.setText("" + temperature / 10);
                // EXTRA_VOLTAGE is in millivolts, shown as volts with one decimal: 4215 becomes
                // "4.2".
                voltageText.setText(voltage / 1000 + "." + voltage / 100 % 10);
                batteryLevelText.setText("" + level);

            }
        }
    };
    Toolbar toolbar;
    AlertDialog.Builder exitDialogBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first, because every findViewById below and the receiver's view
        // updates depend on it.
        setContentView(R.layout.activity_share_single);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Sets up the static closeHandler before anything else, so messages sent to it find this
        // instance.
        createCloseHandler();
        AdHelper.counterE=1;
        blurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        shareCard = (CardView) findViewById(R.id.CardViewShare);
        feedbackButton = (Button) findViewById(R.id.btn_feedbak);
        rateButton = (Button) findViewById(R.id.btn_ratenow);

        blurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);

        percentageText = (TextView) findViewById(R.id.percentage);
        tempText = (TextView) findViewById(R.id.temp);
        voltageText = (TextView) findViewById(R.id.voltage);
        batteryLevelText = (TextView) findViewById(R.id.batterylevel);
        alertText = (TextView) findViewById(R.id.alert);
        alertLayout = (LinearLayout) findViewById(R.id.alertLout);

        wifiIcon = (ImageView) findViewById(R.id.wifi);
        bluetoothIcon = (ImageView) findViewById(R.id.bluetooth);
        brightnessIcon = (ImageView) findViewById(R.id.brightnesss);
        rotateIcon = (ImageView) findViewById(R.id.rotate);
        modeIcon = (ImageView) findViewById(R.id.mode);
        timeoutIcon = (ImageView) findViewById(R.id.timeout);
        // Listeners and dialog builders are set up before the settings block, because its no-grant
        // branch shows the builders; the receiver is registered after the views it writes are
        // found.
        setupClickListeners();
        initDialogs();
        registerBatteryReceiver();


        // contentResolver and window are kept for the toggle handlers, which use them without
        // checking, so these assignments must happen in onCreate.
        contentResolver = getContentResolver();
        // Get the current window
        window = getWindow();
        // From API 23 on, reading and writing is done only with the write-settings grant; below
        // that, the block in the else branch runs without a runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)){

                try {
                // Switch to manual brightness mode
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                // Get the current system brightness
                brightnessLevel = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
                rotationSetting = Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION);
                screenTimeout = Settings.System.getInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT);
                    // A timeout above 40 s, for example 60000, is written back as 40000 and
                    // cached. Other values that are not one of the four steps, such as 15000, are
                    // changed in refreshSettingsIcons instead.
                    if (screenTimeout > 40000) {
                        setScreenTimeout(3);
                        screenTimeout = 40000;
                    }
                refreshSettingsIcons();
                    } catch (Settings.SettingNotFoundException e) {
                Log.e("Error", "Cannot access system brightness");
                e.printStackTrace();
                    }

            }else {
                // Without the grant, API 24+ devices that also lack notification policy access get
                // the do-not-disturb prompt, and then the write-settings prompt is shown as well,
                // so both dialogs can appear together.
                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
                    dndDialogBuilder.show();
                }
                writeSettingsDialogBuilder.show();
            }

        } else {
            try {
                // Switch to manual brightness mode
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                // Get the current system brightness
                brightnessLevel = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
                rotationSetting = Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION);
                screenTimeout = Settings.System.getInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT);
                Log.e("timeout", "" + screenTimeout);
                if (screenTimeout > 40000) {
                    setScreenTimeout(3);
                    screenTimeout = 40000;
                }
                refreshSettingsIcons();
            } catch (Settings.SettingNotFoundException e) {
                Log.e("Error", "Cannot access system brightness");
                e.printStackTrace();
            }

        }
        // Runs after the settings block: the alert badge is recounted, an ad is shown, the open
        // counter drives the rating prompt, and the daily alarm is set.
        updateIssueCount();
        loadInterstitialAd();
        showRatePrompt();
        scheduleReminder();
    }

    /**
     * Stores today's day of the month, so AlarmReceiver posts nothing on a day the app was opened,
     * and sets the daily alarm that broadcasts to it.
     */
    private void scheduleReminder() {
        Preferencemanager.saveToday(Calendar.getInstance().get(Calendar.DATE));
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The request code and intent are the same on every call, so the PendingIntent matches the
        // earlier one and setRepeating replaces the existing alarm instead of adding another. The
        // first alarm fires one day from now, then every day.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), 0);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow asks before leaving.
        if (item.getItemId() == android.R.id.home) {
            exitDialogBuilder.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Opens the ad screen without finishing this activity.
     */
    private void startAdScreen() {
        Intent intent= new Intent(ShareActivitySingle.this, AdScreen.class);
        startActivity(intent);
    }
    /**
     * When a network is connected, back opens the ad screen and this activity stays; when offline,
     * the exit dialog decides whether to finish.
     */
    @Override
    public void onBackPressed()
    {
        if(isNetworkConnected())
        {
            startAdScreen();
        }
        else
            showExitDialog();

    }
    /**
     * True only when an active network exists and reports connected; no active network counts as
     * offline.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return! (activeNetworkInfo == null || !activeNetworkInfo.isConnected());
    }

    /**
     * Builds a framework (not support-library) dialog that cannot be cancelled, so one of its
     * three buttons must be pressed. The second setMessage replaces the first, so only the rate
     * question is shown. "Rate Us" opens the store without finishing; only "Exit" finishes.
     */
    public void showExitDialog()
    {
        android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(this);
        String appname = getResources().getString(R.string.app_name);
        builder.setTitle("Exit?")
                .setMessage("Do you want to Exit?")
                .setMessage("Rate "+appname+" before Exit?")
                .setPositiveButton("Rate Us",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPlayStore();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNeutralButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        // alert is a new local on each call, so every call creates and shows a new dialog.
        android.app.AlertDialog alert = null;
        if (alert == null || !alert.isShowing()) {
            alert = builder.create();
            alert.setCancelable(false);
            alert.show();
        }
    }
    /**
     * Each onCreate replaces the static closeHandler with one bound to the new instance. A message
     * whose what is 111 finishes that instance; returning false lets the Handler's own
     * handleMessage run as well.
     */
    private void createCloseHandler() {
        closeHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what == 111) {
                    Logger.log("CLOSE....get inihaldler");

                    finish();
                }
                return false;
            }
        });
    }

    /**
     * The open counter is raised on every onCreate and then checked. At count 3 the dialog shows
     * with a 50% chance. From 5 to 12 it shows when count % 3 == 1, which is at 7 and 10. Counts
     * 1, 2, 4 and 13 or more show nothing.
     */
    private void showRatePrompt() {

        Preferencemanager.saveCounter(Preferencemanager.getCounter() + 1);
        int dialogCounter = Preferencemanager.getCounter();
        if (dialogCounter > 2 && dialogCounter < 4) {
            if (new Random().nextInt(2) == 1) {
                Dialog dialog = createRatingDialog();
                dialog.show();
            }
        } else if (dialogCounter > 4 && dialogCounter < 13) {
            if (dialogCounter % 3 == 1) {
                Dialog dialog = createRatingDialog();
                dialog.show();
            }
        }
    }

    /**
     * The market: scheme opens the store app; when no activity handles it, the web listing opens
     * instead.
     */
    protected void openPlayStore() {
        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Each call builds a new dialog and stores it in rateDialog. The window is centred and
     * transparent, fills the width and wraps its height, and it can be cancelled by back or by a
     * touch outside. Failures while building are caught and printed.
     */
    public Dialog createRatingDialog() {
        try {
            rateDialog = new Dialog(ShareActivitySingle.this);
            rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams wmlp = rateDialog.getWindow().getAttributes();
            wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
            rateDialog.getWindow().setAttributes(wmlp);
            rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            rateDialog.getWindow().setGravity(Gravity.CENTER);
            rateDialog.setCanceledOnTouchOutside(true);
            try {
                rateDialog.setContentView(R.layout.popup_rate);
            } catch (Exception e) {
                e.printStackTrace();
            }


            rateDialog.setCancelable(true);
            rateDialog.getWindow().setLayout(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cast expects the rating bar's progress drawable to be a LayerDrawable. Layers 1 and
        // 2 get the blue colour and layer 0 gets the notselected colour.
        RatingBar ratingBar = (RatingBar) rateDialog.findViewById(R.id.ratingBar);
        LayerDrawable stars = (LayerDrawable)ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(getResources().getColor(R.color.notselected), PorterDuff.Mode.SRC_ATOP);
        final Button popupRateButton = (Button) rateDialog.findViewById(R.id.button);
        // Any rating change, even one star, shows the popup's button and opens the store at once.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {

                popupRateButton.setVisibility(View.VISIBLE);

                openPlayStore();

            }

        });

        // A final copy is needed by the click listener, and it keeps pointing to this dialog even
        // if a later call replaces the rateDialog field.
        final Dialog finalRateDialog = rateDialog;
        popupRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalRateDialog.cancel();
                openPlayStore();

            }
        });



        return rateDialog;

    }
    /**
     * Asks AdHelper to load the shared interstitial, then calls showInterstitialAd at once. That
     * method shows the shared ad if it is loaded, or otherwise loads a separate one.
     */
    private void loadInterstitialAd() {
        AdHelper.loadInterstitial(getResources().getString(R.string.inter_ad),this);

        showInterstitialAd();

    }
    /**
     * When the shared ad is not loaded, a separate ad is loaded and shown as soon as it arrives;
     * its failure and close callbacks do nothing beyond the defaults. Otherwise the shared ad is
     * shown directly.
     */
    private void showInterstitialAd() {

        if (!(AdHelper.interstitialAd.isLoaded()
                && AdHelper.interstitialAd != null))
        {
            final InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();


                }
            });
        }
        else {

            AdHelper.interstitialAd.show();



        }

    }


    /**
     * Builds three reusable builders. Each show() call creates a new dialog from them, so the
     * prompts can be shown more than once.
     */
    private  void initDialogs(){
        exitDialogBuilder=new AlertDialog.Builder(this);

        exitDialogBuilder.setTitle("Are you sure?");
        exitDialogBuilder.setMessage("Do you want to exit from this application?");
        // The negative button is labelled "Yes". It restores the ringer mode captured in
        // refreshSettingsIcons and sets the timeout to 40 s before finishing. Without the
        // write-settings grant nothing was captured, and it only finishes.
        exitDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener(){
            @SuppressLint("NewApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (ringerMode != null) {
                    audioManager.setRingerMode(ringerMode);
                    setScreenTimeout(3);
                }
                finish();
            }
        });

        // This prompt cannot be cancelled. OK opens the system screen where the write-settings
        // grant for this package is given, and onResume reads the settings again when the user
        // returns.
        writeSettingsDialogBuilder= new AlertDialog.Builder(this);
        writeSettingsDialogBuilder.setTitle("Important!");
        writeSettingsDialogBuilder.setCancelable(false);
        writeSettingsDialogBuilder.setMessage("Need write setting permission to set screen brightness, screen timeout, screen rotation, sound profile.");
        writeSettingsDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });

        // Also cannot be cancelled. OK opens the notification policy access screen. The intent is
        // created only on API 24+, which matches the only place this prompt is shown.
        dndDialogBuilder= new AlertDialog.Builder(this);
        dndDialogBuilder.setTitle("Important!");
        dndDialogBuilder.setCancelable(false);
        dndDialogBuilder.setMessage("Need do not disturb permisson for fast charging.");
        dndDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                }
                startActivity(intent);
            }
        });

    }
    /**
     * Maps index 0 to 3 to 10, 20, 30 and 40 seconds, for example 2 gives 30000. Any other index
     * keeps -1 and writes that. This method does not check the grant, so callers do.
     */
    private void setScreenTimeout(int index) {
        int value = -1;
        switch (index) {
            case 0:
                value = 10000;
                break;
            case 1:
                value = 20000;
                break;
            case 2:
                value = 30000;
                break;
            case 3:
                value = 40000;
                break;
        }
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, value);
    }

    /**
     * Recounts the alert badge on each resume. From API 23 on, once the grant exists, the settings
     * are read again so icons match changes made while away, for example after the grant was just
     * given.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateIssueCount();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (Settings.System.canWrite(this)){
                try {
                    // Switch to manual brightness mode
                    Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    // Get the current system brightness
                    brightnessLevel = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
                    rotationSetting = Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION);
                    screenTimeout = Settings.System.getInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT);
                    if (screenTimeout > 40000) {
                        setScreenTimeout(3);
                        screenTimeout = 40000;
                    }
                    refreshSettingsIcons();
                } catch (Settings.SettingNotFoundException e) {
                    Log.e("Error", "Cannot access system brightness");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Counts up to three conditions, one point each: mobile data on, GPS on, and airplane mode
     * off. The count is written to alertText, and the alert row is hidden when it is 0 and shown
     * otherwise.
     */
    public void updateIssueCount() {
        issueCount=0;
        // Boolean.TRUE.equals treats a null result, which the reflection lookup returns on
        // failure, as not enabled.
        if (Boolean.TRUE.equals(isMobileDataEnabled())) {
            issueCount+=1;
        }

        LocationManager locationManager = ((LocationManager) getSystemService(LOCATION_SERVICE));
        boolean isGPSEnable = locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
        if(isGPSEnable){
            issueCount+=1;
        }
        if (!isAirplaneModeOn(getApplicationContext())) {
            issueCount+=1;
        }

        alertText.setText(String.valueOf(issueCount));
        if(issueCount==0) {
            alertLayout.setVisibility(View.GONE);

        } else {
            alertLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wi-Fi and Bluetooth are read live, while rotation, brightness and timeout come from the
     * cached fields, so those fields must be read first. The current ringer mode is also stored in
     * ringerMode for the exit dialog.
     */
    private void refreshSettingsIcons() {
        WifiManager wifiManager = ((WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE));
        if (wifiManager.isWifiEnabled()) {
            wifiIcon.setImageResource(R.drawable.tool_wifi_on);
        } else {
            wifiIcon.setImageResource(R.drawable.tool_wifi_off);
        }


        if (rotationSetting == 1) {
            rotateIcon.setImageResource(R.drawable.tool_rotate_autorotate);
        } else {
            rotateIcon.setImageResource(R.drawable.tool_rotate_portiat);
        }

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter the Bluetooth icon keeps whatever it already shows.
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                bluetoothIcon.setImageResource(R.drawable.tool_bluetooth_on);
            } else {
                bluetoothIcon.setImageResource(R.drawable.tool_bluetooth_off);
            }
        }

        // 20 is the low value the brightness toggle writes, so 20 shows off and 21 or more shows
        // on.
        if (brightnessLevel > 20) {
            brightnessIcon.setImageResource(R.drawable.tool_brightness_on);
        } else {
            brightnessIcon.setImageResource(R.drawable.tool_brightness_off);
        }

        if (screenTimeout == 10000) {
            timeoutIcon.setImageResource(R.drawable.tool_timeout_ten);
        } else if (screenTimeout == 20000) {
            timeoutIcon.setImageResource(R.drawable.tool_timeout_twenty);
        } else if (screenTimeout == 30000) {
            timeoutIcon.setImageResource(R.drawable.tool_timeout_thirty);
        } else if (screenTimeout == 40000) {
            timeoutIcon.setImageResource(R.drawable.tool_timeout_fourty);
        } else {
            timeoutIcon.setImageResource(R.drawable.tool_timeout_fourty);
            setScreenTimeout(3);
            screenTimeout = 40000;
        }



        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                modeIcon.setImageResource(R.drawable.tool_profile_silent);
                ringerMode = AudioManager.RINGER_MODE_SILENT;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                modeIcon.setImageResource(R.drawable.tool_profile_normal);
                ringerMode = AudioManager.RINGER_MODE_NORMAL;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                modeIcon.setImageResource(R.drawable.tool_profile_vibrate);
                ringerMode = AudioManager.RINGER_MODE_VIBRATE;
                break;
        }

    }


    /**
     * Flips the live Wi-Fi state and sets the icon right away, without waiting for the change to
     * finish.
     */
    public void wifi(View view) {
        WifiManager wifiManager = ((WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE));
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
            wifiIcon.setImageResource(R.drawable.tool_wifi_off);
        } else {
            wifiManager.setWifiEnabled(true);
            wifiIcon.setImageResource(R.drawable.tool_wifi_on);
        }
    }

    /**
     * Bluetooth is toggled only when an adapter exists; otherwise nothing happens, and the icon
     * shows the target state at once.
     */
    public void bluetooth(View view) {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                bluetoothIcon.setImageResource(R.drawable.tool_bluetooth_off);
                bluetoothAdapter.disable();
            } else {
                bluetoothIcon.setImageResource(R.drawable.tool_bluetooth_on);
                bluetoothAdapter.enable();
            }
        }
    }

    /**
     * Toggles between two levels: anything above 20 drops to 20, anything else goes to 254. The
     * window attribute is a 0 to 1 fraction, 20/255 ≈ 0.078 and 254/255 ≈ 0.996, and it changes
     * this window at once while the system value is written.
     */
    public void brightness(View view) {
        if (needsWriteGrant()) return;

        if (brightnessLevel > 20) {
            Settings.System.putInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS, 20);

            WindowManager.LayoutParams layoutpars = window.getAttributes();
            layoutpars.screenBrightness = 20 / (float) 255;
            // Apply attribute changes to this window
            window.setAttributes(layoutpars);
            brightnessIcon.setImageResource(R.drawable.tool_brightness_off);
            brightnessLevel = 20;
        } else {
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 254);

            WindowManager.LayoutParams layoutpars = window.getAttributes();
            layoutpars.screenBrightness = 254 / (float) 255;
            // Apply attribute changes to this window
            window.setAttributes(layoutpars);
            brightnessLevel = 254;
            brightnessIcon.setImageResource(R.drawable.tool_brightness_on);
        }

    }

    /**
     * Flips the cached flag between 1 and 0 and writes the same value, keeping the field, the
     * setting and the icon in step.
     */
    public void rotate(View view) {
        if (needsWriteGrant()) return;
        if (rotationSetting == 1) {
            Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            rotateIcon.setImageResource(R.drawable.tool_rotate_portiat);
            rotationSetting = 0;
        } else {
            Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
            rotateIcon.setImageResource(R.drawable.tool_rotate_autorotate);
            rotationSetting = 1;
        }
    }

    /**
     * From API 23 on, shows the write-settings prompt and returns true while the grant is missing,
     * so that nothing is written without it.
     */
    private boolean needsWriteGrant() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            writeSettingsDialogBuilder.show();
            return true;
        }
        return false;
    }

    /**
     * Cycles the live ringer mode silent → vibrate → normal → silent. It does not update
     * ringerMode, so the exit dialog restores the mode seen at the last refresh.
     */
    public void mode(View view) {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                modeIcon.setImageResource(R.drawable.tool_profile_vibrate);
                audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                modeIcon.setImageResource(R.drawable.tool_profile_normal);
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                modeIcon.setImageResource(R.drawable.tool_profile_silent);
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                break;
        }
    }

    /**
     * Cycles the timeout 10 → 20 → 30 → 40 → 10 seconds using the cached value; any other cached
     * value jumps to 40 s.
     */
    public void timeout(View view) {
        if (needsWriteGrant()) return;
        if (screenTimeout == 10000) {
            timeoutIcon.setImageResource(R.drawable.tool_timeout_twenty);
            setScreenTimeout(1);
            screenTimeout = 20000;
        } else if (screenTimeout == 20000) {
            timeoutIcon.setImageResource(R.drawable.tool_timeout_thirty);
            setScreenTimeout(2);
            screenTimeout = 30000;
        } else if (screenTimeout == 30000) {
            timeoutIcon.setImageResource(R.drawable.tool_timeout_fourty);
            setScreenTimeout(3);
            screenTimeout = 40000;
        } else if (screenTimeout == 40000) {
            timeoutIcon.setImageResource(R.drawable.tool_timeout_ten);
            setScreenTimeout(0);
            screenTimeout = 10000;
        }else {
            timeoutIcon.setImageResource(R.drawable.tool_timeout_fourty);
            setScreenTimeout(3);
            screenTimeout = 40000;
        }
    }

    /**
     * Reads the airplane key with a default of 0, so a missing value counts as off; any nonzero
     * value means on.
     */
    private static boolean isAirplaneModeOn(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
    /**
     * Looks up getMobileDataEnabled by reflection on the manager's runtime class.
     * getDeclaredMethod finds only methods declared on that exact class, not inherited ones. Any
     * exception is printed and null is returned, so callers must allow null.
     */
    public Boolean isMobileDataEnabled(){
        Object connectivityService = getSystemService(CONNECTIVITY_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) connectivityService;
        Boolean hasMobile = null;
        try {
            Class<?> c = Class.forName(cm.getClass().getName());
            Method m = c.getDeclaredMethod("getMobileDataEnabled");
            m.setAccessible(true);
            hasMobile = (Boolean)m.invoke(cm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasMobile;
    }

    /**
     * Wires the share card, feedback button and rate button. Share sends a plain-text message with
     * the store link, feedback drafts an email with device details, and rate opens the store page.
     */
    private void setupClickListeners() {
        shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT,"Check out "+getResources().getString(R.string.app_name)+", the free app of "
                        +getResources().getString(R.string.app_name)+". https://play.google.com/store/apps/details?id="+getPackageName());
                Intent chooser=Intent.createChooser(share,"Share "+getResources().getString(R.string.app_name));
                startActivity(chooser);


            }
        });
        feedbackButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Display height and width in pixels from the default display, added to the
                // feedback body.
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int height = dm.heightPixels;
                int width = dm.widthPixels;

                PackageManager manager = getApplicationContext().getPackageManager();
                PackageInfo info = null;
                try {
                    info = manager.getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String version = info.versionName;

                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email)});
                // The version name is appended to the app name with no separator in the subject.
                email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name)+version);
                email.putExtra(Intent.EXTRA_TEXT, ("\n Device :"+getDeviceName())+"\n SystemVersion:"+Build.VERSION.SDK_INT+"\n Display Height  :"+height+"px\n Display Width  :"+width +"px\n\n "+ "Please write your problem to us we will try our best to solve it .."+"\n");
                startActivity(Intent.createChooser(email, "Send Email"));
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Same fallback as openPlayStore, but the web fallback uses http.
                try {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName()));
                    startActivity(rateIntent);
                }
            }
        });

    }

    /**
     * Registered once in onCreate and unregistered in onDestroy; these two calls must stay paired.
     */
    private void registerBatteryReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy so it stops writing to views that
        // are being torn down.
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    /**
     * Only AC and USB are named; any other value, including the -1 default, gives "Unknown".
     */
    private String getPluggedName(int plugged) {
        String pluggedName = "Unknown";
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                pluggedName = "AC";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                pluggedName = "USB";
                break;
        }
        return pluggedName;
    }

    /**
     * Dead, good, overheat, over-voltage and unspecified failure are named; every other code,
     * including the 0 default, gives "Unknown".
     */
    private String getHealthName(int health) {
        String healthName = "Unknown";
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_DEAD:
                healthName = "Dead";
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                healthName = "Good";
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                healthName = "Over Heat";
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                healthName = "Over Voltage";
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                healthName = "Failure";
                break;
        }
        return healthName;
    }

    /**
     * Charging, discharging, full and not charging are named; any other code, including the 0
     * default, gives "Unknown".
     */
    private String getStatusName(int status) {
        String statusName = "Unknown";
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                statusName = "Charging";
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                statusName = "Discharging";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                statusName = "Full";
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                statusName = "Not Charging";
                break;
        }
        return statusName;
    }

    public void settings(View view) {
        startActivity(new Intent(ShareActivitySingle.this, SettingsActivity.class));
    }

    public void alertsolve(View view){
        Intent intent=new Intent(ShareActivitySingle.this,Optimize.class);
        startActivity(intent);
    }

    /**
     * Stops before the toast when the write-settings grant is missing. Otherwise it shows the
     * shared ad only if it is loaded, then applies optimizeDevice.
     */
    public void optimize(View view) {
        if (needsWriteGrant()) return;
        Toast.makeText(getApplicationContext(), "Fast Charging ON", Toast.LENGTH_LONG).show();

        showLoadedAd();
        optimizeDevice();
    }
    /**
     * Only shows the shared ad; it never starts a load, so nothing appears until
     * loadInterstitialAd has filled it.
     */
    private void showLoadedAd() {
        if (AdHelper.interstitialAd.isLoaded() && AdHelper.interstitialAd!=null) {
            AdHelper.interstitialAd.show();
        }
    }

    /**
     * Asks the system to kill background processes of every non-system app. It then turns Wi-Fi
     * off, turns Bluetooth off if on, lowers brightness to 20 if above, turns auto-rotate off,
     * sets the ringer to silent and sets the timeout to 10 s. Each change also updates its cached
     * field and icon, so later toggles continue from these values.
     */
    public void optimizeDevice(){
        List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(0);
        ActivityManager mActivityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationInfo packageInfo : packages) {
            Log.e("pakages",""+packages);
            // FLAG_SYSTEM is the bit value 1, so the masked result is 1 for system apps and 0
            // otherwise; only apps without the flag are killed.
            if((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1)   {
                mActivityManager.killBackgroundProcesses(packageInfo.packageName);
            }
        }

        WifiManager wifiManager = ((WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE));
        wifiManager.setWifiEnabled(false);
        wifiIcon.setImageResource(R.drawable.tool_wifi_off);

    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
        if (bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.disable();
            bluetoothIcon.setImageResource(R.drawable.tool_bluetooth_off);
        }
    }

    // Brightness is lowered only when above 20; a level already at or below 20 is left as it is.
    if (brightnessLevel > 20) {
            Settings.System.putInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS, 20);

            WindowManager.LayoutParams layoutpars = window.getAttributes();
            layoutpars.screenBrightness = 20 / (float) 255;
            // Apply attribute changes to this window
            window.setAttributes(layoutpars);
            brightnessIcon.setImageResource(R.drawable.tool_brightness_off);
            brightnessLevel = 20;
        }

        Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        rotationSetting = 0;
        rotateIcon.setImageResource(R.drawable.tool_rotate_portiat);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        modeIcon.setImageResource(R.drawable.tool_profile_silent);

        setScreenTimeout(0);
        screenTimeout = 10000;
        timeoutIcon.setImageResource(R.drawable.tool_timeout_ten);
    }

    /**
     * When the model already starts with the manufacturer, only the model is capitalised;
     * otherwise the capitalised manufacturer is put before the unchanged model, for example
     * "maker" and "phone 2" give "Maker phone 2".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }
    /**
     * Uppercases the first letter at the start and after each whitespace. Non-letters do not use
     * up that step, so "3d view" becomes "3D View". An empty or null input is returned unchanged.
     */
    private static String capitalizeWords(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }
    /**
     * Static, so it outlives any one activity instance and points to the handler created by the
     * latest onCreate.
     */
    public static Handler closeHandler;
}
