/*
 * Request or reply for a cloud service. It inherits its key-value fields from ACObject and adds a
 * method name, a context, and either a raw byte payload or an input stream with its declared size.
 */
package com.bradalin.service;

import java.io.InputStream;

/**
 * 云端服务的请求或回复：方法名、上下文，字段放在 ACObject 里；另可带一段原始负载或一个数据流。
 */
public class ACMsg extends ACObject {

    private String name;
    /**
     * Transient, like streamPayload, so Java serialization of the message drops it. It holds
     * either a String or an ACContext, which is why its type is Object.
     */
    private transient Object context;
    private byte[] payload;
    private transient InputStream streamPayload;
    private int streamPayloadSize;

    public ACMsg() {
    }

    /**
     * 以 context（通常是 subDomain）为上下文的新消息。
     */
    public static ACMsg getACMsg(String context) {
        ACMsg msg = new ACMsg();
        msg.setContext(context);
        return msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setContext(ACContext context) {
        this.context = context;
    }

    /**
     * 上下文：setContext(String) 给的字符串、setContext(ACContext) 给的 ACContext，或 null。
     */
    public Object getContext() {
        return context;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload, String format) {
        this.payload = payload;
    }

    public InputStream getStreamPayload() {
        return streamPayload;
    }

    public int getStreamPayloadSize() {
        return streamPayloadSize;
    }

    /**
     * Sets the stream and its size together, so the size always describes the stream just given.
     */
    public void setStreamPayload(InputStream stream, int size) {
        this.streamPayload = stream;
        this.streamPayloadSize = size;
    }
}
