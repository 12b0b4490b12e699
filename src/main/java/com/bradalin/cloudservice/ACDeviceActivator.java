/*
 * Abstract base for putting a device onto Wi-Fi. The static factory maps an integer link type to a
 * concrete activator and returns null for any code it does not list. Subclasses supply
 * startSmartConfig. startAbleLink sets the isAbleLink flag, starts a LAN search for linking
 * devices, then starts smart config and tracks a begin event. stopAbleLink stops the search and
 * then calls stopSmartConfig, which clears the flag, so an override that skips super leaves
 * isAbleLink reporting true.
 */
package com.bradalin.cloudservice;

import com.bradalin.activator.AI6060HActivator;
import com.bradalin.activator.BLActivator;
import com.bradalin.activator.ESP8266Activator;
import com.bradalin.activator.HFActivator;
import com.bradalin.activator.MXActivator;
import com.bradalin.activator.QCLTLinkActivator;
import com.bradalin.activator.QCSnifferActivator;
import com.bradalin.activator.RealtekActivator;
import com.bradalin.service.ACDeviceBind;
import com.bradalin.service.ACWifiInfo;
import com.bradalin.utils.NetworkUtils;

import java.util.List;

public abstract class ACDeviceActivator {
    public static final String TAG = "ACDeviceActivator";
    /**
     * True from the start of startAbleLink until stopSmartConfig runs.
     */
    private boolean isAbleLink = false;

    public abstract void startSmartConfig(String ssid, String password, int timeout);

    /**
     * Link type codes accepted by of; numbers between them, such as 5 or 12, have no case.
     */
    public static final int HF = 1;
    public static final int MX = 2;
    public static final int MX_LEGACY = 3;
    public static final int QCSNIFFER = 4;
    public static final int ESP8266 = 9;
    public static final int REALTEK = 10;
    public static final int AI6060H = 11;
    public static final int BL = 13;
    public static final int QCLTLINK = 15;


    /**
     * The only negative code; it selects the activator that talks to a device in AP mode.
     */
    public static final int AP = -2;

    /**
     * Unlisted codes leave ret as null, e.g. of(5) returns null, so callers must check the result
     * before use.
     */
    public static ACDeviceActivator of(int linkType) {
        ACDeviceActivator ret = null;
        switch (linkType) {
            case HF:
                ret = new HFActivator();
                break;
            case MX:
                ret = new MXActivator();
                break;
            case MX_LEGACY:
                ret = new MXLegacyActivator();
                break;
            case QCSNIFFER:
                ret = new QCSnifferActivator();
                break;
            case BL:
                ret = new BLActivator();
                break;
            case ESP8266:
                ret = new ESP8266Activator();
                break;
            case REALTEK:
                ret = new RealtekActivator();
                break;
            case QCLTLINK:
                ret = new QCLTLinkActivator();
                break;
            case AI6060H:
                ret = new AI6060HActivator();
                break;
            case AP:
                ret = new APActivator();
                break;

        }
        return ret;
    }

    public String getSSID() {
        // Reads the SSID of the phone's current Wi-Fi through AC.context, so AC.context must
        // already be set.
        return NetworkUtils.getSSID(AC.context);
    }

    public String getBssid() {
        return NetworkUtils.getBSSID(AC.context);
    }

    public boolean isAbleLink() {
        return isAbleLink;
    }


    public void startApLink(final String key, final String password, final int timeout, final PayloadCallback<Boolean> linkCallback, final PayloadCallback<ACDeviceBind> callback) {
        // Built before the send so that the set-Wi-Fi callback can hold it along with linkCallback
        // and the credentials.
        final Runnable findLinkTask = new FindLinkTask(this, timeout, key, callback, password);
        VoidCallback voidCallback = new SetWifiToAPCallback(this, linkCallback, findLinkTask, key, password);

        // Sends the network credentials to the device over the local channel, with the default
        // local timeout rather than the caller's timeout.
        AC.deviceLocalManager.setWifiToAP(key, password, AC.SEND_TO_LOCAL_DEVICE_DEFAULT_TIMEOUT, voidCallback);
    }

    public void searchAvailableWifi(int timeout, PayloadCallback<List<ACWifiInfo>> callback){
        // Asks a device in AP mode for the networks it can see and hands the list to callback.
        AC.deviceLocalManager.getWifiFromAP(timeout, callback);
    }

    // Looks for linking devices on the LAN while the smart config broadcast runs.
    public void startAbleLink(final String key, final String password, final int timeout, final PayloadCallback<ACDeviceBind> callback) {
        // Set first, so isAbleLink() already reports true while the search and the broadcast
        // start.
        isAbleLink = true;
        // The LAN search starts before smart config, and both are bounded by the same timeout.
        AC.deviceLocalManager.findLinkingDevice(timeout, ACDeviceLocalManager.DEFAULT_INTERVAL_MS, new LinkingFindCallback(this, key, password, callback));
        startSmartConfig(key, password, timeout);
        AC.sEventManager.track(new BeginLinkEvent(this, key, password));
    }

    public void stopAbleLink() {
        // The search is stopped before smart config, which also clears the flag.
        AC.deviceLocalManager.stopFind();
        stopSmartConfig();
    }

    public void stopSmartConfig() {
        isAbleLink = false;
        // sub clz could override it if need.
    }
}
