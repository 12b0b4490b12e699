/*
 * Extends the UDP device discovery in AbleFind to report devices from two kinds of replies, chosen
 * by protocol version and message code. Link responses of version 4 or lower are parsed straight
 * into a device. Newer find-device replies first trigger a status request to the device's IP. The
 * device is reported only if that status says it is connected to the cloud. Results go to the
 * receiver held by the superclass.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACDeviceFind;
import com.bradalin.service.ACException;
import com.bradalin.service.Receiver;
import com.bradalin.utils.LocalUtils;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class AbleLinkingFind extends AbleFind {
    private int x; //临时变量，递增，用于生成唯一的源端口

    /**
     * This is the state value, the second byte of a status reply, that lets a newer device be
     * reported.
     */
    private static final int PCT_STATE_CONNECT_CLOUD = 6;

    public AbleLinkingFind(int timeout,
                           int broadcast_interval,
                           Receiver<ACDeviceFind> receiver) {
        super(timeout, broadcast_interval, receiver);
    }


    @Override
    public void onReceive(LocalMessage message) {
        // Any other pairing of version and code, such as a version 5 link response, is ignored.
        if (message.version <= 4 && message.msgCode == ACDeviceLocalManager.RESPONSE_DEVICE_LINK) {
            //解析成产测解绑包
            final ACDeviceFind find = parseLinkDevice(message);
            if (find == null) {
                return;
            }
            if (receiver != null) {
                receiver.onReceive(find);
            }
        } else if (message.version > 4 && message.msgCode == ACDeviceLocalManager.RESPONSE_FIND_DEVICE) {
            final ACDeviceFind find = parseFindDevice(message.payload, message.version);
            if(find == null){
                return;
            }
            LocalMessage localMessage = new LocalMessage(ACDeviceLocalManager.REQUEST_DEVICE_STATUS, null);
            // x runs 1, 2 … 11 and then wraps to 0, so successive status requests use twelve
            // receive ports, MOBILE__STATUS_RECEIVER plus 0 to 11.
            x = x > 10 ? 0 : (x + 1);
            AC.deviceLocalManager.sendDeviceByUdp(find.getIp(), localMessage, null, ACDeviceLocalManager.DEFAULT_TIMEOUT_MS, ACDeviceLocalManager.MOBILE__STATUS_RECEIVER + x, new PayloadCallback<LocalMessage>() {
                @Override
                public void success(LocalMessage localMessage) {
                    try {
                        // A payload shorter than its six fixed bytes makes these reads throw
                        // BufferUnderflowException, which is caught below and drops the device.
                        ByteBuffer buffer = ByteBuffer.wrap(localMessage.payload);

                        // Socket 打开或关闭 (1 byte)
                        buffer.get();

                        // Socket 状态 (1 byte)
                        int state = buffer.get() & 0xff;

                        // Socket 功耗 (1 byte)
                        buffer.get();

                        // PRODUCT KEY; (3 byte)
                        LocalUtils.iterateBytes(buffer, 3);

                        // 设备别名
                        String alias = new String(LocalUtils.iterateBytes(buffer, buffer.remaining()));

                        if (state == PCT_STATE_CONNECT_CLOUD && receiver != null) {
                            receiver.onReceive(find);
                        }
                    } catch (BufferUnderflowException ignore) {

                    }
                }

                // A failed or timed-out status request drops the device without any notice.
                @Override
                public void error(ACException exception) {

                }
            });
        }
    }

    /**
     * The payload holds a 6-byte product key, a 2-byte id, then the name. Version 1 fixes the name
     * at 16 bytes, 24 bytes in all; later versions take every remaining byte as the name, decoded
     * in the platform default charset. The result takes no address from the payload, only the
     * fixed 0.0.0.0.
     */
    private static ACDeviceFind parseLinkDevice(LocalMessage message) {
        ByteBuffer buffer = ByteBuffer.wrap(message.payload);

        // product key (6 bytes)
        long productKey = LocalUtils.parseLong(LocalUtils.iterateBytes(buffer, 6));

        // device id (2 bytes)
        long id = LocalUtils.parseLong(LocalUtils.iterateBytes(buffer, 2));

        // device name (string)
        int name_length = 16;
        if (message.version != 1) {
            name_length = buffer.remaining();
        }
        String name = new String(LocalUtils.iterateBytes(buffer, name_length));

        //检验 Product Key 是否合法
        if (!isValid(productKey)) {
            // A product key rejected by isValid discards the packet, even though the whole payload
            // has already been read.
            return null;
        }

        return new ACDeviceFind(id, "0.0.0.0", name);
    }
}
