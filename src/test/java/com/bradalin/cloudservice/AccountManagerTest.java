package com.bradalin.cloudservice;

import static com.bradalin.cloudservice.CloudCalls.done;
import static com.bradalin.cloudservice.CloudCalls.newAccount;
import static com.bradalin.cloudservice.CloudCalls.register;
import static com.bradalin.cloudservice.CloudCalls.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.bradalin.service.ACAccountMgr;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;
import com.bradalin.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The account calls through AC.accountMgr() that no account screen's test takes, against the cloud
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    private final ACAccountMgr accounts = AC.accountMgr();

    @Before
    public void setUp() throws Exception {
        CloudCalls.setUp();
    }

    @Test
    public void takenAccountFailsWithTheCloudsCode() throws Exception {
        String email = newAccount();
        register(email);
        assertEquals(3502, assertThrows(ACException.class, () -> register(email)).getErrorCode());
    }

    @Test
    public void nickNameIsChanged() throws Exception {
        register(newAccount());
        done(cb -> accounts.changeNickName("Ann", cb));
        assertEquals("Ann", CloudCalls.<ACObject>result(accounts::getUserProfile).getString("nickName"));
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
