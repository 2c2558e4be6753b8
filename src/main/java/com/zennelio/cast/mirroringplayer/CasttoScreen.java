/*
 * Runs the cast screen: one button turns Wi-Fi on and opens the system cast settings, one opens
 * the guide screen, and one opens the video folder list. Each of these taps can first show a
 * full-screen ad. The provider is read once from AdConfig, and the ad is created and loaded at the
 * end of onCreate. The cast button first shows a rating dialog until the "ratedialog" preference
 * is true. For FAN ads, a loading dialog is shown and the ad is posted 1250 ms later. Its
 * dismissal listener then reloads the ad and carries out the tapped action.
 */
package com.zennelio.cast.mirroringplayer;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.hsalf.smilerating.SmileRating;
import com.zennelio.cast.mirroringplayer.LoadingDialog;
import com.zennelio.cast.mirroringplayer.video.VFoldersActivity;

/**
 * Each button listener is set before the ad objects exist, so every listener checks its ad for
 * null before showing it.
 */
public class CasttoScreen extends AppCompatActivity {
    /**
     * Loading dialog shown during the FAN delay. A new one is made on each FAN tap, and onPause
     * and onDestroy dismiss whichever is current.
     */
    private LoadingDialog.Builder adHelper;
    /**
     * Only the most recent FAN runnable is kept, so onPause and onDestroy can cancel just that one
     * delayed ad.
     */
    private Runnable adRunnable;
    LinearLayout widiLayout;
    LinearLayout guideLayout;
    private ImageView backArrow;
    private LinearLayout startVideoLayout;
    WifiManager wifiManager;
    /**
     * A value of -1 means a permission request may still be made. After a result it holds the
     * checkSelfPermission value: 0 when granted, or -1 when denied, which lets the next tap ask
     * again.
     */
    int storagePermission = -1;
    /**
     * Replaced with a new Handler on each FAN tap. It is paired with adRunnable for cancelling.
     */
    private Handler handler;
    private AdConfig.AdProvider adProvider;
    private com.google.android.gms.ads.InterstitialAd admobAd;
    private com.facebook.ads.InterstitialAd facebookAd;

