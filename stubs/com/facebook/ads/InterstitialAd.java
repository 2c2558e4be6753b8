// Stand-in for the Facebook Audience Network SDK (not served here): no ad network, so no ad ever fills.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        // Nothing fills, so the ad never becomes loaded.
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
        // Nothing loaded, so nothing to show.
    }

    public void destroy() {
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public static class InterstitialAdLoadConfigBuilder {
        // The listener is not kept: nothing ever fills, so it would never be called.
        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            return this;
        }
    }
}
