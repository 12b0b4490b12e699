/*
 * Frames a local message as a version byte, a command byte, a CRC-16 of the payload and the
 * payload itself, then AES-encrypts the frame when a key string is set. decrypt undoes both steps
 * and checks the CRC. With a null key, frames stay unencrypted. Both sides need the same key for
 * decrypt to recover what encrypt produced.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;
import com.bradalin.utils.AesUtil;
import com.bradalin.utils.Crc16Util;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

class HttpSecuritySession {
    private final String aesKey;

    public HttpSecuritySession(String key) {
        this.aesKey = key;
    }

    public byte[] encrypt(LocalMessage message) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] payload = message.payload;
        // The frame is four bytes longer than the payload, so a 10-byte payload gives 14 bytes.
        // The version is always 1, and msgCode keeps only its low 8 bits.
        byte[] data = ByteBuffer.allocate(payload.length + 4)
                .put((byte) 1)
                .put((byte) message.msgCode)
                .putShort((short) Crc16Util.GetCrc16(payload, payload.length))
                .put(payload)
                .array();
        if (aesKey != null) {
            // The AES key is the key string's bytes in the platform default charset.
            data = AesUtil.encrypt(data, aesKey.getBytes());
        }
        return data;
    }

    public LocalMessage decrypt(byte[] payload) throws ACException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] data = payload;
        if (aesKey != null) {
            data = AesUtil.decrypt(data, aesKey.getBytes());
        }
        // The version byte is read only to skip it; data shorter than four bytes makes the header
        // reads throw BufferUnderflowException.
        ByteBuffer buffer = ByteBuffer.wrap(data);

        // VERSION_1 (1 byte)
        buffer.get();

        // CMD (1 byte)
        byte cmd = buffer.get();

        // CRC (2 bytes)
        int crc = (int) buffer.getShort() & 0xffff;

        // PAYLOAD
        payload = ByteBuffer.allocate(data.length - 4).put(data, 4, data.length - 4).array();

        // CHECK CRC
        if (Crc16Util.GetCrc16(payload, payload.length) != crc) {
            // The stored CRC is read unsigned and compared with a fresh CRC-16 of the payload; a
            // mismatch, for example after decrypting with the wrong key, rejects the message.
            throw new ACException(ACException.INTERNAL_ERROR, "Local message fail CRC check");
        }

        // Masking turns the signed command byte into 0 to 255, so byte -16 becomes 240, matching
        // the 8 bits encrypt kept.
        return new LocalMessage(cmd & 0xff, payload);
    }
}
