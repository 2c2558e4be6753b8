// Stand-in for the Facebook Audience Network SDK (not served here): no ad network, so no ad ever fills.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        // No ad network to set up.
    }
}
