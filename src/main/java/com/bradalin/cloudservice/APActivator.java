/*
 * startSmartConfig always throws a RuntimeException here; everything else comes unchanged from
 * ACDeviceActivator.
 */
package com.bradalin.cloudservice;

/**
 * Chosen by of(AP), which supports only the AP link path.
 */
final class APActivator extends ACDeviceActivator {
    public void startSmartConfig(String ssid, String password, int timeout) {
        throw new RuntimeException("ACDeviceActivator.AP does not support Ablelink");
    }
}
