package com.bradalin.cloudservice;

import static com.bradalin.cloudservice.CloudCalls.newAccount;
import static com.bradalin.cloudservice.CloudCalls.register;
import static com.bradalin.cloudservice.CloudCalls.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.bradalin.service.ACAQI;
import com.bradalin.service.ACException;
import com.bradalin.service.ACPM25;
import com.bradalin.service.ACWeather;
import com.bradalin.service.ACWeatherMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.cloud.CloudEvents;

/**
 * PM2.5, AQI and weather of an area through AC.weatherMgr(), from readings fed to the cloud
 * stand-in: one two days ago, three in the current hour.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherManagerTest {
    private static final long HOUR = 3600 * 1000L;
    private final ACWeatherMgr weather = AC.weatherMgr();
    private String area;

    @Before
    public void setUp() throws Exception {
        CloudCalls.setUp();
        register(newAccount());
        area = "Lyon" + System.nanoTime();
        long now = System.currentTimeMillis();
        CloudEvents.weather(area, now - 48 * HOUR, 100, 150, 10.0, 30);
        CloudEvents.weather(area, now / HOUR * HOUR, 40, 60, 20.0, 50);
        CloudEvents.weather(area, now / HOUR * HOUR, 60, 80, 22.0, 55);
        CloudEvents.weather(area, now, 50, 70, 21.0, 60);
    }

    @Test
    public void latestAndLastHoursPm25() throws Exception {
        ACPM25 latest = result(cb -> weather.getLatestPM25(area, cb));
        assertEquals(50, latest.getValue());
        assertEquals(40, latest.getMin());
        assertEquals(60, latest.getMax());
        List<ACPM25> hours = result(cb -> weather.getLastHoursPM25(area, 2, cb));
        assertEquals(1, hours.size());
        assertEquals(50, hours.get(0).getValue());
    }

    @Test
    public void latestAndLastDaysAqi() throws Exception {
        assertEquals(70, CloudCalls.<ACAQI>result(cb -> weather.getLatestAqi(area, cb)).getAqi());
        List<ACAQI> days = result(cb -> weather.getLastDaysAqi(area, 3, cb));
        assertEquals(2, days.size());
        assertEquals(150, days.get(0).getAqi());
        assertEquals(70, days.get(1).getAqi());
        assertEquals(80, days.get(1).getMax());
    }

    @Test
    public void latestAndLastDaysWeather() throws Exception {
        ACWeather latest = result(cb -> weather.getLatestWeather(area, cb));
        assertEquals(21.0, latest.getTemperature(), 0);
        assertEquals(20.0, latest.getMinTemperature(), 0);
        assertEquals(60, latest.getHumidity());
        List<ACWeather> days = result(cb -> weather.getLastDaysWeather(area, 1, cb));
        assertEquals(1, days.size());
        assertEquals(21.0, days.get(0).getTemperature(), 0);
        assertEquals(22.0, days.get(0).getMaxTemperature(), 0);
    }

    @Test
    public void unknownAreaFails() {
        ACException e = assertThrows(ACException.class,
                () -> CloudCalls.<ACPM25>result(cb -> weather.getLatestPM25("Atlantis", cb)));
        assertEquals(1993, e.getErrorCode());
    }
}
