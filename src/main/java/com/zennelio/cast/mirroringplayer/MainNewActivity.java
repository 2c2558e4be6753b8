/*
 * Home screen with two entries: one opens VFoldersActivity for video once storage permission is
 * held, showing a preloaded AM_ADX interstitial over it when ready, and the other opens
 * NewListEquip directly. A tap without permission on API 23 and up requests it with code 1 and
 * returns; onRequestPermissionsResult then re-checks and offers a dialog that opens the app's
 * settings when denied. storagePermissionResult is the state shared between the tap check and the
 * result handler. Back asks for confirmation before finishing.
 */
package com.zennelio.cast.mirroringplayer;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zennelio.cast.mirroringplayer.video.VFoldersActivity;

public class MainNewActivity extends AppCompatActivity {
    private LinearLayout btnOthers;
    private LinearLayout smallLayout;
    private InterstitialAd adMobInterstitial;
    private AdConfig.AdProvider adProvider;

    /**
     * Starts at -1, which is also the value of PERMISSION_DENIED; after a request result it holds
     * checkSelfPermission's answer, and hasStoragePermission requests again whenever it is -1.
     */
    int storagePermissionResult = -1;

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults) {

        switch (requestCode) {

            case 1: {
                // Re-reads the current grant instead of using grantResults.
                storagePermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (storagePermissionResult == PackageManager.PERMISSION_DENIED) {
                    showPermissionDialog();
                } else {
                    // On grant the returned flag is discarded, so the video screen still opens
                    // only on the next tap.
                    lacksStoragePermission();
                }
                break;
            }

            default:

                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void showPermissionDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Need Storage Permission");
        alertDialog.setMessage("This app needs storage permission.");
        alertDialog.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Opens this app's details page in system settings, where the user can grant
                // storage by hand.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_SHORT).show();
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    private boolean lacksStoragePermission() {
        return !hasStoragePermission(this);
    }

    // Requests the permission only while it has not been denied yet
    private boolean hasStoragePermission(Activity context) {
        // Below API 23 storage is granted at install time, so the method returns true without any
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (storagePermissionResult == -1) {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }

            // Returns false while the permission is missing, which makes the tap handler return
            // without navigating.
            return false;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Yes finishes this activity; No only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage("Are you sure to Exit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainnew);

        btnOthers = findViewById(R.id.btnothers);
        smallLayout = findViewById(R.id.smlay);

        adProvider = AdConfig.getInstance(this).getIntNetwork();

        // Only the AM_ADX interstitial is preloaded; with any other provider the video entry opens
        // with no ad.
        if(adProvider == AdConfig.AdProvider.AM_ADX) {
            MobileAds.initialize(this);
            adMobInterstitial = new InterstitialAd(this);
            adMobInterstitial.setAdUnitId(AdConfig.getInstance(this).getAdxIntId());
            AdRequest adMobRequest = new AdRequest.Builder().build();
            adMobInterstitial.loadAd(adMobRequest);
        }

        TextView txtOthers = findViewById(R.id.linksdsn);

        String content = getResources().getString(R.string.skiplay);
        SpannableString contentSpannableString = new SpannableString(content);
        contentSpannableString.setSpan(new UnderlineSpan(), 0, contentSpannableString.length(), 0);
        txtOthers.setText(contentSpannableString);

        btnOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (MainNewActivity.this.lacksStoragePermission()) {
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), VFoldersActivity.class);
                intent.putExtra("MEDIA_TYPE", "video");
                // The next screen starts first, then the loaded interstitial is shown over it.
                MainNewActivity.this.startActivity(intent);
                if (adProvider == AdConfig.AdProvider.AM_ADX && adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                }
            }
        });
        smallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This entry needs no permission and shows no ad.
                Intent intent = new Intent(MainNewActivity.this, NewListEquip.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
