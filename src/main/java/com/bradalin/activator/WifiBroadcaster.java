/*
 * Each smart config start gets one background thread: the constructor builds the framed bytes
 * once, run() resends that same packet, and stopSending() may be called from another thread to end
 * it.
 */
package com.bradalin.activator;

import com.bradalin.cloudservice.LocalMessage;
import com.bradalin.utils.LocalUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * For modules that take the network from the SDK itself, with no vendor library: the set-Wi-Fi
 * frame (code 2, 64 bytes: SSID at 0, password at 32, as in SoftAP linking) is broadcast to UDP
 * 6689 every 500 ms until the timeout passes or stopSending() is called.
 */
class WifiBroadcaster extends Thread {
    private static final int REQUEST_SET_WIFI = 2;
    private static final int DEVICE_PORT = 6689;
    private static final int INTERVAL_MS = 500;

    private final byte[] frame;
    private final int timeoutMs;
    /**
     * Volatile so the loop in run() sees a stop set from the caller's thread.
     */
    private volatile boolean stopped;

    WifiBroadcaster(String ssid, String password, int timeoutMs) {
        // Unused bytes stay zero; the SSID and the password must each fit in 32 bytes, or
        // arraycopy throws.
        byte[] data = new byte[64];
        byte[] ssids = ssid.getBytes();
        byte[] passwd = password.getBytes();
        System.arraycopy(ssids, 0, data, 0, ssids.length);
        System.arraycopy(passwd, 0, data, 32, passwd.length);
        this.frame = new LocalMessage(REQUEST_SET_WIFI, data).toBytes();
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void run() {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket(null);
            DatagramPacket packet = LocalUtils.formatBroadcast(frame, DEVICE_PORT);
            long start = System.currentTimeMillis();
            // The first send is immediate; a 2000 ms timeout sends at about 0, 500, 1000 and 1500
            // ms, so four frames.
            while (!stopped && System.currentTimeMillis() - start < timeoutMs) {
                socket.send(packet);
                Thread.sleep(INTERVAL_MS);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            // stopSending() ends the wait at once.
        } finally {
            // The socket is closed however the loop ends: timeout, stop or send failure.
            if (socket != null) {
                socket.close();
            }
        }
    }

    void stopSending() {
        stopped = true;
        interrupt();
    }
}
