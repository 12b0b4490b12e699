/*
 * Runs on its own thread after a device has been given the network in AP mode. It waits for the
 * phone to rejoin the target SSID, then searches the LAN for the linking device and reports it as
 * an ACDeviceBind. One time budget covers both stages: whatever polling did not use becomes the
 * search timeout. Both outcomes go to the single PayloadCallback, with errors routed through
 * PayloadDelegate.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACDeviceBind;
import com.bradalin.service.ACDeviceFind;
import com.bradalin.service.ACException;

class FindLinkTask implements Runnable {
    FindLinkTask(ACDeviceActivator activator, int timeout, String ssid, PayloadCallback callback, String password) {
        this.activator = activator;
        this.timeout = timeout;
        this.ssid = ssid;
        this.callback = callback;
        this.password = password;
    }

    /**
     * timeout is counted in milliseconds, 1000 per one-second poll. For example, 5000 allows at
     * most 5 polls. A timeout of 0 or less reports TIMEOUT without polling.
     */
    public void run() {
        int remaining = this.timeout;

        // Poll once a second until the phone has joined the given network.
        while(remaining > 0) {
            // The current SSID is read afresh on each pass. ssid must not be null, since equals is
            // called on it.
            String currentSsid = this.activator.getSSID();
            if(this.ssid.equals(currentSsid)) {
                try {
                    // Once the phone is on the network, it pauses 3 s before searching. That pause
                    // is not taken off remaining.
                    Thread.sleep(3000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            }

            try {
                // An interrupt is only printed and the loop carries on, so interrupting the thread
                // does not end the wait early.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            remaining -= 1000;
        }

        ACException timeoutError = new ACException(ACException.TIMEOUT, "timeout");
        // remaining stays above zero only if the loop broke on a matching SSID.
        if(remaining <= 0) {
            this.callback.error(timeoutError);
        } else {
            // For example, timeout 10000 with a match on the third pass breaks with remaining
            // 8000, so the search is given 8 s.
            AC.deviceLocalManager.findLinkingDevice(remaining, ACDeviceLocalManager.DEFAULT_INTERVAL_MS, new PayloadDelegate<ACDeviceFind>(this.callback) {
                public void onSuccess(ACDeviceFind deviceFind) {
                    // The first device found is reported as the ACDeviceBind the caller waits
                    // for. The search itself ends as TIMEOUT when none is found.
                    FindLinkTask.this.callback.success(new ACDeviceBind(deviceFind.getPhysicalDeviceId(), deviceFind.getSubDomainId()));

                }
            });
        }

    }

    final ACDeviceActivator activator;
    final String ssid;
    final PayloadCallback callback;
    final String password;
    final int timeout;
}
