// Stand-in for Espressif's ESP-Touch library (not served): called members only.
// It sends the SSID and password until the task times out or is interrupted.
package com.espressif.iot.esptouch;

import android.content.Context;

import stubs.radio.Radio;

public class EsptouchTask {
    private static final long TIMEOUT_MS = 58000;
    private static final long INTERVAL_MS = 100;

    private final String ssid;
    private final String bssid;
    private final String password;
    private volatile boolean interrupted;

    public EsptouchTask(String apSsid, String apBssid, String apPassword, boolean isSsidHidden, Context context) {
        this.ssid = apSsid;
        this.bssid = apBssid;
        this.password = apPassword;
    }

    /**
     * Blocks until the timeout passes or interrupt() is called: with 0 expected results (as many
     * as answer before the timeout) the task runs to its end. Answers are not collected here.
     */
    public void executeForResults(int expectTaskResultCount) {
        // Unlike ESP-Touch, where executeForResults stops once expectTaskResultCount devices have
        // answered and returns their results, this stub ignores the count and returns nothing.
        long start = System.currentTimeMillis();
        while (!interrupted && System.currentTimeMillis() - start < TIMEOUT_MS) {
            sendToDevice(ssid, bssid, password);
            try {
                Thread.sleep(INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void interrupt() {
        interrupted = true;
    }

    /**
     * The one place the SSID and password leave for the device: over the stand-in radio to the
     * purifier stand-in.
     */
    private void sendToDevice(String ssid, String bssid, String password) {
        Radio.send(ssid, password);
    }
}
