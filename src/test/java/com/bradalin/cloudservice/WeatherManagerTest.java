package com.bradalin.cloudservice;

import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static com.dalrerel.suporairclear.AppCloud.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bradalin.service.ACAQI;
import com.bradalin.service.ACPM25;
import com.bradalin.service.ACWeather;
import com.bradalin.service.ACWeatherMgr;
import com.dalrerel.suporairclear.AppCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.cloud.CloudEvents;

/**
 * PM2.5, AQI and weather through AC.weatherMgr(), from readings fed to the cloud stand-in (HomeTest
 * reads a city's latest PM2.5 through the home screen).
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherManagerTest {
    /**
     * One hour in milliseconds, used for reading times and for rounding down to the hour.
     */
    private static final long HOUR = 3600 * 1000L;
    private final ACWeatherMgr weather = AC.weatherMgr();

    @Before
    public void setUp() throws Exception {
        login(newPhone());
    }

    @Test
    public void historyAndLatestFromReadings() throws Exception {
        // Adding nanoTime to the area name keeps readings from other tests in the same JVM out of
        // these averages.
        String area = "Lyon" + System.nanoTime();
        long now = System.currentTimeMillis();
        // A reading 48 hours old falls within the last three days but outside the last two hours.
        CloudEvents.weather(area, now - 48 * HOUR, 100, 150, 10.0, 30);
        // now / HOUR * HOUR rounds down to the start of the current hour. For example, 10:37
        // becomes 10:00, so this reading shares the hour, and the day, with the reading at now.
        CloudEvents.weather(area, now / HOUR * HOUR, 40, 60, 20.0, 50);
        CloudEvents.weather(area, now, 60, 80, 22.0, 55);
        // Two days with readings in the last three, one hour in the last two; each averaged.
        List<ACPM25> days = result(cb -> weather.getLastDaysPM25(area, 3, cb));
        assertEquals(2, days.size());
        assertEquals(100, days.get(0).getValue());
        // Today's bucket averages the readings of 40 and 60 to 50. The older day holds only the
        // reading of 100.
        assertEquals(50, days.get(1).getValue());
        assertEquals(50, AppCloud.<List<ACPM25>>result(cb -> weather.getLastHoursPM25(area, 2, cb)).get(0).getValue());
        assertEquals(2, AppCloud.<List<ACAQI>>result(cb -> weather.getLastDaysAqi(area, 3, cb)).size());
        assertEquals(1, AppCloud.<List<ACAQI>>result(cb -> weather.getLastHoursAqi(area, 2, cb)).size());
        assertEquals(2, AppCloud.<List<ACWeather>>result(cb -> weather.getLastDaysWeather(area, 3, cb)).size());
        assertEquals(1, AppCloud.<List<ACWeather>>result(cb -> weather.getLastHoursWeather(area, 2, cb)).size());
        assertNotNull(AppCloud.<ACAQI>result(cb -> weather.getLatestAqi(area, cb)));
        assertNotNull(AppCloud.<ACWeather>result(cb -> weather.getLatestWeather(area, cb)));
    }
}
