package com.bradalin.cloudservice;

import static com.bradalin.cloudservice.CloudCalls.done;
import static com.bradalin.cloudservice.CloudCalls.newAccount;
import static com.bradalin.cloudservice.CloudCalls.register;
import static com.bradalin.cloudservice.CloudCalls.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.bradalin.service.ACException;
import com.bradalin.service.ACRankingCount;
import com.bradalin.service.ACRankingMgr;
import com.bradalin.service.ACRankingValue;
import com.bradalin.service.ACUserInfo;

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
        ACUserInfo first = register(newAccount());
        done(cb -> ranking.set(name, now, 100, cb));
        ACUserInfo second = register(newAccount());
        done(cb -> ranking.set(name, now, 50, cb));
        done(cb -> ranking.inc(name, now, 80, cb));

        ACRankingValue mine = result(cb -> ranking.get(name, "day", now, "desc", cb));
        assertEquals(second.getUserId(), mine.getUid());
        assertEquals(130, mine.getValue(), 0);
        assertEquals(1, mine.getPlace());
        List<ACRankingValue> ranks = result(cb -> ranking.ranks(name, "day", now, 10, "desc", cb));
        assertEquals(2, ranks.size());
        assertEquals(first.getUserId(), ranks.get(1).getUid());
        List<ACRankingValue> placeTwo = result(cb -> ranking.scan(name, "day", now, 2, 2, "desc", cb));
        assertEquals(first.getUserId(), placeTwo.get(0).getUid());
        assertEquals(2, CloudCalls.<ACRankingCount>result(cb -> ranking.totalCount(name, "day", now, cb)).getCount());
        assertEquals(1, CloudCalls.<ACRankingCount>result(cb -> ranking.rangeCount(name, "day", now, 90, 120, cb)).getCount());
    }

    @Test
    public void setBeforeLoginFails() {
        AC.accountMgr().logout();
        ACException e = assertThrows(ACException.class, () -> done(cb -> ranking.set("steps", 0, 1, cb)));
        assertEquals(ACException.NO_LOGIN, e.getErrorCode());
    }
}
