package com.bradalin.cloudservice;

import static com.bradalin.cloudservice.CloudCalls.done;
import static com.bradalin.cloudservice.CloudCalls.newAccount;
import static com.bradalin.cloudservice.CloudCalls.register;
import static com.bradalin.cloudservice.CloudCalls.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bradalin.service.ACAccountMgr;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACUserInfo;
import com.bradalin.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudStub;

/**
 * The account jobs through AC.accountMgr(), against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    private final ACAccountMgr accounts = AC.accountMgr();

    @Before
    public void setUp() throws Exception {
        CloudCalls.setUp();
    }

    @Test
    public void registerCheckExistLogOutAndLogIn() throws Exception {
        String email = newAccount();
        ACUserInfo user = register(email);
        assertTrue(user.getUserId() > 0);
        assertEquals("Nick", user.getName());
        assertTrue(accounts.isLogin());
        assertTrue(result(cb -> accounts.checkExist(email, cb)));
        assertFalse(result(cb -> accounts.checkExist(newAccount(), cb)));

        accounts.logout();
        assertFalse(accounts.isLogin());
        ACUserInfo again = result(cb -> accounts.login(email, "secret", cb));
        assertEquals(user.getUserId(), again.getUserId());
        assertTrue(accounts.isLogin());
    }

    @Test
    public void wrongPasswordAndTakenAccountFailWithTheCloudsCodes() throws Exception {
        String email = newAccount();
        register(email);
        ACException e = assertThrows(ACException.class, () -> CloudCalls.<ACUserInfo>result(cb -> accounts.login(email, "wrong", cb)));
        assertEquals(3503, e.getErrorCode());
        e = assertThrows(ACException.class, () -> register(email));
        assertEquals(3502, e.getErrorCode());
    }

    @Test
    public void profileIsWrittenAndReadBack() throws Exception {
        register(newAccount());
        ACObject profile = new ACObject();
        profile.put("notifyFlg1", false);
        profile.put("systemLanguage", "en");
        done(cb -> accounts.setUserProfile(profile, cb));
        done(cb -> accounts.changeNickName("Ann", cb));

        ACObject read = result(accounts::getUserProfile);
        assertFalse(read.getBoolean("notifyFlg1"));
        assertEquals("en", read.getString("systemLanguage"));
        assertEquals("Ann", read.getString("nickName"));
    }

    @Test
    public void passwordIsChangedAndReset() throws Exception {
        String email = newAccount();
        register(email);
        ACException e = assertThrows(ACException.class, () -> done(cb -> accounts.changePassword("wrong", "new1", cb)));
        assertEquals(3503, e.getErrorCode());
        done(cb -> accounts.changePassword("secret", "new1", cb));
        accounts.logout();
        CloudCalls.<ACUserInfo>result(cb -> accounts.login(email, "new1", cb));

        assertTrue(result(cb -> accounts.resetPassword(email, cb)));
        CloudCalls.<ACUserInfo>result(cb -> accounts.login(email, CloudStub.mail(email), cb));
    }

    @Test
    public void refreshedTokenKeepsCallsSigned() throws Exception {
        register(newAccount());
        String token = PreferencesUtils.getString(AC.context, "ablecloud_private_token", "");
        accounts.updateAccessToken();
        assertNotEquals(token, PreferencesUtils.getString(AC.context, "ablecloud_private_token", ""));
        result(accounts::getUserProfile);
    }

    @Test
    public void callsBeforeLoginFailWithNoLogin() throws Exception {
        accounts.logout();
        ACException e = assertThrows(ACException.class, () -> result(accounts::getUserProfile));
        assertEquals(ACException.NO_LOGIN, e.getErrorCode());
        ACMsg msg = new ACMsg();
        msg.setName("syncContent");
        e = assertThrows(ACException.class, () -> CloudCalls.<ACMsg>result(cb -> AC.sendToService("dcp", 1, msg, cb)));
        assertEquals(ACException.NO_LOGIN, e.getErrorCode());
    }
}
