/*
 * Logs in a new phone account and clears the static ConstantCache.deviceList before each test,
 * since that list outlives a single test. openMore builds MoreActivity and waits until item text
 * 13 is filled, which marks the cloud counts as loaded. It also checks that this count is "2" for
 * every new account. itemTexts index 11 holds the unread message count and index 15 the filter
 * state.
 */
package com.tordalor.loginmode.activity;

import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static com.dalrerel.suporairclear.AppCloud.open;
import static com.dalrerel.suporairclear.AppCloud.result;
import static com.dalrerel.suporairclear.AppCloud.tap;
import static com.dalrerel.suporairclear.AppCloud.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACUserDevice;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.activity.MessageListActivity;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.dalrerel.suporairclear.model.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudEvents;

/**
 * The "more" menu with the counts the cloud stand-in holds, and the message list it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Before
    public void setUp() throws Exception {
        login(newPhone());
        ConstantCache.deviceList.clear();
    }

    @Test
    public void showsMessageCountsAndOpensAMessage() throws Exception {
        MoreActivity more = openMore();
        // A new account starts with two unread messages, and the badge shows.
        assertEquals("2", more.itemTexts[11].getText().toString());
        assertEquals(View.VISIBLE, more.messageBadge.getVisibility());

        tap(more.findViewById(R.id.more_message_row));
        MessageListActivity messages = open(more, MessageListActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.list_page);
        until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second message; opening it shows its text in a dialog.
        list.performItemClick(null, 1, 1);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Spare filters are 20% off this month.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The message opened is read now.
        more = openMore();
        // A fresh MoreActivity reads the counts again: one fewer now that a message was read.
        assertEquals("1", more.itemTexts[11].getText().toString());
    }

    @Test
    public void timersNeedADevice() throws Exception {
        MoreActivity more = openMore();
        tap(more.findViewById(R.id.more_timer_row));
        // With no device in the cache, the timer row starts nothing and shows device_not_exist.
        assertNull(shadowOf(more).getNextStartedActivity());
        assertEquals(more.getString(R.string.device_not_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void spentFilterNeedsReplacingForItsUsersOnly() throws Exception {
        // Binds a new device with a unique physical id through the bind manager, blocking until
        // the result arrives.
        ACUserDevice device = result(cb -> AC.bindMgr().bindDevice("rowentaxl", "PHY" + System.nanoTime(), "Hall", cb));
        // An empty DeviceInfo makes the cache non-empty, so the screen looks at filter state.
        ConstantCache.deviceList.add(new DeviceInfo());
        // A filterStatus of 0 reported for the device marks its filter spent.
        CloudEvents.report(device.getDeviceId(), "{\"filterStatus\":0}");
        MoreActivity more = openMore();
        assertEquals(more.getString(R.string.need_replace), more.itemTexts[15].getText().toString());

        // Another user, the device list kept: none of its devices has a spent filter.
        login(newPhone());
        // The new user has no bound devices, so the filter text stays empty even though the cached
        // list still holds an entry.
        assertEquals("", openMore().itemTexts[15].getText().toString());
    }

    private static MoreActivity openMore() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // Waits for item 13, which fills once the counts arrive.
        until(() -> more.itemTexts[13].getText().length() > 0);
        assertEquals("2", more.itemTexts[13].getText().toString());
        return more;
    }
}
