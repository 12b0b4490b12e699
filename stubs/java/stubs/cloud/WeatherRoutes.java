// Cloud stand-in: the PM2.5 service.
package stubs.cloud;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.LongSummaryStatistics;
import java.util.Map;

import stubs.cloud.CloudStub.Auth;

/**
 * zc-pm25: the latest PM2.5 of an area from the readings fed to it, with the min and max of that
 * reading's day (UTC).
 */
final class WeatherRoutes {
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * area -> readings {timestamp, pm25}, oldest first.
     */
    private static final Map<String, List<long[]>> READINGS = new HashMap<>();

    private WeatherRoutes() {
    }

    static void add(String area, long time, int pm25) {
        List<long[]> readings = READINGS.computeIfAbsent(area, a -> new ArrayList<>());
        readings.add(new long[]{time, pm25});
        readings.sort(Comparator.comparingLong(r -> r[0]));
    }

    static void register() {
        CloudStub.route("zc-pm25", "getLatestPM25Data", Auth.USER, call -> {
            List<long[]> readings = READINGS.get(call.str("area"));
            if (readings == null) {
                throw new CloudError(1993, "invalid parameters", "no readings for area " + call.str("area"));
            }
            long[] newest = readings.get(readings.size() - 1);
            LongSummaryStatistics day = readings.stream().filter(r -> r[0] / DAY == newest[0] / DAY)
                    .mapToLong(r -> r[1]).summaryStatistics();
            JsonObject o = new JsonObject();
            o.addProperty("timestamp", newest[0]);
            o.addProperty("value", newest[1]);
            o.addProperty("min", day.getMin());
            o.addProperty("max", day.getMax());
            return o;
        });
    }
}
