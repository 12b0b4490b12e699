/*
 * Test helpers shared by the device tests. They bind a new SUB_DOMAIN device to the logged-in user
 * and send it status commands. Each call waits for the cloud's answer through AppCloud.result.
 */
package com.bradalin.cloudservice;

import static com.dalrerel.suporairclear.AppCloud.result;

import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACUserDevice;
import com.dalrerel.suporairclear.AppCloud;

import java.nio.charset.StandardCharsets;

/**
 * A device of the logged-in user and the commands that change its status record in the stand-in.
 */
final class DeviceCalls {
    static final String SUB_DOMAIN = "rowentaxl";

    static ACUserDevice bindNewDevice() throws Exception {
        // nanoTime makes each physical id unique, so every test gets a device that no other test
        // has bound.
        return bindDevice("PHY" + System.nanoTime());
    }

    static ACUserDevice bindDevice(String physicalDeviceId) throws Exception {
        return result(cb -> AC.bindMgr().bindDevice(SUB_DOMAIN, physicalDeviceId, "Hall", cb));
    }

    /**
     * Sends status fields (a JSON object) to the device through the cloud.
     */
    static void command(ACUserDevice device, String fields) throws Exception {
        // The fields go as UTF-8 bytes with message code 68, sent with the AC.ONLY_CLOUD option.
        // The call waits for the ACDeviceMsg that comes back.
        AppCloud.<ACDeviceMsg>result(cb -> AC.bindMgr().sendToDeviceWithOption(SUB_DOMAIN, device.getDeviceId(),
                device.getPhysicalDeviceId(), new ACDeviceMsg(68, fields.getBytes(StandardCharsets.UTF_8)), AC.ONLY_CLOUD, cb));
    }
}
