/*
 * Runs smart config through the MulticastSmartLinker singleton, starting it on the main thread
 * with a listener that only logs linked modules, completion and timeout. Stopping detaches that
 * listener before it stops the linker.
 */
package com.bradalin.activator;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.ACDeviceActivator;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;

public class HFActivator extends ACDeviceActivator {
    MulticastSmartLinker smartLinker;

    @Override
    public void startSmartConfig(final String ssid, final String password, int timeout_millis) {

        // The work is posted to the main looper, so startSmartConfig returns at once and the
        // linker is started later on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    smartLinker = MulticastSmartLinker.getInstance();
                    smartLinker.start(AC.context, password, ssid);
                    smartLinker.setOnSmartLinkListener(new OnSmartLinkListener() {
                        @Override
                        public void onLinked(SmartLinkedModule module) {
                            Log.d("ACDeviceActivator", "onLinked ip:" + module.getIp() + ", MAC:" + module.getMac());
                        }

                        @Override
                        public void onCompleted() {
                            Log.d("ACDeviceActivator", "onCompleted");
                        }

                        @Override
                        public void onTimeOut() {
                            Log.d("ACDeviceActivator", "onTimeOut");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void stopSmartConfig() {
        super.stopSmartConfig();
        // smartLinker stays null until the posted runnable has run, so a stop issued before that
        // leaves the linker alone.
        if (smartLinker != null) {
            smartLinker.setOnSmartLinkListener(null);
            smartLinker.stop();
        }
    }
}
