// Stand-in for the Facebook Audience Network SDK (not served here): no ad network, so no ad ever fills.
package com.facebook.ads;

public class AdSize {
    // Full container width, 90 dp high.
    public static final AdSize BANNER_HEIGHT_90 = new AdSize();

    private AdSize() {
    }
}
