/*
 * Runs smart config by building an EsptouchTask on a new background thread and starting it there,
 * and stops by running the base stop and then interrupting the last task created.
 */
package com.bradalin.activator;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.ACDeviceActivator;
import com.bradalin.utils.NetworkUtils;
import com.espressif.iot.esptouch.EsptouchTask;

public class ESP8266Activator extends ACDeviceActivator {
    EsptouchTask mEsptouchTask;

    @Override
    public void startSmartConfig(final String ssid, final String password, final int timeout_millis) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mEsptouchTask = new EsptouchTask(ssid, NetworkUtils.getBSSID(AC.context), password, false, AC.context);
                mEsptouchTask.executeForResults(0);
            }
        }).start();
    }

    @Override
    public void stopSmartConfig() {
        super.stopSmartConfig();
        // mEsptouchTask stays null until the background thread has run, so a stop issued before
        // then skips the interrupt.
        if (mEsptouchTask != null) {
            mEsptouchTask.interrupt();
        }
    }


}
