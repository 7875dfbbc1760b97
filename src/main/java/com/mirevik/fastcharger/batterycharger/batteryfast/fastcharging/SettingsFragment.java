/*
 * Settings screen built from the setting XML resource. Each known preference key gets a click
 * handler that leaves the app: privacy link, the publisher's store search, the rate and update
 * pages, a share chooser, and a feedback email. onCreate reads the app's version name once, shows
 * it as the Version summary and puts it in the feedback subject. It also starts an interstitial
 * that shows itself as soon as it loads. Every store link tries the market: scheme and falls back
 * to the web store URL when no app handles it.
 */
package com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.mirevik.fastcharger.batterycharger.batteryfast.smartcharge.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SettingsFragment extends PreferenceFragment {

    Intent shareIntent;
    public InterstitialAd interstitialAd;


    /**
     * For manufacturer "maker" and model "m1" this returns "Maker m1". When the model already
     * starts with the manufacturer (a case-sensitive check), only the model is used, so "maker m1"
     * becomes "Maker M1".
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
     * Uppercases the first letter at the start and after any whitespace. Non-letters do not clear
     * the flag, so "2nd gen" becomes "2Nd Gen". Null or empty input is returned unchanged.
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
     * The listener shows the ad as soon as it loads, over the settings screen and without any user
     * action. The field is reassigned on each onCreate.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.inter_ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting);

        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Read once here, then captured by the feedback listener and used for the Version summary.
        final String versionName = info.versionName;

        loadInterstitialAd();


        final Preference policyPreference = findPreference("policy");

        policyPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Opens the Privacylink string resource with whatever app handles ACTION_VIEW for
                // it.
                Uri uri = Uri.parse(getResources().getString(R.string.Privacylink));
                Intent in = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(in);
                return true;
            }
        });


        final Preference moreAppsPreference = findPreference("MoreApp");

        moreAppsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // A "pub:" search lists the apps published under the develper_name string.
                Uri uri = Uri.parse("market://search?q=pub:" + getResources().getString(R.string.develper_name));
                Intent in = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(in);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/search?q=pub:" + getResources().getString(R.string.develper_name))));
                }

                return true;
            }
        });


        final Preference rateUsPreference = findPreference("RateUs");

        rateUsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                // Rate and Update open the same store page for this app's own package.
                final Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(rateAppIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
                return true;
            }
        });
        final Preference shareAppPreference = findPreference("ShareApp");

        shareAppPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {

                shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text includes a web store link with this app's package id, so
                // recipients without the store app can still open it.
                String text = "Check out " + getResources().getString(R.string.app_name) + ", the free app for create best photo. https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                Intent chooser = Intent.createChooser(shareIntent, "Share " + getResources().getString(R.string.app_name));
                startActivity(chooser);

                return true;
            }
        });

        final Preference feedbackPreference = findPreference("FeedBack");

        feedbackPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Screen size is measured at click time. It goes into the email body with the
                // device name and SDK level.
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;

                Intent emailIntent = new Intent(Intent.ACTION_SEND);

                // The message/rfc822 type steers the chooser toward apps that handle email.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email)});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.app_name) + " " + versionName);
                emailIntent.putExtra(Intent.EXTRA_TEXT, "\n Device :" + getDeviceName() + "\n SystemVersion:" + Build.VERSION.SDK_INT + "\n Display Height  :" + height + "px" + "\n Display Width  :" + width + "px" + "\n\n Please write your problem to us we will try our best to solve it .." + "\n");

                startActivity(Intent.createChooser(emailIntent, "Send Email"));
                return true;
            }

        });

        final Preference updatePreference = findPreference("Update");

        updatePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
                return true;
            }
        });

        Preference versionPreference = findPreference("Version");
        versionPreference.setSummary(versionName);

    }
}
