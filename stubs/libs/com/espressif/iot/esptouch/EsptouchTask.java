// Stand-in for Espressif's ESP-Touch library (not served): called members only.
// It sends the SSID and password until the task times out or is interrupted.
package com.espressif.iot.esptouch;

import android.content.Context;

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
     * Blocks until the expected number of devices answer (0: as many as answer before the
     * timeout), the timeout passes or interrupt() is called. No device answers here.
     */
    public void executeForResults(int expectTaskResultCount) {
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
     * The one place the SSID and password leave for the device; with no radio here, nothing
     * receives them.
     */
    private void sendToDevice(String ssid, String bssid, String password) {
    }
}
