// Cloud stand-in: the ranking service.
package stubs.cloud;

import static stubs.cloud.CloudStub.STATE;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubs.cloud.CloudStub.Auth;

/**
 * zc-ranking: each user's values of a ranking, by time (s). userInsert sets the value at a time,
 * userInc adds to it; a user's score in the interval (hour, day, week, month, year, UTC) holding a
 * time is the sum of its values there, and places follow the order (asc or desc) of the scores.
 */
final class RankingRoutes {
    private static final String SERVICE = "zc-ranking";
    /**
     * ranking name -> user id -> time -> value.
     */
    private static final Map<String, Map<Long, TreeMap<Long, Double>>> VALUES = new HashMap<>();

    private RankingRoutes() {
    }

    static void register() {
        CloudStub.route(SERVICE, "userInsert", Auth.USER, call -> {
            values(call).put(call.lng("timestamp"), call.body.get("value").getAsDouble());
            return new JsonObject();
        });
        CloudStub.route(SERVICE, "userInc", Auth.USER, call -> {
            values(call).merge(call.lng("timestamp"), call.body.get("value").getAsDouble(), Double::sum);
            return new JsonObject();
        });
        CloudStub.route(SERVICE, "userGet", Auth.USER, call -> {
            JsonObject o = new JsonObject();
            o.addProperty("timestamp", window(call)[0]);
            o.addProperty("uid", call.user.id);
            o.addProperty("value", 0);
            o.addProperty("place", 0);
            for (JsonObject r : ranks(call)) {
                if (r.get("uid").getAsLong() == call.user.id) {
                    o = r;
                }
            }
            o.add("profile", profile(call.user));
            return o;
        });
        CloudStub.route(SERVICE, "userRanks", Auth.USER, call -> {
            JsonArray objects = new JsonArray();
            for (JsonObject r : ranks(call)) {
                if (objects.size() < call.lng("count")) {
                    objects.add(r);
                }
            }
            JsonObject o = new JsonObject();
            o.add("profile", profile(call.user));
            o.add("objects", objects);
            return o;
        });
        CloudStub.route(SERVICE, "userScan", Auth.USER, call -> {
            JsonArray objects = new JsonArray();
            for (JsonObject r : ranks(call)) {
                long place = r.get("place").getAsLong();
                if (place >= call.lng("start") && place <= call.lng("end")) {
                    r.add("profile", profile(STATE.users.get(r.get("uid").getAsLong())));
                    objects.add(r);
                }
            }
            JsonObject o = new JsonObject();
            o.add("objects", objects);
            return o;
        });
        CloudStub.route(SERVICE, "totalCount", Auth.USER, call -> count(call, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY));
        CloudStub.route(SERVICE, "rangeCount", Auth.USER, call -> count(call, call.body.get("start").getAsDouble(),
                call.body.get("end").getAsDouble()));
    }

    private static TreeMap<Long, Double> values(Route.Call call) {
        return VALUES.computeIfAbsent(call.str("name"), n -> new HashMap<>()).computeIfAbsent(call.user.id, u -> new TreeMap<>());
    }

    /**
     * [start, end) in s of the interval holding the call's timestamp.
     */
    private static long[] window(Route.Call call) throws CloudError {
        ZonedDateTime t = Instant.ofEpochSecond(call.lng("timestamp")).atZone(ZoneOffset.UTC);
        ZonedDateTime day = t.truncatedTo(ChronoUnit.DAYS);
        ZonedDateTime start;
        ZonedDateTime end;
        switch (String.valueOf(call.str("interval"))) {
            case "hour":
                start = t.truncatedTo(ChronoUnit.HOURS);
                end = start.plusHours(1);
                break;
            case "day":
                start = day;
                end = start.plusDays(1);
                break;
            case "week":
                start = day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                end = start.plusWeeks(1);
                break;
            case "month":
                start = day.withDayOfMonth(1);
                end = start.plusMonths(1);
                break;
            case "year":
                start = day.withDayOfYear(1);
                end = start.plusYears(1);
                break;
            default:
                throw new CloudError(1993, "invalid parameters", "interval " + call.str("interval"));
        }
        return new long[]{start.toEpochSecond(), end.toEpochSecond()};
    }

    /**
     * The users' scores in the call's interval, in the call's order, each {timestamp, uid, value, place}.
     */
    private static List<JsonObject> ranks(Route.Call call) throws CloudError {
        boolean desc = "desc".equals(call.str("order"));
        if (!desc && !"asc".equals(call.str("order"))) {
            throw new CloudError(1993, "invalid parameters", "order " + call.str("order"));
        }
        List<JsonObject> ranks = scores(call);
        ranks.sort((a, b) -> Double.compare(a.get("value").getAsDouble(), b.get("value").getAsDouble()) * (desc ? -1 : 1));
        for (int i = 0; i < ranks.size(); i++) {
            ranks.get(i).addProperty("place", i + 1);
        }
        return ranks;
    }

    private static List<JsonObject> scores(Route.Call call) throws CloudError {
        long[] window = window(call);
        List<JsonObject> scores = new ArrayList<>();
        for (Map.Entry<Long, TreeMap<Long, Double>> u : VALUES.getOrDefault(call.str("name"), new HashMap<>()).entrySet()) {
            Map<Long, Double> in = u.getValue().subMap(window[0], window[1]);
            if (!in.isEmpty()) {
                JsonObject r = new JsonObject();
                r.addProperty("timestamp", window[0]);
                r.addProperty("uid", u.getKey());
                r.addProperty("value", in.values().stream().mapToDouble(Double::doubleValue).sum());
                scores.add(r);
            }
        }
        return scores;
    }

    private static JsonObject count(Route.Call call, double low, double high) throws CloudError {
        int count = 0;
        for (JsonObject r : scores(call)) {
            double v = r.get("value").getAsDouble();
            count += v >= low && v <= high ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", window(call)[0]);
        o.addProperty("count", count);
        return o;
    }

    private static JsonObject profile(CloudState.User u) {
        JsonObject p = u.profile.deepCopy();
        p.addProperty("nickName", u.nickName);
        return p;
    }
}
