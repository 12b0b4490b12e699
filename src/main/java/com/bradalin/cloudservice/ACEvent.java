/*
 * An event record whose toString is the log line ACEventManager writes; subclasses fill data and
 * the device fields.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;

import org.json.JSONObject;

/**
 * SDK 里发生的一件事，交给 ACEventManager 记录：类型、子类型、错误与附带的数据。
 */
public class ACEvent {

    final String type;
    final String subType;
    /**
     * Stamped when the event is constructed, not when it is tracked.
     */
    final long time = System.currentTimeMillis();
    ACException error;
    protected JSONObject data = new JSONObject();
    protected String physicalDeviceId;
    protected long deviceId;

    public ACEvent(String type, String subType, ACException error) {
        this.type = type;
        this.subType = subType;
        this.error = error;
    }

    @Override
    public String toString() {
        // The device id is shown only when above zero and the other optional fields only when set;
        // data is always shown, even when empty.
        return "ACEvent{type=" + type + ", subType=" + subType + ", time=" + time
                + (physicalDeviceId != null ? ", physicalDeviceId=" + physicalDeviceId : "")
                + (deviceId > 0 ? ", deviceId=" + deviceId : "")
                + (error != null ? ", error=" + error : "") + ", data=" + data + "}";
    }
}
