/*
 * Immutable change event from a watched table, holding its class name, an int operation type and
 * the changed record as an ACObject.
 */
package com.bradalin.service;

/**
 * 监听的数据表推来的一次变化。
 */
public class ACPushReceive {

    private final String className;
    private final int opType;
    private final ACObject payload;

    public ACPushReceive(String className, int opType, ACObject payload) {
        this.className = className;
        this.opType = opType;
        this.payload = payload;
    }

    /**
     * 变化后的记录
     */
    public ACObject getPayload() {
        return payload;
    }
}
