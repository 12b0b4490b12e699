/*
 * Records one control message sent to a device as a tracking event. The event stores the subdomain
 * and message code, and the physical device id is kept on the event.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACDeviceMsg;

import org.json.JSONException;

/**
 * 发给设备的一条控制消息的事件：发送方式（如 "LAN"、"cloud"）、子域与消息码。
 */
class ControlEvent extends ACEvent {

    ControlEvent(String mode, String subDomain, String physicalDeviceId, ACDeviceMsg deviceMsg) {
        super("apm_app_device_control", mode, null);
        this.physicalDeviceId = physicalDeviceId;
        try {
            data.put("sub_domain", subDomain);
            // deviceMsg must not be null, as getCode is called on it directly.
            data.put("msg_code", deviceMsg.getCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
