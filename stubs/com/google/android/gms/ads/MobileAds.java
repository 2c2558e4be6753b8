// Stand-in for the Google Mobile Ads SDK (not served here): no ad network, so no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        // No ad network to set up.
    }

    /**
     * Calls the listener before returning, whereas the real SDK calls it later, asynchronously.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Nothing to set up, so initialization is complete at once.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
