// Stand-in for the Google Mobile Ads SDK (not served here): no ad network, so no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    // Unit id and size are not kept: nothing ever fills, so neither is ever used.
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
        // Nothing fills, so the view stays empty.
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
