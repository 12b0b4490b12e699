package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiConnector {
  private Context context;

  private final WifiManager wifiManager;

  public WifiConnector(Context context) {
    // Keeps the application context, so holding this object does not keep an Activity alive.
    this.context = context.getApplicationContext();
    this.wifiManager = (WifiManager)context.getApplicationContext().getSystemService("wifi");
  }
}
