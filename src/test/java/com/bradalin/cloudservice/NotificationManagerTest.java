/*
 * Initialises the notification manager, gives it a message handler and a click handler, then adds
 * and removes alias 7. A second removal of the same alias must fail, and the test expects that
 * failure as INTERNET_ERROR.
 */
package com.bradalin.cloudservice;

import static com.dalrerel.suporairclear.AppCloud.done;
import static com.dalrerel.suporairclear.AppCloud.error;
import static org.junit.Assert.assertEquals;

import com.bradalin.service.ACException;
import com.bradalin.service.ACNotificationMgr;
import com.umeng.message.UHandler;
import com.umeng.message.UmengNotificationClickHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Push notifications through AC.notificationMgr(), on the push library's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationManagerTest {

    @Test
    public void initAndAliases() throws Exception {
        ACNotificationMgr notifications = AC.notificationMgr();
        notifications.init();
        // Both handlers are set before any alias call. Neither is expected to receive anything
        // during the test.
        notifications.setMessageHandler(new UHandler() {
        });
        notifications.setNotificationClickHandler(new UmengNotificationClickHandler());

        done(cb -> notifications.addAlias(7L, cb));
        done(cb -> notifications.removeAlias(7L, cb));
        // Alias 7 is already gone at this point, so this removal is the one expected to fail.
        ACException e = error(() -> done(cb -> notifications.removeAlias(7L, cb)));
        assertEquals(ACException.INTERNET_ERROR, e.getErrorCode());
    }
}
