// Stand-in for the Google Mobile Ads SDK (not served here): no ad network, so no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    // Unit id and listener are not kept: nothing ever fills, so neither is ever used.
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
        // Nothing fills, so the ad never becomes loaded.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Nothing loaded, so nothing to show and the listener is never called.
    }
}
