/*
 * Shows a portrait, full-screen splash that reveals a get-started button after a delay while
 * fetching the ad configuration in the background; the button opens MainNewActivity and closes
 * this screen. The request URL comes from a CipherClient value passed through CipherHelper and
 * then Base64-decoded. The response is a JSON array whose non-empty "value" entries ConfigParser
 * turns into objects with ids_admob, ids_adx, ids_fan and adstate, and the picked networks and
 * unit ids go into the AdConfig singleton that later screens read. Navigation never waits for the
 * request, so a tap before the reply leaves those screens with AdConfig's earlier values.
 */
package com.zennelio.cast.mirroringplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity {
    private Button getStartedButton;
    private ProgressBar progressBar;
    private String adUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window feature and flags are set before setContentView, since requestWindowFeature fails
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getStartedButton = findViewById(R.id.getstarted);
        progressBar = findViewById(R.id.loadinproces);

        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this, MainNewActivity.class);
                startActivity(intent);
                // Finishing keeps the splash off the back stack.
                finish();
            }
        });

        // The button appears 3000 + 350 = 3350 ms after start and fades over 350 ms; the progress
        // bar is hidden when the fade ends, about 3700 ms in.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getStartedButton.setVisibility(View.VISIBLE);
                        getStartedButton.animate().setDuration(350).alpha(1).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 350);
            }
        }, 3000);

        try {
            // If decryption or decoding throws, adUrl stays null and the request below is still
            // queued with it.
            adUrl = new String(Base64.decode(CipherHelper.decrypt(CipherClient.adtype()), Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fetches the ad configuration and stores the chosen providers and unit ids
        Volley.newRequestQueue(this).add(new JsonArrayRequest(Request.Method.GET, adUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray arr) {
                try {
                    // Every non-empty entry rewrites AdConfig, so with several entries the last
                    // one's values stand.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject adData = arr.getJSONObject(i);
                        String Value = adData.getString("value");

                        if (!Value.equals("")) {
                            String adString = ConfigParser.decrypt(adData.getString("value"));
                            JSONObject jsonObject = new JSONObject(adString);
                            JSONObject admobIds = jsonObject.getJSONObject("ids_admob");
                            JSONObject adxIds = jsonObject.getJSONObject("ids_adx");
                            JSONObject fanIds = jsonObject.getJSONObject("ids_fan");

                            // FAN unit ids are stored on every pass, whatever networks are picked
                            // below.
                            AdConfig.getInstance(SplashActivity.this).setFanIntId(fanIds.getString("int_id"));
                            AdConfig.getInstance(SplashActivity.this).setFanBanId(fanIds.getString("ban_id"));
                            JSONArray adState = jsonObject.getJSONArray("adstate");
                            Random rand = new Random();
                            // adstate holds the interstitial network, the banner network and a
                            // bound. randNum is uniform in 0 to bound-1 and only 0 takes unit ids
                            // from ids_admob, otherwise ids_adx: with bound 4 that is one chance
                            // in four. A bound of 0 or less makes nextInt throw, caught below,
                            // which stops the loop.
                            int randNum = rand.nextInt(adState.getInt(2));

                            if (randNum == 0) {
                                // 0 selects FAN and any other value AM_ADX; on FAN the stored AdX
                                // unit id is left unchanged.
                                if (adState.getInt(0) == 0) {
                                    AdConfig.getInstance(SplashActivity.this).setIntNetwork(AdConfig.AdProvider.FAN);
                                } else {
                                    AdConfig.getInstance(SplashActivity.this).setIntNetwork(AdConfig.AdProvider.AM_ADX);
                                    AdConfig.getInstance(SplashActivity.this).setAdxIntId(admobIds.getString("int_id"));
                                }
                                if (adState.getInt(1) == 0) {
                                    AdConfig.getInstance(SplashActivity.this).setBanNetwork(AdConfig.AdProvider.FAN);
                                } else {
                                    AdConfig.getInstance(SplashActivity.this).setBanNetwork(AdConfig.AdProvider.AM_ADX);
                                    AdConfig.getInstance(SplashActivity.this).setAdxBanId(admobIds.getString("ban_id"));
                                }
                            } else {
                                // Same network choice as above; only the unit ids come from
                                // ids_adx.
                                if (adState.getInt(0) == 0) {
                                    AdConfig.getInstance(SplashActivity.this).setIntNetwork(AdConfig.AdProvider.FAN);
                                } else {
                                    AdConfig.getInstance(SplashActivity.this).setIntNetwork(AdConfig.AdProvider.AM_ADX);
                                    AdConfig.getInstance(SplashActivity.this).setAdxIntId(adxIds.getString("int_id"));
                                }
                                if (adState.getInt(1) == 0) {
                                    AdConfig.getInstance(SplashActivity.this).setBanNetwork(AdConfig.AdProvider.FAN);
                                } else {
                                    AdConfig.getInstance(SplashActivity.this).setBanNetwork(AdConfig.AdProvider.AM_ADX);
                                    AdConfig.getInstance(SplashActivity.this).setAdxBanId(adxIds.getString("ban_id"));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A missing key or bad JSON ends the whole loop here; entries already applied
                    // stay in AdConfig.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String key = CipherClient.keyad();
                params.put("key", key);
                return params;
            }
        });
    }

}
