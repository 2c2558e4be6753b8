/*
 * Reads and writes ad settings kept in the app's private shared preferences file, which is named
 * after the package: four unit ids, plus a choice between two AdProvider values made separately
 * for banners and interstitials. Each id getter falls back to a string resource when nothing has
 * been stored. The network getters map a stored int back to the enum. No values are cached in
 * fields, so every getter reads the preferences directly and sees what the setters wrote.
 */
package com.zennelio.cast.mirroringplayer;

import android.content.Context;
import android.content.SharedPreferences;

public class AdConfig {
    public enum AdProvider { FAN, AM_ADX }

    private Context context;
    private SharedPreferences prefs;

    public AdConfig(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Returns a new AdConfig on every call rather than reusing one; nothing is lost by this
     * because every value lives in the preferences.
     */
    public static AdConfig getInstance(Context context) {
        return new AdConfig(context);
    }

    // Getters
    public String getAdxBanId() {
        return prefs.getString("adx_ban_id",
                context.getResources().getString(R.string.am_adx_banid));
    }
    public String getAdxIntId() {
        return prefs.getString("adx_int_id",
                context.getResources().getString(R.string.am_adx_intid));
    }
    public String getFanBanId() {
        return prefs.getString("fan_ban_id",
                context.getResources().getString(R.string.ad_fanbanid));
    }
    public String getFanIntId() {
        return prefs.getString("fan_int_id",
                context.getResources().getString(R.string.ad_fanintid));
    }
    /**
     * A stored 1 selects AM_ADX; a stored 0, a missing key or any other number (say 7) falls
     * through to FAN.
     */
    public AdProvider getBanNetwork() {
        switch (prefs.getInt("whichadnet_ban", 0)) {
            case 1: return AdProvider.AM_ADX;
            case 0: default: return AdProvider.FAN;
        }
    }
    public AdProvider getIntNetwork() {
        switch (prefs.getInt("whichadnet_int", 0)) {
            case 1: return AdProvider.AM_ADX;
            case 0: default: return AdProvider.FAN;
        }
    }

    // Setters
    public void setAdxBanId(String id) {
        prefs.edit().putString("adx_ban_id", id).apply();
    }
    public void setAdxIntId(String id) {
        prefs.edit().putString("adx_int_id", id).apply();
    }
    public void setFanBanId(String id) {
        prefs.edit().putString("fan_ban_id", id).apply();
    }
    public void setFanIntId(String id) {
        prefs.edit().putString("fan_int_id", id).apply();
    }
    /**
     * Writes 1 for AM_ADX and 0 otherwise, the inverse of getBanNetwork; apply() saves in the
     * background, and a null provider throws NullPointerException at the switch.
     */
    public void setBanNetwork(AdProvider provider) {
        switch (provider) {
            case AM_ADX:
                prefs.edit().putInt("whichadnet_ban", 1).apply();
                break;
            case FAN:
            default:
                prefs.edit().putInt("whichadnet_ban", 0).apply();
                break;
        }
    }
    /**
     * Uses the same mapping as setBanNetwork, under the interstitial key that getIntNetwork reads.
     */
    public void setIntNetwork(AdProvider provider) {
        switch (provider) {
            case AM_ADX:
                prefs.edit().putInt("whichadnet_int", 1).apply();
                break;
            case FAN:
            default:
                prefs.edit().putInt("whichadnet_int", 0).apply();
                break;
        }
    }
}
