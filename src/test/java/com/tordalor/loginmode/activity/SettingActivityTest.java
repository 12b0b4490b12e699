/*
 * Turns on the second notification switch of SettingActivity, waits until the cloud profile holds
 * notifyFlg2 as true, and reopens the screen to check it reads the value back. open clears
 * ConstantCache.userProInfo first, so the screen must fetch the profile again. It then waits until
 * the fetch is done and its success message handled.
 */
package com.tordalor.loginmode.activity;

import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static com.dalrerel.suporairclear.AppCloud.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.AppCloud;
import com.dalrerel.suporairclear.config.ConstantCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A notification switch is written to the user profile and read back when the screen reopens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void switchSurvivesLeavingAndReopening() throws Exception {
        login(newPhone());
        SettingActivity first = open();
        // A new account has every switch off.
        assertFalse(first.switches[1].isSelected());
        first.switches[1].performClick();
        assertTrue(first.switches[1].isSelected());
        // The write is asynchronous; waiting on the cloud value keeps the reopened screen from
        // reading the old profile.
        until(() -> cloudFlag("notifyFlg2"));
        first.finish();

        SettingActivity again = open();
        assertTrue(again.switches[1].isSelected());
        // Only the clicked switch changed; switch 0 is still off.
        assertFalse(again.switches[0].isSelected());
    }

    private static SettingActivity open() {
        ConstantCache.userProInfo = null;
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        until(() -> ConstantCache.userProInfo != null);
        // Also waits until the handler has no GETUSERINFO_SUCCESS message pending, so the switches
        // are set from the profile before the test reads them.
        until(() -> !activity.handler.hasMessages(SettingActivity.handler_key.GETUSERINFO_SUCCESS.ordinal()));
        return activity;
    }

    /** The flag as the cloud holds it now. */
    private static boolean cloudFlag(String key) {
        // Fetches the profile by blocking through AppCloud.result and reads the boolean under the
        // key.
        return AppCloud.<ACObject>result(AC.accountMgr()::getUserProfile).getBoolean(key);
    }
}
