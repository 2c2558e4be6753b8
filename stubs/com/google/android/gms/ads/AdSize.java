// Stand-in for the Google Mobile Ads SDK (not served here): no ad network, so no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // A plain 50 dp banner at the given width in dp.
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The real adaptive height varies by device; here it is always 50.
        return new AdSize(width, 50);
    }
}
