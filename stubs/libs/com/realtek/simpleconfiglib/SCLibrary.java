// Stand-in for Realtek's SimpleConfig library (not served): called members only; its native library
// is the empty stand-in stubs/native/simpleconfiglib.c. rtk_sc_start sends the built profile until
// rtk_sc_stop, a device's acknowledgement (reported to TreadMsgHandler as a profile build ack, 0) or
// ProfileSendTimeMillis (timeout, -1).
package com.realtek.simpleconfiglib;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;

import stubs.radio.Radio;

public class SCLibrary {
    public static int ProfileSendTimeMillis = 120000;
    public static int ProfileSendTimeIntervalMs = 50;
    public static int PacketSendTimeIntervalMs = 0;
    public static int EachPacketSendCounts = 1;

    public Handler TreadMsgHandler;

    private WifiManager wifiManager;
    private String ssid;
    private String password;
    private String pin;
    private String defaultPin;
    private int ip;
    private boolean profileBuilt;
    private volatile Thread worker;

    public void rtk_sc_init() {
    }

    public void WifiInit(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The phone's IPv4 address on Wi-Fi as an int, 0 when not connected.
     */
    public int WifiGetIpInt() {
        return wifiManager != null && wifiManager.getConnectionInfo() != null
                ? wifiManager.getConnectionInfo().getIpAddress() : 0;
    }

    public void rtk_sc_reset() {
        ssid = null;
        password = null;
        pin = null;
        ip = 0;
        profileBuilt = false;
    }

    public void rtk_sc_set_default_pin(String pin) {
        this.defaultPin = pin;
    }

    public void rtk_sc_set_pin(String pin) {
        this.pin = pin;
    }

    public void rtk_sc_set_ssid(String ssid) {
        this.ssid = ssid;
    }

    public void rtk_sc_set_password(String password) {
        this.password = password;
    }

    public void rtk_sc_set_ip(int ip) {
        this.ip = ip;
    }

    public void rtk_sc_build_profile() {
        profileBuilt = ssid != null;
    }

    public synchronized void rtk_sc_start() {
        if (!profileBuilt) {
            return;
        }
        rtk_sc_stop();
        final String s = ssid;
        final String p = password;
        worker = new Thread() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                while (worker == this && System.currentTimeMillis() - start < ProfileSendTimeMillis) {
                    if (sendToDevice(s, p)) {
                        if (worker == this && TreadMsgHandler != null) {
                            TreadMsgHandler.sendEmptyMessage(0);
                        }
                        return;
                    }
                    try {
                        Thread.sleep(Math.max(1, ProfileSendTimeIntervalMs));
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (worker == this && TreadMsgHandler != null) {
                    TreadMsgHandler.sendEmptyMessage(-1);
                }
            }
        };
        worker.start();
    }

    public synchronized void rtk_sc_stop() {
        Thread w = worker;
        worker = null;
        if (w != null) {
            w.interrupt();
        }
    }

    public void rtk_sc_exit() {
        rtk_sc_stop();
    }

    /**
     * The one place the SSID and password leave for the device; true when it acknowledged them.
     */
    private boolean sendToDevice(String ssid, String password) {
        return Radio.send(ssid, password);
    }
}
