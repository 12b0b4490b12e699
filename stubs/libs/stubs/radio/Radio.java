// Stands for the radio the provisioning libraries use to reach a device that is not on the network
// yet: what they would carry over the air goes to the purifier stand-in over loopback instead.
package stubs.radio;

import com.bradalin.cloudservice.LocalMessage;
import com.bradalin.utils.LocalUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

public final class Radio {
    private static final int REQUEST_SET_WIFI = 2;
    private static final int DEVICE_PORT = 6689;
    private static final int ACK_WAIT_MS = 100;

    private Radio() {
    }

    /**
     * Sends the SSID and password as the SDK's set-Wi-Fi frame (code 2, 64 bytes: SSID at 0,
     * password at 32) to UDP 6689 of the LAN broadcast address. True when a device acknowledged it
     * (code 2, first byte 0) within 100 ms.
     */
    public static boolean send(String ssid, String password) {
        byte[] data = new byte[64];
        byte[] ssids = ssid.getBytes();
        byte[] passwd = password.getBytes();
        System.arraycopy(ssids, 0, data, 0, ssids.length);
        System.arraycopy(passwd, 0, data, 32, passwd.length);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(ACK_WAIT_MS);
            socket.send(LocalUtils.formatBroadcast(new LocalMessage(REQUEST_SET_WIFI, data).toBytes(), DEVICE_PORT));
            DatagramPacket reply = new DatagramPacket(new byte[64], 64);
            socket.receive(reply);
            byte[] frame = new byte[reply.getLength()];
            System.arraycopy(reply.getData(), 0, frame, 0, frame.length);
            LocalMessage ack = LocalMessage.fromBytes(frame);
            return ack.msgCode == REQUEST_SET_WIFI && ack.payload.length > 0 && ack.payload[0] == 0;
        } catch (Exception e) {
            // No device answered (timeout), or the answer was not a frame.
            return false;
        }
    }
}
