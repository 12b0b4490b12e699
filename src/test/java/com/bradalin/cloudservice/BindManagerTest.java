package com.bradalin.cloudservice;

import static com.bradalin.cloudservice.CloudCalls.done;
import static com.bradalin.cloudservice.CloudCalls.newAccount;
import static com.bradalin.cloudservice.CloudCalls.register;
import static com.bradalin.cloudservice.CloudCalls.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradalin.service.ACBindMgr;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACDeviceUser;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACPushReceive;
import com.bradalin.service.ACPushTable;
import com.bradalin.service.ACUserDevice;
import com.bradalin.service.ACUserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The device jobs through AC.bindMgr() and the table push, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BindManagerTest {
    private static final String SUB_DOMAIN = "rowentaxl";
    private final ACBindMgr bind = AC.bindMgr();

    @Before
    public void setUp() throws Exception {
        CloudCalls.setUp();
    }

    private ACUserDevice bindNewDevice() throws Exception {
        return result(cb -> bind.bindDevice(SUB_DOMAIN, "PHY" + System.nanoTime(), "Living room", cb));
    }

    @Test
    public void bindListRenameAndUnbind() throws Exception {
        ACUserInfo user = register(newAccount());
        ACUserDevice device = bindNewDevice();
        assertEquals(user.getUserId(), device.getOwner());
        assertEquals(1, device.getSubDomainId());

        done(cb -> bind.changeName(SUB_DOMAIN, device.getDeviceId(), "Bedroom", cb));
        List<ACUserDevice> devices = result(bind::listDevicesWithStatus);
        assertEquals(1, devices.size());
        assertEquals(device.getDeviceId(), devices.get(0).getDeviceId());
        assertEquals("Bedroom", devices.get(0).getName());
        assertEquals(1, devices.get(0).getStatus());

        done(cb -> bind.unbindDevice(SUB_DOMAIN, device.getDeviceId(), cb));
        assertTrue(result(bind::listDevicesWithStatus).isEmpty());
    }

    @Test
    public void sharedDeviceListsBothUsers() throws Exception {
        String guest = newAccount();
        ACUserInfo guestUser = register(guest);
        ACUserInfo owner = register(newAccount());
        ACUserDevice device = bindNewDevice();
        done(cb -> bind.bindDeviceWithUser(SUB_DOMAIN, device.getDeviceId(), guest, cb));

        List<ACDeviceUser> users = result(cb -> bind.listUsers(SUB_DOMAIN, device.getDeviceId(), cb));
        assertEquals(2, users.size());
        assertEquals(owner.getUserId(), users.get(0).getUserId());
        assertEquals(1, users.get(0).getOwner());
        assertEquals(guestUser.getUserId(), users.get(1).getUserId());
        assertEquals(0, users.get(1).getOwner());

        AC.accountMgr().logout();
        CloudCalls.<ACUserInfo>result(cb -> AC.accountMgr().login(guest, "secret", cb));
        List<ACUserDevice> devices = result(bind::listDevicesWithStatus);
        assertEquals(device.getDeviceId(), devices.get(0).getDeviceId());
        assertEquals(owner.getUserId(), devices.get(0).getOwner());
    }

    @Test
    public void commandChangesTheStatusRecordAndIsPushedToItsWatcher() throws Exception {
        register(newAccount());
        ACUserDevice device = bindNewDevice();
        ACObject key = new ACObject();
        key.put("deviceId", device.getDeviceId());
        done(cb -> AC.pushMgr().connect(cb));
        done(cb -> AC.pushMgr().watch(new ACPushTable("device_status", key, ACPushTable.OPTYPE_UPDATE), cb));

        CountDownLatch pushed = new CountDownLatch(1);
        ACPushReceive[] push = new ACPushReceive[1];
        AC.pushMgr().onReceive(new PayloadCallback<ACPushReceive>() {
            @Override
            public void success(ACPushReceive receive) {
                push[0] = receive;
                pushed.countDown();
            }

            @Override
            public void error(ACException e) {
            }
        });
        ACDeviceMsg reply = result(cb -> bind.sendToDeviceWithOption(SUB_DOMAIN, device.getDeviceId(),
                device.getPhysicalDeviceId(), new ACDeviceMsg(68, "{\"on_off\":1}".getBytes(StandardCharsets.UTF_8)),
                AC.ONLY_CLOUD, cb));
        assertEquals(1, new JSONObject(new String(reply.getContent(), StandardCharsets.UTF_8)).getInt("on_off"));
        CloudCalls.await(pushed);
        assertEquals(1, push[0].getPayload().getInt("on_off"));
        AC.pushMgr().disconnect();
    }

    @Test
    public void commandIsPushedToThePropertySubscriber() throws Exception {
        register(newAccount());
        ACUserDevice device = bindNewDevice();
        CountDownLatch pushed = new CountDownLatch(1);
        String[] value = new String[1];
        AC.deviceDataMgr().registerPropertyReceiver((subDomain, deviceId, v) -> {
            value[0] = v;
            pushed.countDown();
        });
        done(cb -> AC.deviceDataMgr().subscribeProperty(SUB_DOMAIN, device.getDeviceId(), cb));

        CloudCalls.<ACDeviceMsg>result(cb -> bind.sendToDeviceWithOption(SUB_DOMAIN, device.getDeviceId(),
                device.getPhysicalDeviceId(), new ACDeviceMsg(68, "{\"light\":2}".getBytes(StandardCharsets.UTF_8)),
                AC.ONLY_CLOUD, cb));
        CloudCalls.await(pushed);
        assertEquals(2, new JSONObject(value[0]).getInt("light"));
    }
}
