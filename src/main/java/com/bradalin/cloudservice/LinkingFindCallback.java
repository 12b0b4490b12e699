/*
 * Sits between the LAN search and the caller during provisioning. A found device is logged as a
 * find event with count 1 and then reported as an ACDeviceBind, while a failure goes straight
 * through.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACDeviceBind;
import com.bradalin.service.ACDeviceFind;
import com.bradalin.service.ACException;

/**
 * Turns the device found on the LAN after provisioning into the ACDeviceBind the caller waits for,
 * and records the find.
 */
class LinkingFindCallback extends PayloadCallback<ACDeviceFind> {
    LinkingFindCallback(ACDeviceActivator activator, String ssid, String password, PayloadCallback<ACDeviceBind> callback) {
        this.activator = activator;
        this.ssid = ssid;
        this.password = password;
        this.callback = callback;
    }

    public void success(ACDeviceFind deviceFind) {
        // Tracking comes first, so the event is recorded even if the caller's success handler
        // throws.
        AC.sEventManager.track(new FindDeviceEvent(this.activator, this.ssid, this.password, 1));
        this.callback.success(new ACDeviceBind(deviceFind.getPhysicalDeviceId(), deviceFind.getSubDomainId()));
    }

    /**
     * No find event is recorded on failure.
     */
    public void error(ACException e) {
        this.callback.error(e);
    }

    final ACDeviceActivator activator;
    final String ssid;
    final String password;
    final PayloadCallback<ACDeviceBind> callback;
}
