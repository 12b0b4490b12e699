package com.bradalin.cloudservice;

import static com.bradalin.cloudservice.CloudCalls.done;
import static com.bradalin.cloudservice.CloudCalls.newAccount;
import static com.bradalin.cloudservice.CloudCalls.register;
import static com.bradalin.cloudservice.DeviceCalls.SUB_DOMAIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import com.bradalin.service.ACDevice;
import com.bradalin.service.ACDeviceActive;
import com.bradalin.service.ACException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Activation and device info through AC.deviceMgr(), against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

    @Before
    public void setUp() throws Exception {
        CloudCalls.setUp();
    }

    @Test
    public void activatedDeviceGivesItsInfo() throws Exception {
        register(newAccount());
        String physicalId = "PHY" + System.nanoTime();
        done(cb -> AC.deviceMgr().activateDevice(SUB_DOMAIN, new ACDeviceActive(physicalId, "1.0.3", "AA:BB:CC:DD:EE:FF",
                "2.1.0", 31.0, 121.0), cb));
        DeviceCalls.bindDevice(physicalId);

        assertNotNull(CloudCalls.<ACDevice>result(cb -> AC.deviceMgr().getDeviceInfo(SUB_DOMAIN, physicalId, cb)));
    }

    @Test
    public void infoOfAnUnknownDeviceFails() throws Exception {
        register(newAccount());
        ACException e = assertThrows(ACException.class,
                () -> CloudCalls.<ACDevice>result(cb -> AC.deviceMgr().getDeviceInfo(SUB_DOMAIN, "PHY-unknown", cb)));
        assertEquals(3809, e.getErrorCode());
    }
}
