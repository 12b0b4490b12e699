package com.bradalin.cloudservice;

import static com.bradalin.cloudservice.CloudCalls.done;
import static com.bradalin.cloudservice.CloudCalls.newAccount;
import static com.bradalin.cloudservice.CloudCalls.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import com.bradalin.service.ACException;
import com.bradalin.service.ACRankingCount;
import com.bradalin.service.ACRankingMgr;
import com.bradalin.service.ACRankingValue;

import org.junit.Before;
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
    private final ACRankingMgr ranking = AC.rankingMgr();

    @Before
    public void setUp() throws Exception {
        CloudCalls.setUp();
    }

    @Test
    public void setIncAndRead() throws Exception {
        String name = "steps" + System.nanoTime();
        long now = System.currentTimeMillis() / 1000;
        register(newAccount());
        done(cb -> ranking.set(name, now, 100, cb));
        register(newAccount());
        done(cb -> ranking.set(name, now, 50, cb));
        done(cb -> ranking.inc(name, now, 80, cb));

        assertNotNull(CloudCalls.<ACRankingValue>result(cb -> ranking.get(name, "day", now, "desc", cb)));
        assertEquals(2, CloudCalls.<List<ACRankingValue>>result(cb -> ranking.ranks(name, "day", now, 10, "desc", cb)).size());
        assertEquals(1, CloudCalls.<List<ACRankingValue>>result(cb -> ranking.scan(name, "day", now, 2, 2, "desc", cb)).size());
        assertNotNull(CloudCalls.<ACRankingCount>result(cb -> ranking.totalCount(name, "day", now, cb)));
        assertNotNull(CloudCalls.<ACRankingCount>result(cb -> ranking.rangeCount(name, "day", now, 90, 120, cb)));
    }

    @Test
    public void setBeforeLoginFails() {
        AC.accountMgr().logout();
        ACException e = assertThrows(ACException.class, () -> done(cb -> ranking.set("steps", 0, 1, cb)));
        assertEquals(ACException.NO_LOGIN, e.getErrorCode());
    }
}
