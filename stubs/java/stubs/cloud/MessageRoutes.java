// Cloud stand-in: the app's own service, messages and the "more" summary.
package stubs.cloud;

import static stubs.cloud.CloudStub.STATE;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubs.cloud.CloudStub.Auth;

/**
 * dcp, messages: every user gets the messages seeded under "messages" ({id, title, content, time});
 * fetchMessageList gives {messages: [{id, title, time, readFlag}]} (readFlag 1 once read),
 * fetchMessage {id} gives {message} and marks it read; queryMoreInfo gives the counts the "more"
 * screen shows: sumMessage, readFlag0 (unread), sumAppointment (the user's timers), filterStatus
 * (0 when one of the user's devices last reported filterStatus 0, its filter spent; else 1).
 */
final class MessageRoutes {
    /** user id -> ids of the messages the user has read. */
    private static final Map<Long, Set<String>> READ = new HashMap<>();

    private MessageRoutes() {
    }

    static void register() {
        CloudStub.route("dcp", "fetchMessageList", Auth.USER, call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : messages()) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.remove("content");
                m.addProperty("readFlag", read(call.user).contains(m.get("id").getAsString()) ? 1 : 0);
                list.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("messages", list);
            return o;
        });
        CloudStub.route("dcp", "fetchMessage", Auth.USER, call -> {
            for (JsonElement e : messages()) {
                if (e.getAsJsonObject().get("id").getAsString().equals(call.str("id"))) {
                    read(call.user).add(call.str("id"));
                    JsonObject o = new JsonObject();
                    o.add("message", e.deepCopy());
                    return o;
                }
            }
            throw new CloudError(1993, "invalid parameters", "no message " + call.str("id"));
        });
        CloudStub.route("dcp", "queryMoreInfo", Auth.USER, call -> {
            JsonObject o = new JsonObject();
            o.addProperty("sumMessage", messages().size());
            o.addProperty("readFlag0", messages().size() - read(call.user).size());
            o.addProperty("sumAppointment", TimerRoutes.count(call.user));
            o.addProperty("filterStatus", filterStatus(call.user));
            return o;
        });
    }

    private static JsonArray messages() {
        return STATE.seed.has("messages") ? STATE.seed.getAsJsonArray("messages") : new JsonArray();
    }

    private static int filterStatus(CloudState.User user) {
        for (CloudState.Device d : STATE.devices.values()) {
            if (d.users.contains(user.id) && d.record.has("filterStatus") && d.record.get("filterStatus").getAsInt() == 0) {
                return 0;
            }
        }
        return 1;
    }

    private static Set<String> read(CloudState.User user) {
        return READ.computeIfAbsent(user.id, id -> new HashSet<>());
    }
}
