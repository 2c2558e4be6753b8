/*
 * Shows a Google interstitial each time the app comes back to the foreground after all of its
 * activities had stopped. The constructor registers this object for every activity's lifecycle
 * callbacks and starts loading the first ad. onActivityStarted and onActivityStopped keep a
 * running count of started activities. A start that finds the count at zero, with an activity
 * already seen, counts as a return. After an ad is shown, the next one is loaded.
 */
package com.zennelio.cast.mirroringplayer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows an interstitial when the app comes back to the foreground, for the AM_ADX network only.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Stays null whenever the interstitial network is not AM_ADX, and a null ad turns showing off
     * entirely.
     */
    private InterstitialAd appOpenAd;
    /**
     * Null until the first start, so the app's very first launch is never taken for a return.
     */
    private Activity currentActivity;
    /**
     * Activities between onActivityStarted and onActivityStopped; zero means none is visible.
     */
    private int startedActivities = 0;

    public AppOpenManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        loadAd(application);
    }

    private void loadAd(Context context) {
        AdConfig adConfig = AdConfig.getInstance(context);
        // The network is read again at every load, so a change stored in AdConfig takes effect at
        // the next load.
        if (adConfig.getIntNetwork() == AdConfig.AdProvider.AM_ADX) {
            appOpenAd = new InterstitialAd(context);
            appOpenAd.setAdUnitId(adConfig.getAdxIntId());
            appOpenAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Back in the foreground: an activity had been in front before and all had stopped since.
        boolean returning = startedActivities++ == 0 && currentActivity != null;
        // Recorded before the check so that every start after the first one sees a non-null
        // activity.
        currentActivity = activity;
        if (returning && appOpenAd != null && appOpenAd.isLoaded()) {
            appOpenAd.show();
            // The next ad is loaded with the just-started activity as its context.
            loadAd(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
