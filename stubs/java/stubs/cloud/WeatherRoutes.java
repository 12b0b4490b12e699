// Cloud stand-in: the PM2.5, AQI and weather service.
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.DoubleSummaryStatistics;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.cloud.CloudStub.Auth;

/**
 * zc-pm25: PM2.5, AQI and weather of an area from the readings fed to it. The latest gives the
 * newest reading with the min and max of its day; the last days or hours give, for each day or
 * hour that has readings (UTC, oldest first), their average, min and max.
 */
final class WeatherRoutes {
    private static final long HOUR = 3600 * 1000L;
    private static final long DAY = 24 * HOUR;
    /**
     * area -> readings {timestamp, pm25, aqi, temperature, humidity}, oldest first.
     */
    private static final Map<String, List<JsonObject>> READINGS = new HashMap<>();

    private WeatherRoutes() {
    }

    static void add(String area, long time, int pm25, int aqi, double temperature, int humidity) {
        JsonObject r = new JsonObject();
        r.addProperty("timestamp", time);
        r.addProperty("pm25", pm25);
        r.addProperty("aqi", aqi);
        r.addProperty("temperature", temperature);
        r.addProperty("humidity", humidity);
        List<JsonObject> readings = READINGS.computeIfAbsent(area, a -> new ArrayList<>());
        readings.add(r);
        readings.sort((x, y) -> Long.compare(x.get("timestamp").getAsLong(), y.get("timestamp").getAsLong()));
    }

    static void register() {
        for (String k : new String[]{"PM25Data", "Aqi", "WeatherData"}) {
            CloudStub.route("zc-pm25", "getLatest" + k, Auth.USER, call -> {
                List<JsonObject> readings = readings(call.str("area"));
                JsonObject newest = readings.get(readings.size() - 1);
                long time = newest.get("timestamp").getAsLong();
                return values(k, time, within(readings, time / DAY * DAY, time / DAY * DAY + DAY), newest);
            });
            CloudStub.route("zc-pm25", "getLastDays" + k, Auth.USER, call -> history(k, readings(call.str("area")), DAY,
                    call.body.get("days").getAsInt()));
            CloudStub.route("zc-pm25", "getLastHours" + k, Auth.USER, call -> history(k, readings(call.str("area")), HOUR,
                    call.body.get("hours").getAsInt()));
        }
    }

    private static List<JsonObject> readings(String area) throws CloudError {
        List<JsonObject> readings = READINGS.get(area);
        if (readings == null) {
            throw new CloudError(1993, "invalid parameters", "no readings for area " + area);
        }
        return readings;
    }

    private static JsonObject history(String kind, List<JsonObject> readings, long span, int count) {
        long last = System.currentTimeMillis() / span * span;
        JsonArray history = new JsonArray();
        for (long start = last - (count - 1) * span; start <= last; start += span) {
            List<JsonObject> in = within(readings, start, start + span);
            if (!in.isEmpty()) {
                history.add(values(kind, start, in, null));
            }
        }
        JsonObject o = new JsonObject();
        o.add("history", history);
        return o;
    }

    private static List<JsonObject> within(List<JsonObject> readings, long from, long to) {
        List<JsonObject> in = new ArrayList<>();
        for (JsonObject r : readings) {
            long t = r.get("timestamp").getAsLong();
            if (t >= from && t < to) {
                in.add(r);
            }
        }
        return in;
    }

    /**
     * The reply fields of kind for readings: the value of shown, or their average when shown is null.
     */
    private static JsonObject values(String kind, long timestamp, List<JsonObject> readings, JsonObject shown) {
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", timestamp);
        switch (kind) {
            case "PM25Data":
                put(o, "value", "min", "max", "pm25", readings, shown, true);
                break;
            case "Aqi":
                put(o, "aqi", "min", "max", "aqi", readings, shown, true);
                break;
            default:
                put(o, "temperature", "minTemperature", "maxTemperature", "temperature", readings, shown, false);
                put(o, "humidity", "minHumidity", "maxHumidity", "humidity", readings, shown, true);
                break;
        }
        return o;
    }

    private static void put(JsonObject o, String value, String min, String max, String field, List<JsonObject> readings,
                            JsonObject shown, boolean whole) {
        DoubleSummaryStatistics s = readings.stream().mapToDouble(r -> r.get(field).getAsDouble()).summaryStatistics();
        double v = shown != null ? shown.get(field).getAsDouble() : s.getAverage();
        o.addProperty(value, whole ? (Number) Math.round(v) : (Number) v);
        o.addProperty(min, whole ? (Number) Math.round(s.getMin()) : (Number) s.getMin());
        o.addProperty(max, whole ? (Number) Math.round(s.getMax()) : (Number) s.getMax());
    }
}
