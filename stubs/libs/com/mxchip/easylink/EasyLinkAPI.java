// Stand-in for the MXCHIP EasyLink library (not served): called members only.
// It sends the SSID and password until stopEasyLink(); no module answers here.
package com.mxchip.easylink;

import android.content.Context;

public class EasyLinkAPI {
    private static final long INTERVAL_MS = 100;

    private volatile Thread worker;

    public EasyLinkAPI(Context context) {
    }

    /**
     * EasyLink with the FTC step: the listener hears onFTCfinished once a module joins.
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
     * The one place the SSID and password leave for the device; with no radio here, nothing
     * receives them.
     */
    private void sendToDevice(String ssid, String key) {
    }
}
