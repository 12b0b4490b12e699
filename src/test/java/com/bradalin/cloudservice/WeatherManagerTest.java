package com.bradalin.cloudservice;

import static com.bradalin.cloudservice.CloudCalls.newAccount;
import static com.bradalin.cloudservice.CloudCalls.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.bradalin.service.ACException;
import com.bradalin.service.ACPM25;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * PM2.5 through AC.weatherMgr() of an area the cloud stand-in has no readings for (HomeTest reads
 * a city's PM2.5 through the home screen).
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherManagerTest {

    @Test
    public void unknownAreaFails() throws Exception {
        CloudCalls.setUp();
        register(newAccount());
        ACException e = assertThrows(ACException.class,
                () -> CloudCalls.<ACPM25>result(cb -> AC.weatherMgr().getLatestPM25("Atlantis", cb)));
        assertEquals(1993, e.getErrorCode());
    }
}
