/*
 * Two tasks run together: BroadcastTask repeats the find request, and ListenTask passes each
 * received LocalMessage to onReceive, which keeps only find replies, parses them and forwards
 * valid ones to receiver.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACDeviceFind;
import com.bradalin.service.ACException;
import com.bradalin.service.Receiver;
import com.bradalin.utils.LocalUtils;
import com.bradalin.utils.LogUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * 发现局域网设备：每隔 interval 毫秒广播一次发现请求（码 30，发往 7689），
 * 同时在 8689 上收设备的发现回应（码 31），直到 timeout 毫秒或 cancel。
 */
class AbleFind implements Receiver<LocalMessage> {

    private static final String TAG = "AbleFind";

    /**
     * May be null; parsed replies are then dropped.
     */
    final Receiver<ACDeviceFind> receiver;
    private final BroadcastTask broadcastTask;
    private final ListenTask listenTask;

    AbleFind(int timeout, int interval, Receiver<ACDeviceFind> receiver) {
        this.receiver = receiver;
        this.broadcastTask = new BroadcastTask(timeout, interval,
                new LocalMessage(ACDeviceLocalManager.REQUEST_FIND_DEVICE, null));
        // Given this object as its receiver, which is how replies reach onReceive.
        this.listenTask = new ListenTask(timeout, interval, this);
    }

    /**
     * 监听结束时告诉 callback：cancel 为成功，超时为 TIMEOUT。广播出错只记日志，监听照常到时。
     */
    void execute(VoidCallback callback) {
        listenTask.execute(callback);
        broadcastTask.execute(new BaseCallback() {
            @Override
            public void error(ACException e) {
                LogUtil.d(TAG, "broadcast failed: " + e.getCause());
            }
        });
    }

    /**
     * Stops both tasks; per execute's contract, the callback then sees success.
     */
    void cancel() {
        broadcastTask.cancel();
        listenTask.cancel();
    }

    @Override
    public void onReceive(LocalMessage message) {
        // Any other message code is ignored.
        if (message.msgCode == ACDeviceLocalManager.RESPONSE_FIND_DEVICE) {
            ACDeviceFind find = parseFindDevice(message.payload, message.version);
            if (find != null && receiver != null) {
                receiver.onReceive(find);
            }
        }
    }

    /**
     * 发现回应的负载（各版本相同）：[设备 IPv4 4 字节][subDomainId 8 字节][通讯方式 1 字节]
     * [加密方式序号 1 字节，0xFF 为未上报][保留 1 字节][物理 id 长度 n 1 字节][物理 id n 字节]。
     * 不完整或 subDomainId 不合法时为 null。
     */
    static ACDeviceFind parseFindDevice(byte[] info, int version) {
        try {
            // ByteBuffer reads big-endian by default, so the first byte of subDomainId is its most
            // significant.
            ByteBuffer buffer = ByteBuffer.wrap(info);
            String ip = InetAddress.getByAddress(LocalUtils.iterateBytes(buffer, 4)).getHostAddress();
            long subDomainId = buffer.getLong();
            // Masked to 0..255, so a byte 0xFF reads 255, not -1.
            int lanMode = buffer.get() & 0xff;
            int securityMode = buffer.get() & 0xff;
            buffer.get();
            int idLength = buffer.get() & 0xff;
            // A full payload is 16 + n bytes; an id "AB" needs 18 bytes in all.
            String physicalDeviceId = new String(LocalUtils.iterateBytes(buffer, idLength));
            // Checked only after the whole payload is parsed, so a short payload gives null before
            // this test.
            if (!isValid(subDomainId)) {
                return null;
            }
            return new ACDeviceFind(subDomainId, ip, physicalDeviceId, lanMode, securityMode == 0xff ? -1 : securityMode);
        } catch (BufferUnderflowException | UnknownHostException e) {
            return null;
        }
    }

    /**
     * 未写入产品信息的设备上报 0。
     */
    static boolean isValid(long productKey) {
        // Rejects zero and also negative ids, meaning any subDomainId whose top byte has its high
        // bit set.
        return productKey > 0;
    }
}
