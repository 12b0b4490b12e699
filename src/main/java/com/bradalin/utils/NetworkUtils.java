/*
 * Reads the name and BSSID of the Wi-Fi network the phone is on.
 */
package com.bradalin.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 手机当前所连 Wi-Fi 的名称与 BSSID。
 */
public class NetworkUtils {

    /**
     * 当前 Wi-Fi 的 SSID，去掉系统加的引号；未连接时为 null。
     */
    public static String getSSID(Context context) {
        WifiInfo info = wifiInfo(context);
        // The system's unknown-SSID value is treated as not connected.
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return null;
        }
        String ssid = info.getSSID();
        // Quotes are removed only when they wrap the name: "\"Home\"" becomes Home, while a lone
        // quote stays as it is.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static String getBSSID(Context context) {
        WifiInfo info = wifiInfo(context);
        return info != null ? info.getBSSID() : null;
    }

    private static WifiInfo wifiInfo(Context context) {
        // The application context is used so the service does not hold on to an activity.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null ? wm.getConnectionInfo() : null;
    }
}
