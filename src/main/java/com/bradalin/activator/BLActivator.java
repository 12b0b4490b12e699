/*
 * Smart config goes through the Broadlink NetworkAPI: start hands ssid, password and timeout to
 * deviceEasyConfig on a new thread, and stop runs the base stop, then cancels it.
 */
package com.bradalin.activator;

import android.util.Log;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.ACDeviceActivator;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.broadlink.networkapi.NetworkAPI;

public class BLActivator extends ACDeviceActivator {

    @Override
    public void startSmartConfig(final String ssid, final String password, final int timeout_millis) {
        // The Broadlink easy config blocks until it ends, so it runs on its own thread; its
        // result is only logged, as the device is looked for on the LAN.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject config = new JSONObject();
                    config.put("ssid", ssid);
                    config.put("password", password);
                    // The API takes seconds, and integer division truncates: 60000 ms gives 60,
                    // and 1500 ms gives 1.
                    config.put("timeout", timeout_millis / 1000);
                    // AC.context must be set before start.
                    String result = NetworkAPI.getInstanceBLNetwork(AC.context).deviceEasyConfig(config.toString());
                    Log.d("ACDeviceActivator", "easyConfig: " + result);
                } catch (JSONException e) {
                    // A JSON failure is only printed, and no config is started.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void stopSmartConfig() {
        super.stopSmartConfig();
        NetworkAPI.getInstanceBLNetwork(AC.context).deviceEasyConfigCancel();
    }
}
