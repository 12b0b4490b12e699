/*
 * Computes a 16-bit CRC over the first length bytes.
 */
package com.bradalin.utils;

/**
 * CRC-16/MODBUS（多项式 0xA001 反序，初值 0xFFFF），例如 "123456789" 为 0x4B37。
 */
public class Crc16Util {

    public static int GetCrc16(byte[] data, int length) {
        int crc = 0xffff;
        for (int i = 0; i < length; i++) {
            // The & 0xff keeps a negative byte from sign-extending into the upper bits. One byte
            // 0x00 gives 0x40BF.
            crc ^= data[i] & 0xff;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xa001 : crc >>> 1;
            }
        }
        // length 0 returns 0xFFFF. The value always fits in 16 bits, since it only shifts right
        // and XORs 16-bit values. A length longer than data throws ArrayIndexOutOfBoundsException.
        return crc;
    }
}
