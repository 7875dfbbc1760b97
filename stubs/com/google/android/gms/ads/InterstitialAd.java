// Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not rebuilt): it never has an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /** No ad is ever fetched, so none is loaded. */
    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Always false here, unlike the real class once an ad loads.
     */
    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing, as no ad is loaded. */
    public void show() {
    }
}
