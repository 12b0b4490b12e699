// Stand-in for the Wukoon sniffer library for Qualcomm modules (not served): called members only.
// It sends the SSID and password until stopSniffer(); the SDK then finds the module on the LAN.
package com.wukoon.api;

import stubs.radio.Radio;

public class Sniffer {
    private static final long INTERVAL_MS = 100;
    private static Sniffer instance;

    private volatile Thread worker;

    public static synchronized Sniffer getInstance() {
        if (instance == null) {
            instance = new Sniffer();
        }
        return instance;
    }

    public synchronized void startSniffer(final String ssid, final String password) {
        stopSniffer();
        worker = new Thread() {
            @Override
            public void run() {
                while (worker == this) {
                    sendToDevice(ssid, password);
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

    public synchronized void stopSniffer() {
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
