// Cloud stand-in: the timer task service.
package stubs.cloud;

import static stubs.cloud.CloudStub.STATE;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import stubs.cloud.CloudStub.Auth;

/**
 * zc-timer-task: timers of the devices the user is bound to. Old-style tasks (addTask ... listTasks)
 * carry the command as the call's stream; cloud tasks (addCloudTask ...) and task groups carry it as
 * command.deviceCmd {deviceId, code, binary}. A new task runs (status 1); stopping or disabling it
 * sets 0.
 */
final class TimerRoutes {
    private static final String SERVICE = "zc-timer-task";
    private static final Map<Long, JsonObject> TASKS = new LinkedHashMap<>();
    private static final Map<Long, JsonObject> CLOUD_TASKS = new LinkedHashMap<>();
    private static final Map<String, JsonObject> GROUPS = new LinkedHashMap<>();
    private static long lastId;

    private TimerRoutes() {
    }

    static void register() {
        CloudStub.route(SERVICE, "addTask", Auth.USER, call -> {
            STATE.boundDevice(call.user, call.lng("deviceId"));
            JsonObject t = stamp(new JsonObject(), "taskId");
            t.addProperty("taskType", call.lng("taskFlag") == 0 ? "cloud" : "device");
            t.addProperty("userId", call.user.id);
            t.addProperty("nickName", call.user.nickName);
            t.add("deviceId", call.body.get("deviceId"));
            TASKS.put(t.get("taskId").getAsLong(), modify(t, call));
            JsonObject o = new JsonObject();
            o.add("task", t);
            return o;
        });
        CloudStub.route(SERVICE, "modifyTask", Auth.USER, call -> {
            modify(task(call), call);
            return new JsonObject();
        });
        CloudStub.route(SERVICE, "startTask", Auth.USER, call -> status(task(call), 1));
        CloudStub.route(SERVICE, "stopTask", Auth.USER, call -> status(task(call), 0));
        CloudStub.route(SERVICE, "deleteTask", Auth.USER, call -> {
            TASKS.remove(task(call).get("taskId").getAsLong());
            return new JsonObject();
        });
        CloudStub.route(SERVICE, "listTasks", Auth.USER, call -> {
            STATE.boundDevice(call.user, call.lng("deviceId"));
            return list("tasks", TASKS, t -> t.get("deviceId").getAsLong() == call.lng("deviceId"));
        });

        CloudStub.route(SERVICE, "addCloudTask", Auth.USER, call -> {
            JsonObject t = cloudTask(call.user, call.body.getAsJsonObject("task"));
            CLOUD_TASKS.put(t.get("id").getAsLong(), t);
            JsonObject o = new JsonObject();
            o.add("task", t);
            return o;
        });
        CloudStub.route(SERVICE, "updateCloudTask", Auth.USER, call -> {
            JsonObject t = ownCloudTask(call);
            JsonObject update = call.body.getAsJsonObject("task");
            device(call.user, update);
            for (String key : new String[]{"name", "desc", "tag", "timeRule", "command"}) {
                t.add(key, update.get(key));
            }
            stamp(t, null);
            return new JsonObject();
        });
        CloudStub.route(SERVICE, "enableCloudTask", Auth.USER, call -> status(ownCloudTask(call), 1));
        CloudStub.route(SERVICE, "disableCloudTask", Auth.USER, call -> status(ownCloudTask(call), 0));
        CloudStub.route(SERVICE, "delCloudTask", Auth.USER, call -> {
            CLOUD_TASKS.remove(ownCloudTask(call).get("id").getAsLong());
            return new JsonObject();
        });
        CloudStub.route(SERVICE, "listCloudTasksByOwner", Auth.USER, call -> {
            STATE.boundDevice(call.user, call.lng("ownerId"));
            return list("tasks", CLOUD_TASKS, t -> deviceId(t) == call.lng("ownerId"));
        });

        CloudStub.route(SERVICE, "addTaskGroup", Auth.USER, call -> {
            JsonObject g = new JsonObject();
            g.addProperty("id", String.valueOf(++lastId));
            GROUPS.put(g.get("id").getAsString(), fill(g, call));
            JsonObject o = new JsonObject();
            o.add("group", g);
            return o;
        });
        CloudStub.route(SERVICE, "updateTaskGroup", Auth.USER, call -> {
            fill(group(call), call);
            return new JsonObject();
        });
        CloudStub.route(SERVICE, "getTaskGroup", Auth.USER, call -> {
            JsonObject o = new JsonObject();
            o.add("group", group(call));
            return o;
        });
        CloudStub.route(SERVICE, "listTaskGroups", Auth.USER, call -> {
            STATE.boundDevice(call.user, call.lng("ownerId"));
            return list("groups", GROUPS, g -> deviceId(g.getAsJsonArray("tasks").get(0).getAsJsonObject()) == call.lng("ownerId"));
        });
        CloudStub.route(SERVICE, "delTaskGroup", Auth.USER, call -> {
            GROUPS.remove(group(call).get("id").getAsString());
            return new JsonObject();
        });
        CloudStub.route(SERVICE, "enableTaskGroup", Auth.USER, call -> groupStatus(group(call), 1));
        CloudStub.route(SERVICE, "disableTaskGroup", Auth.USER, call -> groupStatus(group(call), 0));
    }

