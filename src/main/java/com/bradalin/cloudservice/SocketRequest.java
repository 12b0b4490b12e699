/*
 * Holds an outgoing gateway request. The setters fill the frame, toJson serialises it with Gson,
 * and the callback stays with the request to receive the reply that matches its seqId.
 */
package com.bradalin.cloudservice;

import com.bradalin.common.ACSignature;
import com.google.gson.Gson;

/**
 * One text frame to the gateway: {name, seqId, subDomain, signature{userId, timestamp, timeout,
 * nonce, signature}, payload}. The callback waits for the reply with the same seqId.
 */
class SocketRequest {
    private String name;
    private int seqId;
    private String subDomain;
    private Signature signature;
    private Object payload;
    /**
     * transient keeps the callback out of the JSON that Gson writes.
     */
    private transient BaseCallback callback;

    SocketRequest(String name) {
        this.name = name;
    }

    void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    void setSubDomain(String subDomain) {
        this.subDomain = subDomain;
    }

    void setSignature(long userId, ACSignature signature) {
        // Copies the four signature values and the user id into the nested object at the moment of
        // the call, so later changes to the ACSignature are not seen.
        this.signature = new Signature(userId, signature);
    }

    void setPayload(Object payload) {
        this.payload = payload;
    }

    void setCallback(BaseCallback callback) {
        this.callback = callback;
    }

    BaseCallback getCallback() {
        return callback;
    }

    String toJson() {
        // Fields left unset, such as a null subDomain, signature or payload, are left out, since
        // Gson skips nulls by default. seqId 0 is still written.
        return new Gson().toJson(this);
    }

    private static class Signature {
        long userId;
        long timestamp;
        long timeout;
        String nonce;
        String signature;

        Signature(long userId, ACSignature sign) {
            this.userId = userId;
            this.timestamp = sign.getTimestamp();
            this.timeout = sign.getTimeout();
            this.nonce = sign.getNonce();
            this.signature = sign.getSignature();
        }
    }
}
