package com.bradalin.activator;

import com.bradalin.cloudservice.ACDeviceActivator;

/**
 * Qualcomm LTLink modules take the network from the SDK's own set-Wi-Fi broadcast.
 */
public class QCLTLinkActivator extends ACDeviceActivator {
    WifiBroadcaster broadcaster;

    @Override
    public void startSmartConfig(String ssid, String password, int timeout_millis) {
        broadcaster = new WifiBroadcaster(ssid, password, timeout_millis);
        broadcaster.start();
    }

    @Override
    public void stopSmartConfig() {
        super.stopSmartConfig();
        if (broadcaster != null) {
            broadcaster.stopSending();
        }
    }
}
