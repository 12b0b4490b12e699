/*
 * Encodes and decodes the frames exchanged with devices on the LAN, and SecuritySession wraps
 * these bytes with optional encryption. toBytes and fromBytes undo each other for version and code
 * values from 0 to 255.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;
import com.bradalin.utils.Crc16Util;

import java.nio.ByteBuffer;

/**
 * 局域网里的一帧：[版本 1 字节][消息码 1 字节][负载的 CRC16，大端 2 字节][负载]。
 */
public class LocalMessage {

    /**
     * 手机发出的帧的版本
     */
    public static final int VERSION = 1;

    public final int version;
    public final int msgCode;
    public final byte[] payload;

    /**
     * payload 为 null 时按空负载处理。
     */
    public LocalMessage(int msgCode, byte[] payload) {
        this(VERSION, msgCode, payload);
    }

    LocalMessage(int version, int msgCode, byte[] payload) {
        this.version = version;
        this.msgCode = msgCode;
        // Turning null into an empty array here lets toBytes and fromBytes always read
        // payload.length.
        this.payload = payload != null ? payload : new byte[0];
    }

    public byte[] toBytes() {
        // Version and code are cast to one byte each, so values above 255 keep only their low 8
        // bits. For example, code 300 is written as 44.
        return ByteBuffer.allocate(payload.length + 4)
                .put((byte) version)
                .put((byte) msgCode)
                .putShort((short) Crc16Util.GetCrc16(payload, payload.length))
                .put(payload)
                .array();
    }

    /**
     * 短于 4 字节或 CRC 不符的帧抛出 ACException。
     */
    public static LocalMessage fromBytes(byte[] data) throws ACException {
        if (data.length < 4) {
            throw new ACException(ACException.INTERNAL_ERROR, "Local message too short");
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // Masking with 0xff reads the bytes as unsigned, so a version byte 0xFF gives 255, not -1.
        int version = buffer.get() & 0xff;
        int code = buffer.get() & 0xff;
        // The CRC is read big-endian, as toBytes writes it through ByteBuffer's default order, and
        // is masked to 0..65535.
        int crc = buffer.getShort() & 0xffff;
        // Everything after the 4-byte header is payload. A frame of exactly 4 bytes gives an empty
        // payload, which is still CRC-checked.
        byte[] payload = new byte[buffer.remaining()];
        buffer.get(payload);
        if (Crc16Util.GetCrc16(payload, payload.length) != crc) {
            throw new ACException(ACException.INTERNAL_ERROR, "Local message fail CRC check");
        }
        return new LocalMessage(version, code, payload);
    }
}
