// Cloud stand-in: the app's own service, its countries and cities.
package stubs.cloud;

import static stubs.cloud.CloudStub.STATE;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

import stubs.cloud.CloudStub.Auth;

/**
 * dcp: fetchCountries gives {countries: [{name}]} and fetchCities {country} gives {cities: [{name}]},
 * from the seeded cities, in seed order.
 */
final class CityRoutes {

    private CityRoutes() {
    }

    static void register() {
        CloudStub.route("dcp", "fetchCountries", Auth.USER, call -> {
            Set<String> names = new LinkedHashSet<>();
            for (JsonElement e : STATE.seed.getAsJsonArray("cities")) {
                names.add(e.getAsJsonObject().get("country").getAsString());
            }
            return named("countries", names);
        });
        CloudStub.route("dcp", "fetchCities", Auth.USER, call -> {
            Set<String> names = new LinkedHashSet<>();
            for (JsonElement e : STATE.seed.getAsJsonArray("cities")) {
                if (e.getAsJsonObject().get("country").getAsString().equals(call.str("country"))) {
                    names.add(e.getAsJsonObject().get("city").getAsString());
                }
            }
            return named("cities", names);
        });
    }

    private static JsonObject named(String key, Set<String> names) {
        JsonArray list = new JsonArray();
        for (String name : names) {
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add(key, list);
        return o;
    }
}
