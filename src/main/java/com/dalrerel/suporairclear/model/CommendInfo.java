/*
 * A plain holder for one command: deviceId picks the device, commend names the setting, and value
 * carries its number. value is a boxed Integer, so it is null until set, and unboxing it then
 * throws NullPointerException.
 */
package com.dalrerel.suporairclear.model;

/**
 * A control command for a device: its name (on_off, model, light, anion, pm25) and value.
 */
public class CommendInfo {
    private long deviceId;
    private String commend;
    private Integer value;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getCommend() {
        return commend;
    }

    public void setCommend(String commend) {
        this.commend = commend;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}
