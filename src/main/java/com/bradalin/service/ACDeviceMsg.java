/*
 * Carries a message code and binary content to or from a device, with an optional description and
 * a fallback security mode.
 */
package com.bradalin.service;

/**
 * 发往设备或设备回复的消息：消息码与二进制内容。
 */
public class ACDeviceMsg {

    private int code;
    /**
     * Kept by reference, not copied, so any change the caller makes to the array after
     * construction alters the message.
     */
    private byte[] content;
    private String description;
    private ACDeviceSecurityMode securityMode = ACDeviceSecurityMode.DYNAMIC_ENCRYPTION;

    public ACDeviceMsg(int code, byte[] content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public byte[] getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    /**
     * 设备未上报加密方式时使用的加密方式。
     */
    public ACDeviceSecurityMode getSecurityMode() {
        return securityMode;
    }
}
