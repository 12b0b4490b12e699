package com.bradalin.cloudservice;

import com.bradalin.service.ACDeviceBind;
import com.bradalin.service.ACException;

import java.util.List;

class ACDeviceActivator$3 implements Runnable {
    ACDeviceActivator$3(ACDeviceActivator activator, int timeout, String ssid, PayloadCallback callback, String password) {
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
            AC.deviceLocalManager.findLinkingDevice(remaining, 500, new PayloadDelegate<List<ACDeviceBind>>(this.callback) {
                public void onSuccess(List<ACDeviceBind> deviceList) {
                    // Only the first device found is reported. A null or empty list ends as
                    // TIMEOUT.
                    if(deviceList != null && !deviceList.isEmpty()) {
                        PayloadCallback target = ACDeviceActivator$3.this.callback;
                        Object device = deviceList.get(0);
                        target.success(device);
                    } else {
                        ACException error = new ACException(ACException.TIMEOUT, "timeout");
                        ACDeviceActivator$3.this.callback.error(error);
                    }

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
