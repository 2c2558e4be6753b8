// Stand-in for the Facebook Audience Network SDK (not served here): no ad network, so no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        // Nothing fills, so the listener is never called and the view stays empty.
    }

    public void destroy() {
    }

    public static class AdViewLoadConfigBuilder {
        // The listener is not kept: nothing ever fills, so it would never be called.
        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig();
        }
    }

    public static class AdViewLoadConfig {
        private AdViewLoadConfig() {
        }
    }
}
