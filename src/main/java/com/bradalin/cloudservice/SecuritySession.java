/*
 * Turns LocalMessage frames into the bytes sent over the LAN and back, using either one AES key
 * fixed at construction or no key.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;
import com.bradalin.utils.AesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

/**
 * 局域网帧的加解密：有密钥时整帧用 AesUtil 加密，没有时明文。
 * TCP 上一次连接只有一问一答，回答到对方关闭连接为止。
 */
class SecuritySession {

    private final String aesKey;

    SecuritySession(String key) {
        this.aesKey = key;
    }

    byte[] encrypt(LocalMessage message) throws GeneralSecurityException {
        byte[] data = message.toBytes();
        // The key string is turned into bytes with the platform default charset, and decrypt does
        // the same, so both sides use the same key bytes.
        return aesKey != null ? AesUtil.encrypt(data, aesKey.getBytes()) : data;
    }

    LocalMessage decrypt(byte[] data) throws GeneralSecurityException, ACException {
        return decrypt(data, aesKey);
    }

    LocalMessage decrypt(InputStream in) throws IOException, GeneralSecurityException, ACException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        // Reads until end of stream, so it blocks until the peer closes its side, and the whole
        // reply is held in memory before decoding.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return decrypt(out.toByteArray());
    }

    /**
     * Static, so a caller holding only a key string can decode without a session. A null key means
     * the bytes are already a plain frame.
     */
    static LocalMessage decrypt(byte[] data, String aesKey) throws GeneralSecurityException, ACException {
        return LocalMessage.fromBytes(aesKey != null ? AesUtil.decrypt(data, aesKey.getBytes()) : data);
    }
}
