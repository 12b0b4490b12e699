/*
 * Signs requests for the logged-in user. genSignature reads the stored user id and access token,
 * draws a 16-character nonce and returns an ACSignature whose value hmacSha1 computes over the
 * joined fields. Each call takes a fresh timestamp and nonce, so repeated calls give different
 * signatures.
 */
package com.bradalin.common;

import com.bradalin.cloudservice.AC;
import com.bradalin.utils.PreferencesUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用户签名：HMAC-SHA1(key = 访问令牌, timeout + timestamp + nonce + userId)，小写十六进制。
 */
public class ACHelper {

    /**
     * 签名有效期，秒
     */
    public static final long SIGNATURE_TIMEOUT = 300;

    private static final String NONCE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public ACSignature genSignature() {
        long userId = PreferencesUtils.getLong(AC.context, "ablecloud_private_userId", 0);
        String token = PreferencesUtils.getString(AC.context, "ablecloud_private_token", "");
        // Seconds since the epoch, the same unit as SIGNATURE_TIMEOUT.
        long timestamp = System.currentTimeMillis() / 1000;
        StringBuilder nonce = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            // Each character is picked uniformly from the 62 letters and digits by SecureRandom.
            nonce.append(NONCE_CHARS.charAt(RANDOM.nextInt(NONCE_CHARS.length())));
        }
        // The fields are joined with no separator in this order. For example, timeout 300,
        // timestamp 1000, nonce "abc" and user 42 give "3001000abc42".
        String message = String.valueOf(SIGNATURE_TIMEOUT) + timestamp + nonce + userId;
        return new ACSignature(timestamp, SIGNATURE_TIMEOUT, nonce.toString(), hmacSha1(token, message));
    }

    private static String hmacSha1(String key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // SecretKeySpec refuses an empty key; one zero byte gives the same HMAC, as HMAC pads keys with zeros.
            byte[] keyBytes = key.isEmpty() ? new byte[1] : key.getBytes(StandardCharsets.UTF_8);
            mac.init(new SecretKeySpec(keyBytes, "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps leading zeros, so the 20-byte HMAC-SHA1 always gives 40 hex
                // characters, and a byte 0x0a becomes "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // Checked failures are rethrown unchecked, so genSignature declares no exception.
            throw new IllegalStateException(e);
        }
    }
}
