// Stand-in for the MXCHIP EasyLink library (not served): called members only.
// It sends the SSID and password until stopEasyLink(); the SDK then finds the module on the LAN.
package com.mxchip.easylink;

import android.content.Context;

import stubs.radio.Radio;

public class EasyLinkAPI {
    private static final long INTERVAL_MS = 100;

    private volatile Thread worker;

    public EasyLinkAPI(Context context) {
    }

    /**
     * EasyLink with the FTC step; the listener is not called here: the SDK finds the module on the
     * LAN.
     */
    public void startFTC(String ssid, String key, FTCListener listener) {
        startEasyLink(ssid, key);
    }

    public synchronized void startEasyLink(final String ssid, final String key) {
        stopEasyLink();
        worker = new Thread() {
            @Override
            public void run() {
                while (worker == this) {
                    sendToDevice(ssid, key);
                    try {
                        Thread.sleep(INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        worker.start();
    }

    public synchronized void stopEasyLink() {
        Thread w = worker;
        worker = null;
        if (w != null) {
            w.interrupt();
        }
    }

    /**
     * The one place the SSID and password leave for the device: over the stand-in radio to the
     * purifier stand-in.
     */
    private void sendToDevice(String ssid, String key) {
        Radio.send(ssid, key);
    }
}
