package com.bradalin.cloudservice;

import static com.bradalin.cloudservice.CloudCalls.done;
import static com.bradalin.cloudservice.CloudCalls.newAccount;
import static com.bradalin.cloudservice.CloudCalls.register;
import static com.bradalin.cloudservice.CloudCalls.result;
import static com.bradalin.cloudservice.DeviceCalls.SUB_DOMAIN;
import static com.bradalin.cloudservice.DeviceCalls.bindNewDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradalin.service.ACBindMgr;
import com.bradalin.service.ACDeviceUser;
import com.bradalin.service.ACUserDevice;
import com.bradalin.service.ACUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The device jobs through AC.bindMgr(), against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BindManagerTest {
    private final ACBindMgr bind = AC.bindMgr();

    @Before
    public void setUp() throws Exception {
        CloudCalls.setUp();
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
}
