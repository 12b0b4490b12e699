// Host stand-in: the phone's geocoder (Robolectric's answers no address), for tests that locate.
package stubs.host;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.cloud.CloudStub;

/**
 * A Robolectric shadow of Geocoder (@Config(shadows = GeocoderStandIn.class)): a position's address
 * is the seeded city of stubs/cloud-seed.json nearest to it, with its locality and country. More than
 * a degree from every seeded city (at sea, say) it finds no match and answers null, as Android's may.
 */
@Implements(Geocoder.class)
public class GeocoderStandIn {

    /**
     * Always true in this stub, unlike Android, where it tells whether a geocoder backend is
     * present.
     */
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    /**
     * No range check here, unlike Android, which throws IllegalArgumentException for a latitude
     * outside -90 to 90 or a longitude outside -180 to 180.
     */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/cloud-seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject best = CloudStub.nearestCity(seed.getAsJsonArray("cities"), latitude, longitude);
        if (best == null || Math.hypot(best.get("latitude").getAsDouble() - latitude,
                best.get("longitude").getAsDouble() - longitude) > 1) {
            return null;
        }
        List<Address> addresses = new ArrayList<>();
        if (maxResults > 0) {
            Address a = new Address(Locale.getDefault());
            a.setLatitude(latitude);
            a.setLongitude(longitude);
            a.setLocality(best.get("city").getAsString());
            a.setAdminArea(best.get("province").getAsString());
            a.setCountryName(best.get("country").getAsString());
            addresses.add(a);
        }
        return addresses;
    }
}