    /**
     * The old-style task of the call's taskId, on the call's device.
     */
    /** How many old-style tasks the user has set. */
    static int count(CloudState.User user) {
        int n = 0;
        for (JsonObject t : TASKS.values()) {
            n += t.get("userId").getAsLong() == user.id ? 1 : 0;
        }
        return n;
    }

    private static JsonObject task(Route.Call call) throws CloudError {
        STATE.boundDevice(call.user, call.lng("deviceId"));
        JsonObject t = TASKS.get(call.lng("taskId"));
        if (t == null || t.get("deviceId").getAsLong() != call.lng("deviceId")) {
            throw new CloudError(1993, "invalid parameters", "no task " + call.lng("taskId") + " on device " + call.lng("deviceId"));
        }
        return t;
    }

    /**
     * Sets an old-style task's rule, name, description and command (the call's stream) from the call.
     */
    private static JsonObject modify(JsonObject t, Route.Call call) {
        for (String key : new String[]{"name", "description", "timeZone", "timePoint", "timeCycle", "messageCode"}) {
            t.add(key, call.body.get(key));
        }
        t.addProperty("payload", Base64.getEncoder().encodeToString(call.raw));
        return stamp(t, null);
    }

    /**
     * A new cloud task from src, on a device of user's.
     */
    private static JsonObject cloudTask(CloudState.User user, JsonObject src) throws CloudError {
        device(user, src);
        return stamp(src.deepCopy(), "id");
    }

    private static JsonObject ownCloudTask(Route.Call call) throws CloudError {
        JsonObject t = CLOUD_TASKS.get(call.lng("taskId"));
        if (t == null) {
            throw new CloudError(1993, "invalid parameters", "no task " + call.lng("taskId"));
        }
        device(call.user, t);
        return t;
    }

    private static JsonObject group(Route.Call call) throws CloudError {
        JsonObject g = GROUPS.get(call.str("groupId"));
        if (g == null) {
            throw new CloudError(1993, "invalid parameters", "no group " + call.str("groupId"));
        }
        device(call.user, g.getAsJsonArray("tasks").get(0).getAsJsonObject());
        return g;
    }

    /**
     * Sets a group's name and tasks from the call.
     */
    private static JsonObject fill(JsonObject g, Route.Call call) throws CloudError {
        JsonArray tasks = new JsonArray();
        for (JsonElement t : call.body.getAsJsonArray("tasks")) {
            tasks.add(cloudTask(call.user, t.getAsJsonObject()));
        }
        g.add("name", call.body.get("groupName"));
        g.add("tasks", tasks);
        return g;
    }

    private static long deviceId(JsonObject cloudTask) {
        return cloudTask.getAsJsonObject("command").getAsJsonObject("deviceCmd").get("deviceId").getAsLong();
    }

    private static void device(CloudState.User user, JsonObject cloudTask) throws CloudError {
        STATE.boundDevice(user, deviceId(cloudTask));
    }

    /**
     * Sets modifyTime and, for a new task (id names its id field), its id, createTime and status 1.
     */
    private static JsonObject stamp(JsonObject t, String id) {
        long now = System.currentTimeMillis();
        if (id != null) {
            t.addProperty(id, ++lastId);
            t.addProperty("createTime", now);
            t.addProperty("status", 1);
        }
        t.addProperty("modifyTime", now);
        return t;
    }

    private static JsonObject status(JsonObject t, int status) {
        t.addProperty("status", status);
        stamp(t, null);
        return new JsonObject();
    }

    private static JsonObject groupStatus(JsonObject g, int status) {
        for (JsonElement t : g.getAsJsonArray("tasks")) {
            status(t.getAsJsonObject(), status);
        }
        return new JsonObject();
    }

    private static JsonObject list(String name, Map<?, JsonObject> items, Predicate<JsonObject> which) {
        JsonArray list = new JsonArray();
        for (JsonObject item : items.values()) {
            if (which.test(item)) {
                list.add(item);
            }
        }
        JsonObject o = new JsonObject();
        o.add(name, list);
        return o;
    }
}
