/*
 * Reads device identifiers (the Wi-Fi MAC address and the Android ID) and records an
 * install-conversion event. The event is only written to the debug log.
 */
package com.jaldalin.smweather.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * 设备标识和广告安装转化上报（无上报服务，只记日志）
 */
public class AppContentUtil {

    /**
     * 安装转化上报
     */
    public static void setToutiaoConver(String deviceId, String mac, String imei, String androidId, String os, long time) {
        // All fields are logged space-separated in argument order, and nothing is written unless
        // LogUtil.isLog is true.
        LogUtil.log("toutiao conversion " + deviceId + " " + mac + " " + imei + " " + androidId + " " + os + " " + time);
    }

    @SuppressLint("MissingPermission")
    public static String getWifiMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns "" when no Wi-Fi service is available; otherwise it returns the address the
        // current connection info reports.
        return wifiManager == null ? "" : wifiManager.getConnectionInfo().getMacAddress();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
