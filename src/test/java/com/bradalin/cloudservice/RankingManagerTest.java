/*
 * Two users write scores into a ranking whose name is new on each run, and the ranking is then
 * read back by day, ordered by desc. ranks with 10 is expected to return both users, and scan with
 * 2 and 2 only one. Writes need a login, and set after logout fails with NO_LOGIN.
 */
package com.bradalin.cloudservice;

import static com.dalrerel.suporairclear.AppCloud.done;
import static com.dalrerel.suporairclear.AppCloud.error;
import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static org.junit.Assert.assertEquals;

import com.bradalin.service.ACException;
import com.bradalin.service.ACRankingMgr;
import com.bradalin.service.ACRankingValue;
import com.dalrerel.suporairclear.AppCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A day's ranking of two users through AC.rankingMgr(), against the cloud stand-in. The manager's
 * second argument goes out as the interval, its last string as the order.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingManagerTest {
    /**
     * One manager instance serves both users; the second login switches whose entry the set and
     * inc calls write.
     */
    private final ACRankingMgr ranking = AC.rankingMgr();

    @Test
    public void twoUsersRankedAndScanned() throws Exception {
        // The nanosecond suffix keeps scores from earlier runs out of this ranking.
        String name = "steps" + System.nanoTime();
        // Seconds since the epoch, used as the timestamp in every call so that all writes and
        // reads fall in the same day.
        long now = System.currentTimeMillis() / 1000;
        login(newPhone());
        done(cb -> ranking.set(name, now, 100, cb));
        login(newPhone());
        done(cb -> ranking.set(name, now, 50, cb));
        // The second user's inc comes after that user's set, so the ranking still holds just two
        // users.
        done(cb -> ranking.inc(name, now, 80, cb));

        assertEquals(2, AppCloud.<List<ACRankingValue>>result(cb -> ranking.ranks(name, "day", now, 10, "desc", cb)).size());
        assertEquals(1, AppCloud.<List<ACRankingValue>>result(cb -> ranking.scan(name, "day", now, 2, 2, "desc", cb)).size());
    }

    @Test
    public void setBeforeLoginFails() {
        AC.accountMgr().logout();
        ACException e = error(() -> done(cb -> ranking.set("steps", 0, 1, cb)));
        assertEquals(ACException.NO_LOGIN, e.getErrorCode());
    }
}
