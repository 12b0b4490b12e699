/*
 * Wraps the system WifiManager to start scans and to add and enable a network from an ssid and an
 * optional password.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

public class WifiConnector {
  private Context context;

  private final WifiManager wifiManager;

  public WifiConnector(Context context) {
    this.context = context.getApplicationContext();
    this.wifiManager = (WifiManager)context.getApplicationContext().getSystemService("wifi");
  }

  public void startScan() {
    this.wifiManager.startScan();
  }

  /**
   * Asks the phone to join the network: WPA with the password, open without one.
   */
  public void connect(String ssid, String password) {
    WifiConfiguration config = new WifiConfiguration();
    // WifiConfiguration expects a plain ssid in double quotes, so MyNet is stored as "MyNet"; the
    // passphrase below is quoted the same way.
    config.SSID = "\"" + ssid + "\"";
    if (TextUtils.isEmpty(password)) {
      config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
    } else {
      config.preSharedKey = "\"" + password + "\"";
      config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
    }
    // addNetwork returns the new network id, and true asks the system to disable other networks so
    // the phone switches to this one.
    this.wifiManager.enableNetwork(this.wifiManager.addNetwork(config), true);
  }
}
