/*
 * Activates a device under SUB_DOMAIN with a physical id unique to the run, binds it for a newly
 * logged-in user, then looks up its info by that physical id. The calls must come in that order:
 * activation, then binding, then the device info request, which must return a record.
 */
package com.bradalin.cloudservice;

import static com.bradalin.cloudservice.DeviceCalls.SUB_DOMAIN;
import static com.dalrerel.suporairclear.AppCloud.done;
import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static org.junit.Assert.assertNotNull;

import com.bradalin.service.ACDevice;
import com.bradalin.service.ACDeviceActive;
import com.dalrerel.suporairclear.AppCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Activation and device info through AC.deviceMgr(), against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

    @Test
    public void activatedDeviceGivesItsInfo() throws Exception {
        login(newPhone());
        // The nanosecond suffix gives each run a physical id the cloud has not seen before, so
        // activation never meets a device left over from an earlier run.
        String physicalId = "PHY" + System.nanoTime();
        done(cb -> AC.deviceMgr().activateDevice(SUB_DOMAIN, new ACDeviceActive(physicalId, "1.0.3", "AA:BB:CC:DD:EE:FF",
                "2.1.0", 31.0, 121.0), cb));
        DeviceCalls.bindDevice(physicalId);

        assertNotNull(AppCloud.<ACDevice>result(cb -> AC.deviceMgr().getDeviceInfo(SUB_DOMAIN, physicalId, cb)));
    }
}
