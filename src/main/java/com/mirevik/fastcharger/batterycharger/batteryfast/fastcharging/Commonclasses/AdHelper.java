/*
 * Holds static state shared across screens: one interstitial ad, the screen size that AdScreen
 * records and then reads for layout, and some path and counter values. loadInterstitial builds a
 * new ad and starts loading it. When that ad is closed, the method runs again so another ad is
 * loading.
 */
package com.mirevik.fastcharger.batterycharger.batteryfast.fastcharging.Commonclasses;

import android.content.Context;

import com.mirevik.fastcharger.batterycharger.batteryfast.smartcharge.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdHelper {

    public static InterstitialAd interstitialAd;

    //screen width and height

    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public static String storageRoot = "/storage/emulated/0/";

    public static String audioPath = "/sdcard/media/audio";

    public static int counterE = 0;
    public static int counterF = 0;
    public static void loadInterstitial(String unitId, final Context context) {
        // Create the InterstitialAd and set the adUnitId.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(unitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // The listener is attached after loadAd has been called. Each close replaces the static
        // field with a new ad whose unit id comes from the inter_ad string resource, not from the
        // unitId argument.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }


            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdHelper.loadInterstitial(context.getResources().getString(R.string.inter_ad), context);
            }

        });

    }
}
