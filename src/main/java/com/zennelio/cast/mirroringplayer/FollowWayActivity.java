/*
 * Shows a screen with a back arrow and a single banner ad whose network comes from AdConfig,
 * chosen only after the ad container has been laid out. For FAN an Audience Network banner of
 * height 90 is loaded and placed in the container once it loads; for AM_ADX a Google Mobile Ads
 * adaptive banner sized to the container width is added at once and then loaded. Any other
 * provider leaves the container untouched. The Google banner follows the activity's pause, resume
 * and destroy, while the FAN banner is only destroyed.
 */
package com.zennelio.cast.mirroringplayer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class FollowWayActivity extends AppCompatActivity {
    private ImageView backArrow;
    private FrameLayout adContainer;
    private AdView fanBanner;
    private com.google.android.gms.ads.AdView adMobBanner;

    // Banner size for the container width in dp, falling back to the screen width
    private com.google.android.gms.ads.AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float density = displayMetrics.density;
        // getWidth() is 0 until layout has run, hence the fallback to the full display width in
        // pixels.
        float widthPixels = adContainer.getWidth();

        if (widthPixels == 0) {
            widthPixels = displayMetrics.widthPixels;
        }

        // Converts pixels to dp and truncates: a 1080 px wide container at density 2.75 gives
        // 392.7, so 392.
        int adWidth = (int) (widthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadAdMobBanner() {
        adMobBanner = new com.google.android.gms.ads.AdView(this);
        adMobBanner.setAdUnitId(AdConfig.getInstance(this).getAdxBanId());
        // The container is cleared so only this banner remains; the view is added before its size
        // is set, and the size is read from the container that now holds it.
        adContainer.removeAllViews();
        adContainer.addView(adMobBanner);

        com.google.android.gms.ads.AdSize adSize = createAdSize();
        adMobBanner.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        adMobBanner.loadAd(adRequest);
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.followway_activity);

        backArrow = findViewById(R.id.back_arrow);
        adContainer = findViewById(R.id.adcontainer);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        MobileAds.initialize(this);

        // Wait for layout so the container width is known
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                AdConfig.AdProvider adProvider = AdConfig.getInstance(FollowWayActivity.this).getBanNetwork();
                switch (adProvider) {
                    case FAN:
                        // Kept in a field so onDestroy can destroy it; it joins the container only
                        // in onAdLoaded, so a failed load leaves the container as it was.
                        fanBanner = new AdView(FollowWayActivity.this, AdConfig.getInstance(FollowWayActivity.this).getFanBanId(), AdSize.BANNER_HEIGHT_90);
                        AdListener adListener = new AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                adContainer.removeAllViews();
                                adContainer.addView(fanBanner);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        };
                        fanBanner.loadAd(fanBanner.buildLoadAdConfig().withAdListener(adListener).build());
                        break;
                    case AM_ADX:
                        loadAdMobBanner();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Each banner field is set only on its own provider's path, so either or both may still be
        // null here.
        if(adMobBanner != null) {
            adMobBanner.destroy();
        }

        if(fanBanner != null) {
            fanBanner.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish() is followed by the superclass call, whose result is returned either way.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if(adMobBanner != null) {
            // Only the Google banner is paused and resumed; the FAN banner gets no lifecycle call
            // besides destroy.
            adMobBanner.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adMobBanner != null) {
            adMobBanner.resume();
        }
    }
}
