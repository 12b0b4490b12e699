/*
 * Walks a device through a firmware upgrade against the cloud stub. The device is activated at
 * 1.0.0 and bound, CloudEvents publishes a 1.1.0 release, a check reports the upgrade, and the
 * user confirms it. The device then reports the upgrade done, after which a second check finds
 * nothing to do. setUp logs in a new phone before each test, and the binding and checks act for
 * that user.
 */
package com.bradalin.cloudservice;

import static com.bradalin.cloudservice.DeviceCalls.SUB_DOMAIN;
import static com.dalrerel.suporairclear.AppCloud.done;
import static com.dalrerel.suporairclear.AppCloud.error;
import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static com.dalrerel.suporairclear.AppCloud.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradalin.service.ACDeviceActive;
import com.bradalin.service.ACException;
import com.bradalin.service.ACOTACheckInfo;
import com.bradalin.service.ACOTAUpgradeInfo;
import com.dalrerel.suporairclear.AppCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudEvents;

/**
 * Firmware upgrades through AC.otaMgr(), against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OtaManagerTest {

    @Before
    public void setUp() throws Exception {
        login(newPhone());
    }

    @Test
    public void updateIsConfirmedThenDone() throws Exception {
        String physicalId = "PHY" + System.nanoTime();
        // Only the physical id and firmware version 1.0.0 are given; the other ACDeviceActive
        // fields stay null.
        done(cb -> AC.deviceMgr().activateDevice(SUB_DOMAIN, new ACDeviceActive(physicalId, "1.0.0", null, null, null, null), cb));
        long deviceId = DeviceCalls.bindDevice(physicalId).getDeviceId();
        // The release must be published before checkUpdate, since the check is expected to report
        // it as the target version.
        CloudEvents.release(SUB_DOMAIN, 1, "1.1.0", 1, "Quieter fan");

        ACOTAUpgradeInfo update = result(cb -> AC.otaMgr().checkUpdate(SUB_DOMAIN, new ACOTACheckInfo(deviceId, 1), cb));
        assertTrue(update.isUpdate());
        assertEquals("1.0.0", update.getCurrentVersion());
        assertEquals("1.1.0", update.getTargetVersion());
        // The confirmation names the same 1.1.0 target that the check returned.
        done(cb -> AC.otaMgr().confirmUpdate(SUB_DOMAIN, deviceId, "1.1.0", 1, cb));

        // otaMediaDone is not reachable through the type AC.otaMgr() returns, hence the cast to
        // ACOTAManager. It reports the physical id's move from 1.0.0 to 1.1.0 as finished.
        done(cb -> ((ACOTAManager) AC.otaMgr()).otaMediaDone(SUB_DOMAIN, physicalId, "1.0.0", "1.1.0", cb));
        // After the reported upgrade, the same check must find no update.
        assertFalse(AppCloud.<ACOTAUpgradeInfo>result(cb -> AC.otaMgr().checkUpdate(SUB_DOMAIN,
                new ACOTACheckInfo(deviceId, 1), cb)).isUpdate());
    }

    @Test
    public void checkOfAnUnknownDeviceFails() {
        // Device id 987654321 was never bound. The cloud's code 3809 is expected to reach the
        // callback as the ACException's error code.
        ACException e = error(() -> AppCloud.<ACOTAUpgradeInfo>result(cb -> AC.otaMgr()
                .checkUpdate(SUB_DOMAIN, new ACOTACheckInfo(987654321L, 1), cb)));
        assertEquals(3809, e.getErrorCode());
    }
}
