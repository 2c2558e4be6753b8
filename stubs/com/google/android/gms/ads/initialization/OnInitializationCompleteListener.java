// Stand-in for the Google Mobile Ads SDK (not served here): no ad network, so no ad ever fills.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
