/*
 * Animates a circular progress view from 0 toward 100 in timed stages with text labels, then
 * reveals a done image and a Next button that opens CasttoScreen. The interstitial network is read
 * from AdConfig once and decides both which ad is preloaded in onCreate and what Next does. With
 * FAN and a loaded ad, a non-cancelable loading dialog stays up for 1250 ms before the ad shows;
 * with AM_ADX the next screen starts and the loaded ad shows over it; otherwise navigation is
 * direct. onPause and onDestroy cancel a pending delayed show and close the dialog.
 */
package com.zennelio.cast.mirroringplayer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.guilhe.views.CircularProgressView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.hanks.htextview.scale.ScaleTextView;

public class GHeProcess extends AppCompatActivity {
    /**
     * Held so onPause and onDestroy can close the dialog; its dismiss acts on the dialog shown
     * last by any LoadingDialog.Builder.
     */
    private LoadingDialog.Builder loadingDialog;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private InterstitialAd fanInterstitial;
    private Handler adShowHandler;
    private Runnable adShowRunnable;
    LinearLayout buttonOthers;
    private CircularProgressView circularProgress;
    private ScaleTextView typerText;
    private ImageView doneImage;
    private ImageView backArrow;
    /**
     * Read once in onCreate, so a later change in AdConfig is not seen by this screen.
     */
    private AdConfig.AdProvider adProvider;
    /**
     * Progress climbs in steps of 0.5 every progressInterval (50 ms), about 200 ticks or 10
     * seconds in all. Stage bounds are 35, 55 (35+20) and 85 (35+20+30); exact float equality
     * works because 0.5 and every bound are exact binary fractions.
     */
    private float progress = 0f;
    private long progressInterval = 50;
    private Handler progressHandler;
    private Runnable progressRunnable;
    private float detectingEnd = 35f;
    private float installingLength = 20f;
    private float connectingLength = 30f;

    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gheprocess);

        circularProgress = findViewById(R.id.circvdvdj);
        typerText = findViewById(R.id.typer);
        doneImage = findViewById(R.id.done_img);
        TextView txtOthers = findViewById(R.id.linksdsn);

        adProvider = AdConfig.getInstance(this).getIntNetwork();

        String content = "Next";
        SpannableString contentSpannableString = new SpannableString(content);
        contentSpannableString.setSpan(new UnderlineSpan(), 0, contentSpannableString.length(), 0);
        txtOthers.setText(contentSpannableString);

        progressHandler = new Handler();
        // Advances the fake setup progress in stages, updating the label at each stage end
        progressRunnable = new Runnable() {
            @Override
            public void run() {

                if (progress <= detectingEnd) {
                    circularProgress.setProgress(progress);
                    progress += 0.5;

                    // The check follows the increment, so the label fires on the tick that moves
                    // 34.5 to 35; the next tick, still in this branch, draws 35 and moves on to
                    // 35.5 without firing again.
                    if (progress == detectingEnd) {
                        typerText.animateText("Detecting Model");
                    }
                } else if (progress > detectingEnd && progress <= detectingEnd + installingLength) {
                    circularProgress.setProgress(progress);
                    progress += 0.5;

                    if (progress == detectingEnd + installingLength) {
                        typerText.animateText("Installing Drivers");
                    }
                } else if (progress > detectingEnd + installingLength && progress <= detectingEnd + installingLength + connectingLength) {
                    circularProgress.setProgress(progress);
                    progress += 0.5;

                    if (progress == detectingEnd + installingLength + connectingLength) {
                        typerText.animateText("Connecting");
                    }
                } else if (progress > detectingEnd + installingLength + connectingLength && progress < 100) {
                    circularProgress.setProgress(progress);
                    progress += 0.5;
                } else {
                    // Reached once progress hits 100; buttonOthers is assigned later in onCreate,
                    // but before the first 50 ms tick can run on the main thread.
                    typerText.animateText("Done");
                    doneImage.setVisibility(View.VISIBLE);
                    buttonOthers.setVisibility(View.VISIBLE);

                    // Returning without reposting ends the chain; every other branch reposts this
                    // runnable at the bottom.
                    progressHandler.removeCallbacks(progressRunnable);
                    return;
                }

                progressHandler.postDelayed(progressRunnable, progressInterval);
            }
        };
        // Starts the chain; the runnable keeps re-posting itself until the done branch.
        progressHandler.postDelayed(progressRunnable, progressInterval);

        buttonOthers = findViewById(R.id.btnothers);
        backArrow = findViewById(R.id.back_arrow);

        switch (adProvider) {
            case FAN:
                // Loaded without a listener; the Next button later checks isAdLoaded() to choose
                // its path.
                fanInterstitial = new InterstitialAd(this, AdConfig.getInstance(this).getFanIntId());
                fanInterstitial.loadAd();
                break;
            case AM_ADX:
                MobileAds.initialize(this);
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
                adMobInterstitial.setAdUnitId(AdConfig.getInstance(this).getAdxIntId());
                AdRequest adMobRequest = new AdRequest.Builder().build();
                adMobInterstitial.loadAd(adMobRequest);
                break;
            default:
                break;
        }

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        buttonOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                switch (adProvider) {
                    case FAN:
                        if (fanInterstitial != null && fanInterstitial.isAdLoaded()) {
                            // A non-cancelable loading dialog covers the 1250 ms wait before the
                            // ad is shown.
                            loadingDialog = new LoadingDialog.Builder(GHeProcess.this);
                            loadingDialog.setCancelable(false);
                            loadingDialog.show();

                            adShowHandler = new Handler();
                            adShowRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog is closed before show() so it is not left behind
                                    // the interstitial.
                                    if(loadingDialog!=null) {
                                        loadingDialog.dismiss();
                                    }
                                    fanInterstitial.show();
                                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {
                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {
                                            Intent intent = new Intent(GHeProcess.this, CasttoScreen.class);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onError(Ad ad, AdError adError) {
                                        }

                                        @Override
                                        public void onAdLoaded(Ad ad) {
                                        }

                                        @Override
                                        public void onAdClicked(Ad ad) {
                                        }

                                        @Override
                                        public void onLoggingImpression(Ad ad) {
                                        }
                                    };
                                    fanInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener);
                                }
                            };
                            adShowHandler.postDelayed(adShowRunnable, 1250);
                        } else {
                            // When the FAN ad has not loaded, Next goes straight to CasttoScreen
                            // with no dialog.
                            startActivity(new Intent(GHeProcess.this, CasttoScreen.class));
                        }
                        break;
                    case AM_ADX:
                        // The next screen starts before the interstitial calls, so navigation
                        // happens whether or not isLoaded() holds.
                        startActivity(new Intent(GHeProcess.this, CasttoScreen.class));
                        if(adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                            adMobInterstitial.show();
                        }
                        break;
                    default:
                        // Any other provider navigates with no ad at all.
                        startActivity(new Intent(GHeProcess.this, CasttoScreen.class));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the FAN interstitial is destroyed; a pending delayed show and the loading dialog
        // are also cleared so neither outlives the activity.
        if (fanInterstitial != null) {
            fanInterstitial.destroy();
        }
        super.onDestroy();
        if (adShowHandler != null && adShowRunnable != null) {
            adShowHandler.removeCallbacks(adShowRunnable);
        }
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Here the home item goes through onBackPressed rather than calling finish() directly.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving during the 1250 ms wait cancels the delayed show and closes the dialog; nothing
        // re-posts it on return, so Next must be pressed again.
        if (adShowHandler != null && adShowRunnable != null) {
            adShowHandler.removeCallbacks(adShowRunnable);
        }
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
