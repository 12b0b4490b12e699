/*
 * Provisioning through the EasyLink library. startSmartConfig hands the SSID and password to
 * EasyLinkAPI, and stopSmartConfig runs the base class's stop before stopping EasyLink.
 */
package com.bradalin.cloudservice;

import com.mxchip.easylink.EasyLinkAPI;

/**
 * MXCHIP modules with the older EasyLink firmware: plain EasyLink, without the FTC step that
 * MXActivator uses.
 */
class MXLegacyActivator extends ACDeviceActivator {
    private final EasyLinkAPI easyLinkAPI;

    MXLegacyActivator() {
        // AC.context must be set before construction, as for MXActivator.
        easyLinkAPI = new EasyLinkAPI(AC.context);
    }

    @Override
    public void startSmartConfig(String ssid, String password, int timeout_millis) {
        easyLinkAPI.startEasyLink(ssid, password);
    }

    @Override
    public void stopSmartConfig() {
        super.stopSmartConfig();
        easyLinkAPI.stopEasyLink();
    }
}
