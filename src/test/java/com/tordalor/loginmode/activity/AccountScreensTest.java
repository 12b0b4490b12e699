/*
 * Drives the account screens through Robolectric against CloudStub, which is started before every
 * test, and checks both what the screens show and the cloud account that results. Each test builds
 * its first screen directly, follows the intents the app starts with AppCloud.open, and polls for
 * asynchronous cloud replies with until. The helpers fill, register and login work on
 * PhoneActivity fields or call AC.accountMgr directly, so accounts can be set up or checked
 * without the screens. register always uses PASSWORD and the nickname "Nick".
 */
package com.tordalor.loginmode.activity;

import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static com.dalrerel.suporairclear.AppCloud.open;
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
import com.dalrerel.suporairclear.activity.IFUActivity;
import com.tordalor.loginmode.view.SwitchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudStub;

/**
 * The account screens against the cloud stand-in: register by phone after the agreement (whose
 * link opens the instructions for use), forgot
 * password, change password, cookies. Screens are opened from the intents the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Password that passes the form's rules. register gives it to every account made outside the
     * screens, which is how changedPasswordLogsIn knows the old password.
     */
    private static final String PASSWORD = "Secret123";

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so CloudStub is up before any screen or account call below.
        CloudStub.start();
    }

    @Test
    public void registersByPhoneAfterAgreementThenLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register).performClick();
        AgreementActivity agreement = open(login, AgreementActivity.class);
        // Waits until the agreement text has arrived, so the clicks below act on a loaded screen.
        until(() -> agreement.contentText.getText().toString().startsWith("By registering"));
        agreement.findViewById(R.id.agreement_ifu).performClick();
        // Following the instructions-for-use link opens IFUActivity while the agreement stays
        // usable: the same agreement instance is used next.
        open(agreement, IFUActivity.class);
        // The agree button takes no tap until the checkbox is ticked, and one tick turns it on.
        assertFalse(agreement.agreeButton.isClickable());
        agreement.findViewById(R.id.agreement_check).performClick();
        assertTrue(agreement.agreeButton.isClickable());
        agreement.agreeButton.performClick();

        PhoneActivity phone = open(agreement, PhoneActivity.class);
        // A new number for each run, so this registration never collides with an account made
        // earlier.
        String number = newPhone();
        fill(phone, number, PASSWORD, PASSWORD);
        assertTrue(phone.formValid);
        phone.registerButton.performClick();
        // Registration answers asynchronously, so this polls until an activity start is recorded;
        // until returns that intent.
        Intent next = until(() -> shadowOf(phone).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(login.getString(R.string.phone_verify_success), ShadowToast.getTextOfLatestToast());
        // Both registration screens finish, so going back after registering cannot reach them.
        assertTrue(phone.isFinishing() && agreement.isFinishing());

        AC.accountMgr().logout();
        // Logging in with the new credentials succeeds, and the account's name equals its phone
        // number.
        assertEquals(number, login(number, PASSWORD).getName());
    }

    @Test
    public void refusesInvalidPhoneShortPasswordAndTakenNumber() throws Exception {
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        // An invalid number leaves its check off, so the tap does nothing.
        fill(phone, "06-12ab", PASSWORD, PASSWORD);
        assertFalse(phone.phoneCheck.isChecked() || phone.formValid);
        phone.registerButton.performClick();
        // No toast at all shows the tap was ignored, not refused with a message.
        assertNull(ShadowToast.getTextOfLatestToast());

        String number = newPhone();
        fill(phone, number, "abc1234", "abc1234");
        phone.registerButton.performClick();
        // This password is refused with error_invalid_password and no wait, so the check runs
        // before any cloud reply.
        assertEquals(phone.getString(R.string.error_invalid_password), ShadowToast.getTextOfLatestToast());

        // Registers the same number directly, without an email, so the screen's attempt below
        // fails in the cloud with phone_regiser_fail and the screen stays open.
        register("", number);
        fill(phone, number, PASSWORD, PASSWORD);
        phone.registerButton.performClick();
        until(() -> phone.getString(R.string.phone_regiser_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.isFinishing());
    }

    @Test
    public void forgotPasswordReachesMailSentPage() throws Exception {
        // nanoTime keeps the address unique across tests and runs.
        String email = "forgot" + System.nanoTime() + "@test.example";
        register(email, "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forgot_password).performClick();
        PasswordSetActivity set = open(login, PasswordSetActivity.class);

        // An address with no account: the screen shows phone_not_exist and stays open, so the same
        // instance is reused with the real address.
        set.accountInput.setText("nobody" + System.nanoTime() + "@test.example");
        set.nextButton.performClick();
        until(() -> set.getString(R.string.phone_not_exist).equals(ShadowToast.getTextOfLatestToast()));

        set.accountInput.setText(email);
        set.nextButton.performClick();
        Phone1Activity sent = open(set, Phone1Activity.class);
        // The mail-sent page gets the address from the previous screen.
        assertEquals(email, sent.email);
        assertTrue(set.isFinishing());
        sent.findViewById(R.id.phone1_login).performClick();
        // Going to login from the sent page fills the username with the address.
        assertEquals(email, open(sent, LoginActivity.class).usernameEdit.getText().toString());

        // Reads what CloudStub recorded for this address from a system property and uses it as the
        // password; a working login shows the reset took effect.
        String mailed = System.getProperty("stubs.cloud.mail." + email);
        login(email, mailed);
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        String email = "change" + System.nanoTime() + "@test.example";
        register(email, "");
        ChangepasswordActivity change = Robolectric.buildActivity(ChangepasswordActivity.class).setup().get();
        // A wrong old password is refused with change_password_error, and the screen stays open,
        // so the retry below reuses the new-password fields.
        change.oldPasswordInput.setText("Wrong1234");
        change.passwordInput.setText("NewSecret456");
        change.confirmInput.setText("NewSecret456");
        change.findViewById(R.id.change_password_save).performClick();
        until(() -> change.getString(R.string.change_password_error).equals(ShadowToast.getTextOfLatestToast()));

        change.oldPasswordInput.setText(PASSWORD);
        change.findViewById(R.id.change_password_save).performClick();
        // Success finishes the screen; the toast is checked only after that.
        until(change::isFinishing);
        assertEquals(change.getString(R.string.change_password_success), ShadowToast.getTextOfLatestToast());

        AC.accountMgr().logout();
        // Logging in with the new password after logout shows the cloud holds it.
        login(email, "NewSecret456");
    }

    @Test
    public void cookiesSwitchSetsItsState() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_cookies).performClick();
        CookiesActivity cookies = open(login, CookiesActivity.class);
        SwitchView sw = (SwitchView) cookies.findViewById(R.id.cookies_switch);
        sw.performClick();
        // One click turns on both the view's selected state and the activity's cookiesEnabled; a
        // second click turns both off.
        assertTrue(cookies.cookiesEnabled && sw.isSelected());
        sw.performClick();
        assertFalse(cookies.cookiesEnabled || sw.isSelected());
    }

    /**
     * Sets the number, password and confirmation fields directly; callers read formValid right
     * after, so the form state must follow the text at once.
     */
    private static void fill(PhoneActivity phone, String number, String password, String confirm) {
        phone.phoneInput.setText(number);
        phone.passwordInput.setText(password);
        phone.confirmInput.setText(confirm);
    }

    private static ACUserInfo register(String email, String phone) throws Exception {
        // AppCloud.result turns the callback call into a blocking return of the ACUserInfo;
        // callers pass an empty email or phone to register by the other alone.
        return AppCloud.<ACUserInfo>result(cb -> AC.accountMgr().register(email, phone, PASSWORD, "Nick", "", cb));
    }

    private static ACUserInfo login(String account, String password) throws Exception {
        // Blocking login through AppCloud.result, used to check credentials without the login
        // screen.
        return AppCloud.<ACUserInfo>result(cb -> AC.accountMgr().login(account, password, cb));
    }
}
