/*
 * Immutable value made by ACHelper.genSignature and copied into each SocketRequest. Timestamp and
 * timeout are in seconds, and the signature is lowercase hex.
 */
package com.bradalin.common;

/**
 * 一次请求的签名：时间戳与有效期（秒）、随机串和签名值。
 */
public class ACSignature {

    private final long timestamp;
    private final long timeout;
    private final String nonce;
    private final String signature;

    public ACSignature(long timestamp, long timeout, String nonce, String signature) {
        this.timestamp = timestamp;
        this.timeout = timeout;
        this.nonce = nonce;
        this.signature = signature;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getNonce() {
        return nonce;
    }

    public String getSignature() {
        return signature;
    }
}
