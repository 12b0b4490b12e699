/*
 * Callback used by NetWorkChangeReceiver to report whether Wi-Fi is connected.
 */
package com.dalrerel.suporairclear.service;

public interface NetworkStateListener {

    void onConnectionChanged(boolean isConnected);

}
