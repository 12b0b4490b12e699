/*
 * Runs smart config through one EasyLinkAPI built from AC.context in the constructor. Starting
 * passes the SSID and password to startFTC with a listener that logs the reported IP and cid, and
 * stopping calls stopEasyLink after the base stop.
 */
package com.bradalin.activator;

import android.util.Log;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.ACDeviceActivator;
import com.mxchip.easylink.EasyLinkAPI;
import com.mxchip.easylink.FTCListener;

public class MXActivator extends ACDeviceActivator {
    private EasyLinkAPI easyLinkAPI;

    public MXActivator() {
        easyLinkAPI = new EasyLinkAPI(AC.context);
    }

    @Override
    public void startSmartConfig(String ssid, String password, int timeout_millis) {
        easyLinkAPI.startFTC(ssid, password, new FTCListener() {
            @Override
            public void onFTCfinished(String ip, String cid) {
                Log.d("ACDeviceActivator", ip + " " + cid);
            }

            @Override
            public void isSmallMTU(int ret) {
            }
        });
    }

    @Override
    public void stopSmartConfig() {
        super.stopSmartConfig();
        easyLinkAPI.stopEasyLink();
    }
}
