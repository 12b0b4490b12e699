/*
 * Robolectric tests that subscribe, make the cloud push a change, and wait for it. A receiver
 * fills a one-element holder and counts down a latch, and until waits for the count to reach 0.
 * The pushed JSON is then checked and the subscription dropped. setUp logs in a new phone account
 * before each test, so every test starts as a fresh user.
 */
package com.bradalin.cloudservice;

import static com.bradalin.cloudservice.DeviceCalls.SUB_DOMAIN;
import static com.bradalin.cloudservice.DeviceCalls.bindNewDevice;
import static com.bradalin.cloudservice.DeviceCalls.command;
import static com.dalrerel.suporairclear.AppCloud.done;
import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static com.dalrerel.suporairclear.AppCloud.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradalin.service.ACPushTable;
import com.bradalin.service.ACUserDevice;
import com.bradalin.service.ACUserInfo;
import com.bradalin.service.Topic;
import com.bradalin.service.TopicData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import stubs.cloud.CloudEvents;

/**
 * Class-data and custom-data subscriptions through AC.classDataMgr() and AC.customDataMgr(),
 * against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSubscriptionTest {
    private ACUserInfo user;

    @Before
    public void setUp() throws Exception {
        // The user is kept for silentGatewayIsReplaced, which expires this user's token.
        user = login(newPhone());
    }

    @Test
    public void classDataOfAChangedDeviceRow() throws Exception {
        ACUserDevice device = bindNewDevice();
        Map<String, Object> row = Collections.singletonMap("deviceId", device.getDeviceId());
        // Arrays are used because the receiver lambda can only write into an effectively final
        // holder.
        String[] change = new String[2];
        CountDownLatch pushed = new CountDownLatch(1);
        AC.classDataMgr().registerDataReceiver((className, opType, data) -> {
            change[0] = className;
            change[1] = data;
            pushed.countDown();
        });
        // The row filter is only the device id, and only update operations are pushed.
        done(cb -> AC.classDataMgr().subscribe("device_status", row, ACPushTable.OPTYPE_UPDATE, cb));
        // Changing the device's mode updates its status row, which fires the subscribed update.
        command(device, "{\"mode\":2}");
        until(() -> pushed.getCount() == 0);
        assertEquals("device_status", change[0]);
        assertEquals(2, new JSONObject(change[1]).getInt("mode"));
        done(cb -> AC.classDataMgr().unSubscribe("device_status", row, ACPushTable.OPTYPE_UPDATE, cb));
    }

    @Test
    public void customDataOfATopic() throws Exception {
        // The nanoTime suffix gives a key that no earlier run has subscribed or published to.
        String key = "Shanghai" + System.nanoTime();
        Topic topic = new Topic(SUB_DOMAIN, "air-alert", key);
        TopicData[] received = new TopicData[1];
        CountDownLatch pushed = new CountDownLatch(1);
        AC.customDataMgr().registerDataReceiver(data -> {
            received[0] = data;
            pushed.countDown();
        });
        done(cb -> AC.customDataMgr().subscribe(topic, cb));
        // Publishes on the topic's own sub-domain, type and key, so the subscription matches.
        CloudEvents.publish(SUB_DOMAIN, "air-alert", key, "{\"level\":3}");
        until(() -> pushed.getCount() == 0);
        assertEquals(SUB_DOMAIN, received[0].getSubDomain());
        assertEquals(3, new JSONObject(received[0].getValue()).getInt("level"));
        done(cb -> AC.customDataMgr().unSubscribe(topic, cb));
    }

    /**
     * No heartbeat reply for over 180 s: the next heartbeat check opens a new socket, whose login
     * refreshes the token the cloud has expired, and a topic dropped meanwhile is unsubscribed on it.
     */
    @Test
    public void silentGatewayIsReplaced() {
        Topic topic = new Topic(SUB_DOMAIN, "air-alert", "Shanghai" + System.nanoTime());
        done(cb -> AC.customDataMgr().subscribe(topic, cb));
        CloudEvents.tokenExpires(user.getUserId());
        // One millisecond past the timeout: now minus lastReply is HEARTBEAT_TIMEOUT_MS + 1, so
        // the check sees the gateway as silent.
        long lastReply = System.currentTimeMillis() - ACSocketManager.HEARTBEAT_TIMEOUT_MS - 1;
        AC.sSockectManager.mLastHeartBeatResponse = lastReply;
        // MSG_HEARTBEAT, the check a login queues every 2 minutes
        AC.sSockectManager.mHandler.sendEmptyMessage(0);
        // Runs the queued heartbeat check on the main looper now, so it takes effect before the
        // unsubscribe.
        ShadowLooper.idleMainLooper();
        // The unsubscribe has to complete over the replacement socket.
        done(cb -> AC.customDataMgr().unSubscribe(topic, cb));
        // A reply time later than the faked one shows that the new socket answered a heartbeat.
        assertTrue(AC.sSockectManager.mLastHeartBeatResponse > lastReply);
    }
}
