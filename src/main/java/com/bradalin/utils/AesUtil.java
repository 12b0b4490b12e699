/*
 * Encrypts and decrypts local frames with AES/CBC/PKCS5Padding. A fresh Cipher is built per call,
 * so no state is shared between calls. Each side must use the same key, since the IV comes from
 * it.
 */
package com.bradalin.utils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 局域网帧的加密：AES/CBC/PKCS5Padding，密钥 16、24 或 32 字节，IV 为密钥的前 16 字节。
 */
public class AesUtil {

    public static byte[] encrypt(byte[] data, byte[] key) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Padding rounds up to the next 16 bytes, and a full block is added when the length is
        // already a multiple of 16: 20 bytes become 32, and 16 become 32.
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // A wrong key or a cut-off input usually ends in BadPaddingException or
        // IllegalBlockSizeException, which goes to the caller.
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
    }

    private static Cipher cipher(int mode, byte[] key) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = new byte[16];
        // Bytes beyond the key's length stay zero, but init then rejects any key that is not 16,
        // 24 or 32 bytes.
        System.arraycopy(key, 0, iv, 0, Math.min(16, key.length));
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
