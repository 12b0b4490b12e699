/*
 * Connects to the push gateway and watches device_status rows by deviceId, then checks which
 * command changes come back as pushes. It also covers connecting with a token the cloud has
 * expired, connecting again after a disconnect made before the socket opened, and calling watch
 * without a connection. A new phone logs in before every test, and its user is kept for the token
 * case. watch and unwatch are used only after connect, and tests that connect also disconnect.
 */
package com.bradalin.cloudservice;

import static com.bradalin.cloudservice.DeviceCalls.bindNewDevice;
import static com.bradalin.cloudservice.DeviceCalls.command;
import static com.dalrerel.suporairclear.AppCloud.done;
import static com.dalrerel.suporairclear.AppCloud.error;
import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static com.dalrerel.suporairclear.AppCloud.until;
import static org.junit.Assert.assertEquals;

import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACPushReceive;
import com.bradalin.service.ACPushTable;
import com.bradalin.service.ACUserDevice;
import com.bradalin.service.ACUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubs.cloud.CloudEvents;

/**
 * Table watches through AC.pushMgr(), against the cloud stand-in's gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
    /**
     * Kept from setUp for its user id, which the token test passes to CloudEvents.
     */
    private ACUserInfo user;

    @Before
    public void setUp() throws Exception {
        user = login(newPhone());
    }

    /**
     * Builds an update watch on the device_status row keyed by the device's id. watch and unwatch
     * get equal but separate instances for the same device.
     */
    private static ACPushTable row(ACUserDevice device) {
        return new ACPushTable("device_status", new ACObject().put("deviceId", device.getDeviceId()), ACPushTable.OPTYPE_UPDATE);
    }

    @Test
    public void unwatchedRowIsNoLongerPushed() throws Exception {
        ACUserDevice kept = bindNewDevice();
        ACUserDevice dropped = bindNewDevice();
        List<ACObject> pushes = new ArrayList<>();
        // One push is awaited, and the latch lets until() stop as soon as it arrives.
        CountDownLatch pushed = new CountDownLatch(1);
        done(cb -> AC.pushMgr().connect(cb));
        // The receiver stores each payload and counts the latch down.
        AC.pushMgr().onReceive(new PayloadCallback<ACPushReceive>() {
            @Override
            public void success(ACPushReceive receive) {
                pushes.add(receive.getPayload());
                pushed.countDown();
            }

            @Override
            public void error(ACException e) {
            }
        });
        done(cb -> AC.pushMgr().watch(row(kept), cb));
        done(cb -> AC.pushMgr().watch(row(dropped), cb));
        // dropped is watched and then unwatched, so only kept's row should still produce pushes.
        done(cb -> AC.pushMgr().unwatch(row(dropped), cb));

        // dropped is commanded first. Had its push still come, it would be the first one stored,
        // and the speed check would see 1 instead of 2.
        command(dropped, "{\"speed\":1}");
        command(kept, "{\"speed\":2}");
        until(() -> pushed.getCount() == 0);
        assertEquals(1, pushes.size());
        assertEquals(2, pushes.get(0).getInt("speed"));
        AC.pushMgr().disconnect();
    }

    @Test
    public void loginWithATokenTheCloudHasExpiredIsSentAgainAfterTheRefresh() {
        // The cloud treats this user's token as expired, yet connect must still complete without
        // an error.
        CloudEvents.tokenExpires(user.getUserId());
        done(cb -> AC.pushMgr().connect(cb));
        AC.pushMgr().disconnect();
    }

    @Test
    public void connectAfterDisconnectingBeforeTheSocketOpened() {
        // This connect's outcome is ignored. The disconnect follows at once, and a fresh connect
        // must then succeed.
        AC.pushMgr().connect(new VoidCallback() {
            @Override
            public void success() {
            }

            @Override
            public void error(ACException e) {
            }
        });
        AC.pushMgr().disconnect();
        done(cb -> AC.pushMgr().connect(cb));
        AC.pushMgr().disconnect();
    }

    @Test
    public void watchBeforeConnectFails() {
        // No connect has been made in this test, so watch ends in CONNECTED_FIRST.
        ACException e = error(() -> done(cb -> AC.pushMgr().watch(new ACPushTable("device_status", new ACObject(), ACPushTable.OPTYPE_UPDATE), cb)));
        assertEquals(ACException.CONNECTED_FIRST, e.getErrorCode());
    }
}
