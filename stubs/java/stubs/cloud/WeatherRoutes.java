// Cloud stand-in: the PM2.5, AQI and weather service.
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.DoubleSummaryStatistics;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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
    private static final Map<String, List<double[]>> READINGS = new HashMap<>();

    private WeatherRoutes() {
    }

    static void add(String area, long time, int pm25, int aqi, double temperature, int humidity) {
        List<double[]> readings = READINGS.computeIfAbsent(area, a -> new ArrayList<>());
        readings.add(new double[]{time, pm25, aqi, temperature, humidity});
        readings.sort(Comparator.comparingDouble(r -> r[0]));
    }

    static void register() {
        for (String k : new String[]{"PM25Data", "Aqi", "WeatherData"}) {
            CloudStub.route("zc-pm25", "getLatest" + k, Auth.USER, call -> {
                List<double[]> readings = readings(call.str("area"));
                double[] newest = readings.get(readings.size() - 1);
                long day = (long) newest[0] / DAY * DAY;
                return values(k, (long) newest[0], within(readings, day, day + DAY), newest);
            });
            CloudStub.route("zc-pm25", "getLastDays" + k, Auth.USER, call -> history(k, readings(call.str("area")), DAY,
                    call.body.get("days").getAsInt()));
            CloudStub.route("zc-pm25", "getLastHours" + k, Auth.USER, call -> history(k, readings(call.str("area")), HOUR,
                    call.body.get("hours").getAsInt()));
        }
    }

    private static List<double[]> readings(String area) throws CloudError {
        List<double[]> readings = READINGS.get(area);
        if (readings == null) {
            throw new CloudError(1993, "invalid parameters", "no readings for area " + area);
        }
        return readings;
    }

    private static JsonObject history(String kind, List<double[]> readings, long span, int count) {
        long last = System.currentTimeMillis() / span * span;
        JsonArray history = new JsonArray();
        for (long start = last - (count - 1) * span; start <= last; start += span) {
            List<double[]> in = within(readings, start, start + span);
            if (!in.isEmpty()) {
                history.add(values(kind, start, in, null));
            }
        }
        JsonObject o = new JsonObject();
        o.add("history", history);
        return o;
    }

    private static List<double[]> within(List<double[]> readings, long from, long to) {
        return readings.stream().filter(r -> r[0] >= from && r[0] < to).collect(Collectors.toList());
    }

    /**
     * The reply fields of kind for readings: the value of shown, or their average when shown is null.
     */
    private static JsonObject values(String kind, long timestamp, List<double[]> readings, double[] shown) {
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", timestamp);
        if (kind.equals("WeatherData")) {
            put(o, readings, shown, 3, "temperature", "minTemperature", "maxTemperature");
            put(o, readings, shown, 4, "humidity", "minHumidity", "maxHumidity");
        } else {
            put(o, readings, shown, kind.equals("Aqi") ? 2 : 1, kind.equals("Aqi") ? "aqi" : "value", "min", "max");
        }
        return o;
    }

    /**
     * Column i of readings under keys {value, min, max}; whole numbers but the temperature.
     */
    private static void put(JsonObject o, List<double[]> readings, double[] shown, int i, String... keys) {
        DoubleSummaryStatistics s = readings.stream().mapToDouble(r -> r[i]).summaryStatistics();
        double[] v = {shown != null ? shown[i] : s.getAverage(), s.getMin(), s.getMax()};
        for (int j = 0; j < keys.length; j++) {
            o.addProperty(keys[j], i == 3 ? (Number) v[j] : (Number) Math.round(v[j]));
        }
    }
}
