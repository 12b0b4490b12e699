/*
 * Each test registers a new email account with password "secret" directly through the account
 * manager, logs it out, and opens a fresh LoginActivity. canLogin follows the two fields as they
 * change. signIn fills them, taps the button and checks that the progress dialog shows. The tests
 * then wait for the cloud's answer, either a toast or a started activity.
 */
package com.tordalor.loginmode.activity;

import static com.dalrerel.suporairclear.AppCloud.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACUserInfo;
import com.dalrerel.suporairclear.AppCloud;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudStub;

/**
 * The login screen against the cloud stand-in: the button takes no tap while a field is empty or
 * invalid, a wrong password keeps the screen with its message, the right one opens home.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Unique per test through nanoTime, so repeated registrations never clash.
     */
    private String account;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        CloudStub.start();
        account = "login" + System.nanoTime() + "@test.example";
        AppCloud.<ACUserInfo>result(cb -> AC.accountMgr().register(account, null, "secret", "Nick", null, cb));
        // Logged out so the login screen starts with no session.
        AC.accountMgr().logout();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void buttonWaitsForValidFields() {
        login.usernameEdit.setText("not an account");
        login.passwordEdit.setText("secret");
        // A username that is not an address keeps canLogin off even with a password.
        assertFalse(login.canLogin);
        login.usernameEdit.setText(account);
        login.passwordEdit.setText("");
        assertFalse(login.canLogin);
        login.loginButton.performClick();
        // With the password empty, the tap shows no progress dialog, so no request went out.
        assertFalse(login.progressDialog.isShowing());
        login.passwordEdit.setText("secret");
        assertTrue(login.canLogin);
    }

    @Test
    public void wrongPasswordStaysOnLogin() throws Exception {
        signIn("wrong");
        // Waits for any toast first; the next line checks it is the failure text.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // After a failure the button takes taps again.
        assertTrue(login.loginButton.isClickable());
    }

    @Test
    public void rightPasswordOpensHome() throws Exception {
        signIn("secret");
        // until returns the intent once the login reply starts home.
        Intent next = until(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(login.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }

    private void signIn(String password) {
        login.usernameEdit.setText(account);
        login.passwordEdit.setText(password);
        login.loginButton.performClick();
        // The dialog shows at once on the tap, before the cloud replies.
        assertTrue(login.progressDialog.isShowing());
    }
}