    /**
     * Holds the "ratedialog" flag, which decides whether the cast button shows the rating dialog
     * first.
     */
    SharedPreferences prefs = null;
    SharedPreferences.Editor editor;
    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.casttoscreen);
        // The preference file is named after the package and is private to the app. The same
        // editor is reused for each commit.
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Read once. Every ad branch below switches on it, and any value other than FAN or AM_ADX
        // leads straight to the action with no ad.
        adProvider = AdConfig.getInstance(this).getIntNetwork();

        widiLayout = findViewById(R.id.widiBtn);
        backArrow = findViewById(R.id.back_arrow);
        startVideoLayout = findViewById(R.id.startvideoplayer);
        guideLayout = findViewById(R.id.guideBtn);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        TextView tw = findViewById(R.id.linksdsn);
        // The label text is set here and underlined over its whole length, from index 0 to
        // length().
        SpannableString spanString = new SpannableString("Play Videos");
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        tw.setText(spanString);

        // Cast button. The path is rating dialog, then optional ad, then Wi-Fi and cast settings.
        widiLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Until the flag is stored as true, each tap only opens the rating dialog, and the
                // dialog then decides whether to cast.
                if (!prefs.getBoolean("ratedialog", false)) {
                    RateDialog rateDialog = new RateDialog(CasttoScreen.this);
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.copyFrom(rateDialog.getWindow().getAttributes());
                    // The dialog fills the width and wraps its height.
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    rateDialog.show();
                    // show() runs the dialog's onCreate first, so the copied sizes are applied to
                    // the window after its content is set.
                    rateDialog.getWindow().setAttributes(params);
                    rateDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    rateDialog.getWindow().setDimAmount(0.7f);
                    // A touch outside the dialog does not close it, so the user must pick Yes or
                    // No.
                    rateDialog.setCanceledOnTouchOutside(false);
                    return;
                }

                switch (adProvider) {
                    case FAN:
                        // The ad is shown only if it was created and has finished loading.
                        // Otherwise the break falls through to casting at once.
                        if (facebookAd != null && facebookAd.isAdLoaded()) {
                            // Non-cancelable loading dialog that covers the 1250 ms wait before
                            // the ad appears.
                            CasttoScreen.this.adHelper = new LoadingDialog.Builder(CasttoScreen.this);
                            CasttoScreen.this.adHelper.setCancelable(false);
                            CasttoScreen.this.adHelper.show();
                            handler = new Handler();
                            adRunnable = new Runnable() {
                                public void run() {
                                    // The loading dialog is closed before the ad is shown, so it
                                    // does not stay behind the ad.
                                    if (CasttoScreen.this.adHelper != null) {
                                        CasttoScreen.this.adHelper.dismiss();
                                    }
                                    facebookAd.show();
                                    facebookAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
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
                                        public void onInterstitialDisplayed(Ad ad) {
                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {
                                            // The ad is reloaded so the next tap has one ready,
                                            // then casting starts.
                                            facebookAd.loadAd();
                                            enableWifiAndCast();
                                        }

                                        @Override
                                        public void onLoggingImpression(Ad ad) {
                                        }
                                    });
                                }
                            };
                            // The ad appears 1250 ms after the tap. If onPause runs before then,
                            // the runnable is removed and neither the ad nor casting happens.
                            handler.postDelayed(adRunnable, 1250);
                            return;
                        }
                        break;
                    case AM_ADX:
                        // When this guard passes, the method returns. Casting then runs only from
                        // the onAdClosed override, after reloading.
                        if (admobAd != null && admobAd.isLoaded()) {
                            admobAd.show();
                            admobAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    admobAd.loadAd(new AdRequest.Builder().build());
                                    enableWifiAndCast();
                                }
                            });
                            return;
                        }
                        break;
                }
                // Reached when no ad is ready or the provider has no ad, so casting starts without
                // an ad.
                enableWifiAndCast();
            }
        });

        // Guide button. It opens FollowWayActivity with the same ad choices as the cast button.
        this.guideLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent main;

                switch (adProvider) {
                    case FAN:
                        if (facebookAd != null && facebookAd.isAdLoaded()) {
                            CasttoScreen.this.adHelper = new LoadingDialog.Builder(CasttoScreen.this);
                            CasttoScreen.this.adHelper.setCancelable(false);
                            CasttoScreen.this.adHelper.show();
                            handler = new Handler();
                            adRunnable = new Runnable() {
                                public void run() {
                                    if (CasttoScreen.this.adHelper != null) {
                                        CasttoScreen.this.adHelper.dismiss();
                                    }
                                    facebookAd.show();
                                    facebookAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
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
                                        public void onInterstitialDisplayed(Ad ad) {
                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {
                                            facebookAd.loadAd();
                                            Intent main = new Intent(CasttoScreen.this, FollowWayActivity.class);
                                            CasttoScreen.this.startActivity(main);
                                        }

                                        @Override
                                        public void onLoggingImpression(Ad ad) {
                                        }
                                    });
                                }
                            };
                            handler.postDelayed(adRunnable, 1250);
                            return;
                        }

                        // FAN was chosen but no ad is loaded, so the guide opens at once through
                        // the common startActivity below.
                        main = new Intent(CasttoScreen.this, FollowWayActivity.class);
                        break;
                    case AM_ADX:
                        // For AM_ADX the guide opens before the ad is attempted, so the onAdClosed override
                        // only reloads and starts nothing.
                        Intent intent = new Intent(CasttoScreen.this, FollowWayActivity.class);
                        CasttoScreen.this.startActivity(intent);
                        // The ad is shown over the guide screen that was just started, if one is
                        // loaded. If not, nothing more happens.
                        if (admobAd != null && admobAd.isLoaded()) {
                            admobAd.show();
                            admobAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    admobAd.loadAd(new AdRequest.Builder().build());
                                }
                            });
                        }
                        return;
                    default:
                        main = new Intent(CasttoScreen.this, FollowWayActivity.class);
                        break;
                }
                // Shared ending for the FAN case with no loaded ad and for the default case.
                CasttoScreen.this.startActivity(main);
            }
        });

        backArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Videos button. It opens VFoldersActivity with MEDIA_TYPE set to "video", but only once
        // storage permission is held.
        startVideoLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If permission is missing, a request may be started and this tap does nothing.
                // The user has to tap again after granting.
                if (isStoragePermissionMissing()) {
                    return;
                }

                Intent main;

                switch (adProvider) {
                    case FAN:
                        if (facebookAd != null && facebookAd.isAdLoaded()) {
                            CasttoScreen.this.adHelper = new LoadingDialog.Builder(CasttoScreen.this);
                            CasttoScreen.this.adHelper.setCancelable(false);
                            CasttoScreen.this.adHelper.show();
                            handler = new Handler();
                            adRunnable = new Runnable() {
                                public void run() {
                                    if (CasttoScreen.this.adHelper != null) {
                                        CasttoScreen.this.adHelper.dismiss();
                                    }
                                    facebookAd.show();
                                    facebookAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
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
                                        public void onInterstitialDisplayed(Ad ad) {
                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {
                                            facebookAd.loadAd();
                                            // The intent is built here, inside the listener, so
                                            // the extra must be added here too. The common
                                            // putExtra below is skipped on this path.
                                            Intent main2 = new Intent(CasttoScreen.this.getApplicationContext(), VFoldersActivity.class);
                                            main2.putExtra("MEDIA_TYPE", "video");
                                            CasttoScreen.this.startActivity(main2);
                                        }

                                        @Override
                                        public void onLoggingImpression(Ad ad) {
                                        }
                                    });
                                }
                            };
                            handler.postDelayed(adRunnable, 1250);
                            return;
                        }

                        // FAN with no loaded ad: the intent is built here and gets its extra at
                        // the shared ending.
                        main = new Intent(CasttoScreen.this.getApplicationContext(), VFoldersActivity.class);
                        break;
                    case AM_ADX:
                        // As with the guide, the folder list opens first and the ad, if loaded, is
                        // shown after it.
                        Intent intent = new Intent(CasttoScreen.this.getApplicationContext(), VFoldersActivity.class);
                        intent.putExtra("MEDIA_TYPE", "video");
                        CasttoScreen.this.startActivity(intent);
                        if (admobAd != null && admobAd.isLoaded()) {
                            admobAd.show();
                            admobAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    admobAd.loadAd(new AdRequest.Builder().build());
                                }
                            });
                        }
                        return;
                    default:
                        main = new Intent(CasttoScreen.this.getApplicationContext(), VFoldersActivity.class);
                        break;
                }
                // Both the no-ad FAN case and the default case get the extra here before starting.
                main.putExtra("MEDIA_TYPE", "video");
                CasttoScreen.this.startActivity(main);
            }
        });

        // The interstitial for the chosen provider is created and its first load started. Other
        // providers leave both ad fields null.
        switch (adProvider) {
            case FAN:
                facebookAd = new com.facebook.ads.InterstitialAd(this, AdConfig.getInstance(this).getFanIntId());
                facebookAd.loadAd();
                break;
            case AM_ADX:
                // The Mobile Ads SDK is initialized before the AdMob interstitial is built and
                // loaded.
                MobileAds.initialize(this);
                admobAd = new com.google.android.gms.ads.InterstitialAd(this);
                admobAd.setAdUnitId(AdConfig.getInstance(this).getAdxIntId());
                admobAd.loadAd(new AdRequest.Builder().build());
                break;
        }
    }

    /**
     * Leaving the screen cancels any pending FAN ad and closes its loading dialog. That tap's
     * action is then dropped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!(handler == null || adRunnable == null)) {
            handler.removeCallbacks(adRunnable);
        }
        if (adHelper != null) {
            adHelper.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The FAN ad is destroyed before super.onDestroy. The same clean-up as onPause follows.
        if (this.facebookAd != null) {
            this.facebookAd.destroy();
        }
        super.onDestroy();
        if (!(handler == null || adRunnable == null)) {
            handler.removeCallbacks(adRunnable);
        }
        if (adHelper != null) {
            adHelper.dismiss();
        }
    }

    /**
     * Returns true when permission is lacking. checkStoragePermission may start a request as a
     * side effect.
     */
    private boolean isStoragePermissionMissing() {
        if (checkStoragePermission(this)) {
            return false;
        }
        return true;
    }

    /**
     * Returns true when storage write access is granted or not needed. Otherwise it may ask for it
     * and returns false.
     */
    private boolean checkStoragePermission(final Activity activity) {
        // Before Android M there are no runtime permissions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(activity, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is made only while the field is -1, which is its initial value and also the
        // value after a denial.
        if (storagePermission == -1) {
            // Request code 1 is the only code handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, new String[]{permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        return false;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item behaves like the back arrow. It still falls through to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The cast settings open whether or not Wi-Fi was on. When it was off, an enable request is
     * made first.
     */
    public void enableWifiAndCast() {
        if (wifiManager.isWifiEnabled()) {
            openCastSettings();
        } else {
            wifiManager.setWifiEnabled(true);
            openCastSettings();
        }
    }

    /**
     * Tries three ways to open a cast screen in turn. Each failure moves on to the next, and when
     * all three fail a toast is shown.
     */
    public void openCastSettings() {
        try {
            // First try: the Wi-Fi display settings action. It is caught only as
            // ActivityNotFoundException.
            startActivity(new Intent("android.settings.WIFI_DISPLAY_SETTINGS"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                // Second try: the launch intent for the named package. Any exception here passes
                // on to the third try.
                startActivity(getPackageManager().getLaunchIntentForPackage("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG"));
            } catch (Exception e1) {
                try {
                    // Last try: the standard cast settings screen.
                    startActivity(new Intent(android.provider.Settings.ACTION_CAST_SETTINGS));
                } catch (Exception e2) {
                    Toast.makeText(getApplicationContext(), "Device not supported", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Shown after a denial. Grant opens this app's system settings page, where the user can turn
     * on storage by hand.
     */
    private void showStoragePermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Storage Permission");
        builder.setMessage("This app needs storage permission.");
        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI points the details screen at this app.
                intent.setData(Uri.fromParts("package", CasttoScreen.this.getPackageName(), null));
                CasttoScreen.this.startActivity(intent);
                Toast.makeText(CasttoScreen.this.getApplicationContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes go to the superclass unchanged.
        if (requestCode != 1) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // The permission is checked again instead of reading grantResults, and the result also
        // resets the request sentinel.
        this.storagePermission = ContextCompat.checkSelfPermission(getApplicationContext(), permission.WRITE_EXTERNAL_STORAGE);
        if (this.storagePermission == PackageManager.PERMISSION_DENIED) {
            showStoragePermissionDialog();
        } else {
            // Permission is granted on this path, so the call returns false. Its value is not used
            // and nothing opens until the next tap.
            isStoragePermissionMissing();
        }
    }

    /**
     * Rating dialog. A No tap, or any chosen rating, stores "ratedialog" as true, so the cast
     * button stops showing it.
     */
    public class RateDialog extends Dialog implements View.OnClickListener {
        public Activity activity;
        public Button noButton;
        public TextView rateFirstText;
        public SmileRating smileRating;
        public Button yesButton;

        public RateDialog(Activity a) {
            super(a);
            this.activity = a;
        }

        /**
         * The window feature is requested before setContentView, as Dialog requires.
         */
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.affeedback);
            this.yesButton = findViewById(R.id.yesbutton);
            this.noButton = findViewById(R.id.nobutton);
            this.rateFirstText = findViewById(R.id.ratefirst);
            this.yesButton.setOnClickListener(this);
            this.noButton.setOnClickListener(this);
            this.smileRating = findViewById(R.id.smile_rating);
        }

        /**
         * Taps on views other than the two buttons return early. No goes straight to the common
         * ending, and Yes with a rating either casts or opens the store.
         */
        public void onClick(View v) {
            int id = v.getId();
            if (id != R.id.nobutton) {
                if (id != R.id.yesbutton) {
                    return;
                }
                // The SmileRating widget returns -1 while nothing is chosen.
                int selectedSmile = this.smileRating.getSelectedSmile();
                if (selectedSmile == -1) {
                    // No rating chosen yet: shake the hint and vibrate
                    Animation animShake = AnimationUtils.loadAnimation(CasttoScreen.this, R.anim.action_vibration);
                    this.rateFirstText.startAnimation(animShake);
                    ((Vibrator) CasttoScreen.this.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 50, 50, 50, 50, 100}, -1);
                    return;
                }
                // Ratings of 3 or 4 open the store page. Any other chosen rating goes to the ad
                // and cast path.
                if (selectedSmile != 3 && selectedSmile != 4) {
                    switch (adProvider) {
                        case FAN:
                            // With a FAN ad loaded, the method returns early. The flag, the
                            // dismissal and casting then run only in onInterstitialDismissed.
                            if (facebookAd != null && facebookAd.isAdLoaded()) {
                                CasttoScreen.this.adHelper = new LoadingDialog.Builder(CasttoScreen.this);
                                CasttoScreen.this.adHelper.setCancelable(false);
                                CasttoScreen.this.adHelper.show();
                                handler = new Handler();
                                adRunnable = new Runnable() {
                                    public void run() {
                                        if (CasttoScreen.this.adHelper != null) {
                                            CasttoScreen.this.adHelper.dismiss();
                                        }
                                        facebookAd.show();
                                        facebookAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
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
                                            public void onInterstitialDisplayed(Ad ad) {
                                            }

                                            @Override
                                            public void onInterstitialDismissed(Ad ad) {
                                                facebookAd.loadAd();
                                                enableWifiAndCast();
                                                editor.putBoolean("ratedialog", true);
                                                editor.commit();
                                                RateDialog.this.dismiss();
                                            }

                                            @Override
                                            public void onLoggingImpression(Ad ad) {
                                            }
                                        });
                                    }
                                };
                                handler.postDelayed(adRunnable, 1250);
                                return;
                            }
                            break;
                        case AM_ADX:
                            // When this guard passes, the return skips the common ending. The
                            // flag, dismissal and casting all happen inside the onAdClosed override.
                            if (admobAd != null && admobAd.isLoaded()) {
                                admobAd.show();
                                admobAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        admobAd.loadAd(new AdRequest.Builder().build());
                                        enableWifiAndCast();
                                        editor.putBoolean("ratedialog", true);
                                        editor.commit();
                                        RateDialog.this.dismiss();
                                    }
                                });
                                return;
                            }
                            break;
                    }
                    // No ad was shown, so casting starts here and the common ending stores the
                    // flag.
                    enableWifiAndCast();
                } else {
                    try {
                        // The market: URI opens the store app. If no app handles it, the https
                        // store page is opened in its place.
                        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + CasttoScreen.this.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + CasttoScreen.this.getPackageName())));
                    }
                }
            }
            // Common ending for No, for the store path, and for casting with no ad: the flag is
            // stored and the dialog closed.
            editor.putBoolean("ratedialog", true);
            editor.commit();
            dismiss();
        }
    }
}
