/*
 * Turns connectivity broadcasts into a yes/no callback about Wi-Fi. onReceive asks
 * ConnectivityManager for the Wi-Fi network and passes isConnected() to whatever listener
 * setListener installed last; without a listener the broadcast is ignored.
 */
package com.dalrerel.suporairclear.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkChangeReceiver extends BroadcastReceiver {

    private NetworkStateListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (listener != null) {
            // This is true only while Wi-Fi is connected, so a device that is online only through
            // mobile data reports false.
            listener.onConnectionChanged(wifiNetInfo.isConnected());
        }
    }

    public void setListener(NetworkStateListener listener) {
        this.listener = listener;
    }
}
