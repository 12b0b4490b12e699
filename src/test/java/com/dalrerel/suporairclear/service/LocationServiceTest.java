/*
 * Runs LocationService as an intent service under Robolectric, with positions from the shadow
 * location manager and place names from the geocoder shadow in the config. Each test enables or
 * disables providers, sets a last known position, then creates the service and handles one empty
 * intent. Results are read from static fields on MainApplication and ConstantCache, from the
 * broadcasts the application recorded, and from toasts and started activities. The first test also
 * feeds moves through simulateLocation while the service lives and after it is destroyed.
 */
package com.dalrerel.suporairclear.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;

import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.application.MainApplication;
import com.dalrerel.suporairclear.config.ConstantCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.host.GeocoderStandIn;

/**
 * The location service, with the phone's position from Robolectric's location manager and its
 * geocoder stand-in: the position names the city, which is kept and broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderStandIn.class)
public class LocationServiceTest {
    /**
     * The application records every broadcast and started activity, which the assertions read
     * back.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so each test can switch providers and set positions.
     */
    private ShadowLocationManager location;

    @Before
    public void setUp() {
        // Granted before any service starts, so it is allowed to ask for a location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    private static Location at(double latitude, double longitude) {
        // Uses the same network provider the tests enable.
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        // Both timestamps are set to now, so the position carries current times as a real fix
        // would.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    /** What the service told the app's receivers. */
    private List<Intent> broadcasts() {
        List<Intent> told = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Keeps only the service's location broadcasts: the actions starting with
            // broadcast_location and locationAction.
            if (intent.getAction().startsWith("broadcast_location") || intent.getAction().equals("locationAction")) {
                told.add(intent);
            }
        }
        return told;
    }

    @Test
    public void locationNamesItsCity() {
        // With the network provider on and a last known position, the service has a position as
        // soon as it handles the intent.
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        location.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(48.85, 2.34));
        IntentServiceController<LocationService> service = Robolectric.buildIntentService(LocationService.class, new Intent()).create().handleIntent();

        // The city reaches both MainApplication.city and ConstantCache; 48.85, 2.34 gives PARIS.
        assertEquals("PARIS", MainApplication.city);
        assertEquals("PARIS", ConstantCache.location_city);
        assertEquals(48.85, ConstantCache.location_latitude, 0);
        assertEquals(2.34, ConstantCache.location_longitude, 0);
        // The first location broadcast is locationAction, with the city in its "location" extra.
        assertEquals("locationAction", broadcasts().get(0).getAction());
        assertEquals("PARIS", broadcasts().get(0).getStringExtra("location"));

        // While the service lives it keeps listening: a move names the new city.
        location.simulateLocation(at(31.2, 121.5));
        // Idling the main looper delivers the simulated move to the service's listener.
        ShadowLooper.idleMainLooper();
        // The newest broadcast, not the first, carries the new city.
        assertEquals("SHANGHAI", broadcasts().get(broadcasts().size() - 1).getStringExtra("location"));
        // Once it is gone, a move (past the 1000 ms between updates) is no longer heard.
        service.destroy();
        // Two seconds pass, more than the 1000 ms between updates, so a move would be delivered if
        // anything still listened.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        location.simulateLocation(at(48.85, 2.34));
        ShadowLooper.idleMainLooper();
        // Still SHANGHAI: the destroyed service sent nothing for the move back.
        assertEquals("SHANGHAI", broadcasts().get(broadcasts().size() - 1).getStringExtra("location"));
    }

    @Test
    public void noAddressAtSeaSendsTheFailure() {
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // 0, -30 lies in open sea, where the geocoder finds no address.
        location.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(0, -30));
        Robolectric.buildIntentService(LocationService.class, new Intent()).create().handleIntent();

        // The failure action comes first, with no city sent.
        assertEquals("broadcast_location_action_fail", broadcasts().get(0).getAction());
    }

    @Test
    public void noProviderOpensTheLocationSettings() {
        // Both providers off leaves the service no source of position.
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Robolectric.buildIntentService(LocationService.class, new Intent()).create().handleIntent();
        // Idled so whatever the service posted to the main thread runs before the checks.
        ShadowLooper.idleMainLooper();

        // Neither the success nor the failure broadcast is sent when no provider is on.
        assertTrue(broadcasts().isEmpty());
        assertEquals(app.getString(R.string.no_toast_provider), ShadowToast.getTextOfLatestToast());
        // The service opens the location settings so the user can switch a provider on.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
