// Stand-in for the Hi-Flying SmartLink v7 multicast linker (not served): called members only.
// It sends the SSID and password until its timeout or stop(), then tells the listener.
package com.hiflying.smartlink.v7;

import android.content.Context;

import com.hiflying.smartlink.OnSmartLinkListener;

import stubs.radio.Radio;

public class MulticastSmartLinker {
    private static final long TIMEOUT_MS = 60000;
    private static final long INTERVAL_MS = 100;
    private static MulticastSmartLinker instance;

    private volatile OnSmartLinkListener listener;
    private volatile Thread worker;

    public static synchronized MulticastSmartLinker getInstance() {
        if (instance == null) {
            instance = new MulticastSmartLinker();
        }
        return instance;
    }

    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    /**
     * Sends on its own thread until stop() or the timeout, which ends in onTimeOut; linked
     * modules are not reported here, the SDK finds them on the LAN.
     */
    public synchronized void start(Context context, final String password, final String... ssids) {
        stop();
        worker = new Thread() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                while (worker == this && System.currentTimeMillis() - start < TIMEOUT_MS) {
                    for (String ssid : ssids) {
                        sendToDevice(ssid, password);
                    }
                    try {
                        Thread.sleep(INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                OnSmartLinkListener l = listener;
                if (worker == this && l != null) {
                    l.onTimeOut();
                }
            }
        };
        worker.start();
    }

    public synchronized void stop() {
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
    private void sendToDevice(String ssid, String password) {
        Radio.send(ssid, password);
    }
}
