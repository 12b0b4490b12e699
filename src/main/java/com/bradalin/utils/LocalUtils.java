/*
 * Builds a broadcast packet, reads a fixed count of bytes from a buffer and turns bytes into an
 * unsigned big-endian number.
 */
package com.bradalin.utils;

import com.bradalin.common.ACConfiguration;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

/**
 * 局域网帧的小工具。
 */
public class LocalUtils {

    /**
     * 发往广播地址（ACConfiguration.getLanBroadcastAddr()）port 端口的包。
     */
    public static DatagramPacket formatBroadcast(byte[] data, int port) throws UnknownHostException {
        // The configured address text is resolved here, and it throws UnknownHostException if it
        // does not resolve.
        return new DatagramPacket(data, data.length, InetAddress.getByName(ACConfiguration.getLanBroadcastAddr()), port);
    }

    /**
     * 从 buffer 当前位置读出 length 字节；不够时抛 BufferUnderflowException。
     */
    public static byte[] iterateBytes(ByteBuffer buffer, int length) {
        byte[] bytes = new byte[length];
        // This moves the buffer's position forward by length, and a negative length throws
        // NegativeArraySizeException.
        buffer.get(bytes);
        return bytes;
    }

    /**
     * 大端、无符号，最多 8 字节，例如 {1, 0} 为 256。
     */
    public static long parseLong(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            // {0x01, 0x02} gives 258, and an empty array gives 0. Beyond 8 bytes the leading bytes
            // shift out, and 8 bytes with the top bit set give a negative long.
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }
}
