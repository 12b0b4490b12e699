/*
 * Runs smart config through the Sniffer singleton, posting the start to the main looper so it runs
 * later on the main thread. Stopping calls stopSniffer only once that posted start has assigned
 * the sniffer.
 */
package com.bradalin.activator;

import android.os.Handler;
import android.os.Looper;

import com.bradalin.cloudservice.ACDeviceActivator;
import com.wukoon.api.Sniffer;

public class QCSnifferActivator extends ACDeviceActivator {
    Sniffer sniffer;
    @Override
    public void startSmartConfig(final String ssid, final String password, int timeout_millis) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                sniffer = Sniffer.getInstance();
                sniffer.startSniffer(ssid,password);
            }
        });
    }

    @Override
    public void stopSmartConfig() {
        super.stopSmartConfig();
        if(sniffer != null){
            sniffer.stopSniffer();
        }
    }
}
