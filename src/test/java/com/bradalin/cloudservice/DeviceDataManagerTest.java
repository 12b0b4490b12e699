/*
 * Robolectric tests of the device-data manager. Each test logs in a new user, binds a new device,
 * and drives it with command or with CloudEvents, which reports online changes and fields as the
 * device would. Push tests wait on a latch that the receivers count down. The fast-report tests
 * look straight into the manager's handler to see whether renewals are still queued.
 */
package com.bradalin.cloudservice;

import static com.bradalin.cloudservice.DeviceCalls.SUB_DOMAIN;
import static com.bradalin.cloudservice.DeviceCalls.bindNewDevice;
import static com.bradalin.cloudservice.DeviceCalls.command;
import static com.dalrerel.suporairclear.AppCloud.done;
import static com.dalrerel.suporairclear.AppCloud.error;
import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static com.dalrerel.suporairclear.AppCloud.result;
import static com.dalrerel.suporairclear.AppCloud.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bradalin.service.ACDeviceDataMgr;
import com.bradalin.service.ACException;
import com.bradalin.service.ACUserDevice;
import com.bradalin.service.QueryOption;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubs.cloud.CloudEvents;

/**
 * Device data through AC.deviceDataMgr(): the status record's history, faults, fast report and the
 * property, status and warning pushes, against the cloud stand-in (HomeTest reads the record now).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDataManagerTest {
    private final ACDeviceDataMgr data = AC.deviceDataMgr();

    @Before
    public void setUp() throws Exception {
        login(newPhone());
    }

    @Test
    public void historyProperty() throws Exception {
        ACUserDevice device = bindNewDevice();
        // Taken before the first command, so the query window covers both commands.
        long start = System.currentTimeMillis();
        command(device, "{\"speed\":1}");
        command(device, "{\"speed\":3}");

        // The window runs from start to now with at most 10 entries, and the two records are
        // expected oldest first.
        List<String> history = result(cb -> data.fetchHistoryProperty(SUB_DOMAIN, device.getDeviceId(),
                new QueryOption(start, System.currentTimeMillis(), 10), cb));
        assertEquals(2, history.size());
        assertEquals(1, new JSONObject(history.get(0)).getInt("speed"));
        assertEquals(3, new JSONObject(history.get(1)).getInt("speed"));
    }

    @Test
    public void propertyPush() throws Exception {
        ACUserDevice device = bindNewDevice();
        String[] value = new String[1];
        CountDownLatch pushed = new CountDownLatch(1);
        data.registerPropertyReceiver((subDomain, deviceId, v) -> {
            value[0] = v;
            pushed.countDown();
        });
        done(cb -> data.subscribeProperty(SUB_DOMAIN, device.getDeviceId(), cb));
        command(device, "{\"on_off\":1}");
        until(() -> pushed.getCount() == 0);
        assertEquals(1, new JSONObject(value[0]).getInt("on_off"));
        done(cb -> data.unSubscribeProperty(SUB_DOMAIN, device.getDeviceId(), cb));
    }

    @Test
    public void statusAndWarningPushesAndFaultStatus() throws Exception {
        ACUserDevice device = bindNewDevice();
        // Starts true, so reading false proves the offline push arrived.
        boolean[] online = {true};
        String[] warning = new String[1];
        // Two pushes are awaited: the online change and the warning.
        CountDownLatch pushed = new CountDownLatch(2);
        data.registerOnlineStatusListener((subDomain, deviceId, o) -> {
            online[0] = o;
            pushed.countDown();
        });
        data.registerWarningReceiver((subDomain, deviceId, v) -> {
            warning[0] = v;
            pushed.countDown();
        });
        done(cb -> data.subscribeOnlineStatus(SUB_DOMAIN, device.getDeviceId(), cb));
        done(cb -> data.subscribeWarning(SUB_DOMAIN, device.getDeviceId(), cb));
        CloudEvents.online(device.getDeviceId(), false);
        // Only the _faults_ field is expected back, under its name without the prefix. The
        // report's pm25 does not appear in the warning.
        CloudEvents.report(device.getDeviceId(), "{\"_faults_filter\":2,\"pm25\":35}");
        until(() -> pushed.getCount() == 0);
        assertEquals(false, online[0]);
        assertEquals("{\"filter\":2}", warning[0]);

        // The stored fault status must match the pushed warning.
        String faults = result(cb -> data.fetchWarningStatus(SUB_DOMAIN, device.getDeviceId(), cb));
        assertEquals("{\"filter\":2}", faults);
        // Unsubscribing everything ends these subscriptions with the test.
        data.unSubscribeAllOnlineStatus();
        data.unSubscribeAllWarning();
    }

    @Test
    public void fastReportOfAnOfflineDeviceFails() throws Exception {
        ACUserDevice device = bindNewDevice();
        // This first enable works while the device is online. It is disabled straight after, so
        // only the offline attempt remains.
        done(cb -> data.enableDeviceFastReport(SUB_DOMAIN, device.getDeviceId(), 5, cb));
        data.disableAllDeviceFastReport();

        CloudEvents.online(device.getDeviceId(), false);
        ACException e = error(() -> done(cb -> data.enableDeviceFastReport(SUB_DOMAIN, device.getDeviceId(), 5, cb)));
        assertEquals(3807, e.getErrorCode());
        // Disabled again so that no renewal outlives the test.
        data.disableAllDeviceFastReport();
    }

    /** The fast-report tasks still waiting on the SDK's handler for their next renewal. */
    private boolean renewalsScheduled() {
        // The test shares the SDK's package, so it can reach mHandler. The cast is to the class
        // that owns that handler.
        return ((ACDeviceDataManager) data).mHandler.hasMessages(0);
    }

    @Test
    public void fastReportEnabledTwiceStopsWhenDisabled() throws Exception {
        ACUserDevice device = bindNewDevice();
        done(cb -> data.enableDeviceFastReport(SUB_DOMAIN, device.getDeviceId(), 5, cb));
        // Enabling again with another interval must not leave the first renewal queued after the
        // disable.
        done(cb -> data.enableDeviceFastReport(SUB_DOMAIN, device.getDeviceId(), 10, cb));
        // One disable after two enables must clear every renewal.
        done(cb -> data.disableDeviceFastReport(SUB_DOMAIN, device.getDeviceId(), cb));
        assertFalse(renewalsScheduled());
    }

    @Test
    public void fastReportDisabledWhileItsRequestIsOnTheWayStops() throws Exception {
        ACUserDevice device = bindNewDevice();
        done(cb -> {
            // Starts enabling and, before its answer arrives, runs the main looper's queued work
            // and disables everything. done still waits for the enable's callback.
            data.enableDeviceFastReport(SUB_DOMAIN, device.getDeviceId(), 5, cb);
            ShadowLooper.idleMainLooper();
            data.disableAllDeviceFastReport();
        });
        // A renewal scheduled by the late answer would show up here.
        assertFalse(renewalsScheduled());
    }
}
