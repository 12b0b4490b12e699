package com.dalrerel.suporairclear.activity;

import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static com.dalrerel.suporairclear.AppCloud.pick;
import static com.dalrerel.suporairclear.AppCloud.result;
import static com.dalrerel.suporairclear.AppCloud.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACPM25;
import com.bradalin.utils.PreferencesUtils;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.application.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.cloud.CloudEvents;

/**
 * Choosing the city: a country from the cloud's list, then one of its cities, which becomes the
 * city home reads, with its PM2.5 from the weather service.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryCityTest {

    @Test
    public void pickedCityBecomesTheHomeCityWithItsPm25() throws Exception {
        login(newPhone());
        CountryListActivity countries = Robolectric.buildActivity(CountryListActivity.class).setup().get();
        ListView countryList = countries.findViewById(R.id.airal_new_country_list);
        until(() -> countryList.getAdapter() != null);
        assertEquals("[China, France]", String.valueOf(names(countryList)));

        pick(countryList, 1);
        Intent next = shadowOf(countries).getNextStartedActivity();
        assertEquals("France", next.getStringExtra("country"));
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, next).setup().get();
        ListView cityList = cities.findViewById(R.id.airal_country_list);
        until(() -> cityList.getAdapter() != null);
        assertEquals(1, cityList.getAdapter().getCount());

        pick(cityList, 0);
        assertEquals("Paris", MainApplication.city);
        assertEquals("Paris", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "city", null));
        assertTrue(cities.cities.get(0).getBoolean("check"));
        Intent told = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("locationAction", told.getAction());
        assertTrue(cities.isFinishing() && countries.isFinishing());

        CloudEvents.weather("Paris", System.currentTimeMillis(), 23, 40, 12.5, 60);
        ACPM25 pm25 = result(cb -> AC.weatherMgr().getLatestPM25(MainApplication.city, cb));
        assertEquals(23, pm25.getValue());
    }

    private static List<String> names(ListView list) {
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        return names;
    }
}
