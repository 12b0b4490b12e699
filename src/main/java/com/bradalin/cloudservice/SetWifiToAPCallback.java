/*
 * Links the AP-mode network step to the device search. On success it reports true, starts
 * FindLinkTask on a new thread and records that provisioning has begun. On failure it only reports
 * the error.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;

/**
 * Callback for setting the device's network in AP mode. Only a success starts the search.
 */
class SetWifiToAPCallback extends VoidCallback {
    SetWifiToAPCallback(ACDeviceActivator activator, PayloadCallback linkCallback, Runnable findLinkTask, String ssid, String password) {
        this.activator = activator;
        this.linkCallback = linkCallback;
        this.findLinkTask = findLinkTask;
        this.ssid = ssid;
        this.password = password;
    }

    /**
     * linkCallback hears of the success before the search thread starts, so it always comes before
     * any bind result.
     */
    public void success() {
        this.linkCallback.success(true);
        (new Thread(this.findLinkTask)).start();
        // The begin event is tracked after the search thread has started, so it can be recorded
        // while the search is already running.
        AC.sEventManager.track(new BeginLinkEvent(this.activator, this.ssid, this.password));
    }

    /**
     * On failure only linkCallback is told. The bind callback is never called and no search runs.
     */
    public void error(ACException e) {
        this.linkCallback.error(e);
    }

    /**
     * Raw-typed, and it receives Boolean true on success.
     */
    final PayloadCallback linkCallback;
    final Runnable findLinkTask;
    final String ssid;
    final String password;
    final ACDeviceActivator activator;
}
