/*
 * Reports the phone's Android ID and whether a network or Wi-Fi is up. The network checks take no
 * Context and read AC.context instead, so AC.context must be set before they are called.
 */
package com.bradalin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.bradalin.cloudservice.AC;

/**
 * 手机标识与网络状态。网络状态读 AC.context。
 */
public class ACUtils {

    /**
     * 手机标识：Android ID。
     */
    public static String getPhoneId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        // A null active network means no connection, so the result is false rather than an
        // exception.
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        // A connection over mobile data is true for isNetworkConnected but false here.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) AC.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager becomes null, and both callers treat that as disconnected.
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }
}
