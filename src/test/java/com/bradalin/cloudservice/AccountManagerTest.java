/*
 * Robolectric tests of account calls. AppCloud's login signs in a fresh phone account, result runs
 * a call and returns its answer, and error runs a call and returns the ACException it fails with.
 */
package com.bradalin.cloudservice;

import static com.dalrerel.suporairclear.AppCloud.error;
import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static com.dalrerel.suporairclear.AppCloud.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.bradalin.service.ACAccountMgr;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.utils.PreferencesUtils;
import com.dalrerel.suporairclear.AppCloud;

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

    @Test
    public void refreshedTokenKeepsCallsSigned() throws Exception {
        login(newPhone());
        // The token is read from the SDK's stored preferences, with "" when there is none.
        String token = PreferencesUtils.getString(AC.context, "ablecloud_private_token", "");
        accounts.updateAccessToken();
        // A changed stored token shows that the refresh wrote the new one.
        assertNotEquals(token, PreferencesUtils.getString(AC.context, "ablecloud_private_token", ""));
        // The profile call must then still complete with the refreshed token.
        result(accounts::getUserProfile);
    }

    @Test
    public void callsBeforeLoginFailWithNoLogin() throws Exception {
        // Logging out first makes the test independent of any earlier login in the same run.
        accounts.logout();
        ACException e = error(() -> result(accounts::getUserProfile));
        assertEquals(ACException.NO_LOGIN, e.getErrorCode());
        ACMsg msg = new ACMsg();
        msg.setName("syncContent");
        // A service message is tried as well as an account call, so both paths are checked for the
        // login.
        e = error(() -> AppCloud.<ACMsg>result(cb -> AC.sendToService("dcp", 1, msg, cb)));
        assertEquals(ACException.NO_LOGIN, e.getErrorCode());
    }
}
