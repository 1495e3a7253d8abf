package com.alvaria.circuitlauncher;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import com.google.android.gms.ads.InterstitialAd;

public class AppUtils {
    // The interstitial is asked to show on every this many resumes.
    static final int ADS_SHOW_INTERVAL = 5;

    /**
     * Prepares the interstitial for the activity in AppConstants.activityContext.
     */
    public static void init() {
        MainActivity.interstitialAd = new InterstitialAd(AppConstants.activityContext);
    }

    /**
     * The manifest's versionCode, or 0 if the package can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Applies a theme that ThemeActivity flagged (the pages take the colour when they resume)
     * and counts this resume towards the next interstitial.
     */
    public static void handleResume(SharedPreferences preferences) {
        if (preferences.getBoolean("IS_THEME_CHANGED", false)) {
            MainActivity.applyThemeColors();
            preferences.edit().putBoolean("IS_THEME_CHANGED", false).apply();
        }
        int adsCount = preferences.getInt("ADS_COUNT_VALUE_KEY", 1);
        if (adsCount >= ADS_SHOW_INTERVAL) {
            MainActivity.interstitialAd.show();
            adsCount = 0;
        }
        preferences.edit().putInt("ADS_COUNT_VALUE_KEY", adsCount + 1).apply();
    }

    /**
     * A target of 0 keeps the stored target.
     */
    public static void updateRater(int runningIndex, int targetIndex, SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit().putInt("APP_RATER_RUNNING_INDEX", runningIndex);
        if (targetIndex != 0) {
            editor.putInt("APP_RATER_TARGET_INDEX", targetIndex);
        }
        editor.apply();
    }

    public static String getWifiStatus(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled() ? "On" : "Off";
    }

    /**
     * A device without Bluetooth counts as off.
     */
    public static String getBluetoothStatus() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled() ? "On" : "Off";
    }
}
