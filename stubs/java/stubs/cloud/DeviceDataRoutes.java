// Cloud stand-in: the device data services (data store, device service) and their pushes.
package stubs.cloud;

import static stubs.cloud.CloudStub.STATE;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import stubs.cloud.CloudStub.Auth;

/**
 * A device's data: zc-dstore gives its status record now (findDeviceData) and as it was
 * (scanDeviceData, from its history); zc-device-service gives its faults (the record's "_faults_"
 * fields) and asks it to report faster. A changed record goes to the device's "zc-warning"
 * subscribers when its faults changed and to the "zc-class" subscribers of its row of table
 * device_status; an on- or offline device goes to its "zc-status" subscribers.
 */
final class DeviceDataRoutes {
    static final String FAULT = "_faults_";

    private DeviceDataRoutes() {
    }

    static void register() {
        CloudStub.route("zc-dstore", "findDeviceData", Auth.USER, call -> {
            JsonObject o = new JsonObject();
            o.add("object", STATE.boundDevice(call.user, call.lng("logicalId")).record.deepCopy());
            return o;
        });
        CloudStub.route("zc-dstore", "scanDeviceData", Auth.USER, call -> {
            CloudState.Device d = STATE.boundDevice(call.user, call.lng("logicalId"));
            int limit = call.body.get("limit").getAsInt();
            JsonArray objects = new JsonArray();
            for (JsonObject r : d.history) {
                long t = r.get("timestamp").getAsLong();
                if (t >= call.lng("startTime") && t <= call.lng("endTime") && objects.size() < limit) {
                    objects.add(r);
                }
            }
            JsonObject o = new JsonObject();
            o.add("objects", objects);
            return o;
        });
        CloudStub.route("zc-device-service", "getDeviceFaultStatus", Auth.USER, call -> {
            JsonArray faults = new JsonArray();
            for (Map.Entry<String, JsonElement> e : faults(STATE.boundDevice(call.user, call.lng("logicalId")).record).entrySet()) {
                JsonObject f = new JsonObject();
                f.addProperty("category", e.getKey().substring(FAULT.length()));
                f.add("value", e.getValue());
                faults.add(f);
            }
            JsonObject o = new JsonObject();
            o.add("faultStatus", faults);
            return o;
        });
        CloudStub.route("zc-device-service", "notifyFastReport", Auth.USER, call -> {
            CloudState.Device d = STATE.boundDevice(call.user, call.lng("logicalId"));
            if (d.status == 0) {
                throw new CloudError(3807, "device offline", "device " + d.id);
            }
            // What the device reads at its next report: how often, and until when.
            d.info.add("fastReportInterval", call.body.get("interval"));
            d.info.addProperty("fastReportUntil", System.currentTimeMillis() + call.lng("timespan") * 1000);
            return new JsonObject();
        });
    }

    /**
     * Called by the gateway after d.record changed.
     */
    static void recordChanged(CloudState.Device d) {
        JsonObject before = d.history.isEmpty() ? new JsonObject() : d.history.get(d.history.size() - 1);
        JsonObject now = d.record.deepCopy();
        now.addProperty("timestamp", System.currentTimeMillis());
        d.history.add(now);
        if (!faults(before).equals(faults(d.record))) {
            push(d, "zc-warning", faults(d.record));
        }
        JsonObject data = new JsonObject();
        data.addProperty("className", Gateway.DEVICE_TABLE);
        data.addProperty("opType", Gateway.OP_UPDATE);
        data.addProperty("data", d.record.toString());
        String row = Gateway.DEVICE_TABLE + ":{deviceId=" + d.id + "}:";
        // A ClassTopic key is "className:{subKey}:opTypes".
        CloudStub.gateway.push(d.users::contains, "zc-class", key -> key.startsWith(row)
                && (Integer.parseInt(key.substring(row.length())) & Gateway.OP_UPDATE) != 0, "classData", d.subDomain, data);
    }

    static void statusChanged(CloudState.Device d) {
        JsonObject status = new JsonObject();
        status.addProperty("online", d.status == 1);
        push(d, "zc-status", status);
    }

    /**
     * A "deviceData" push {type, key (the device id), value} to the subscribers of the device's topic.
     */
    private static void push(CloudState.Device d, String type, JsonObject value) {
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("key", String.valueOf(d.id));
        data.addProperty("value", value.toString());
        CloudStub.gateway.push(d.users::contains, type, String.valueOf(d.id)::equals, "deviceData", d.subDomain, data);
    }

    private static JsonObject faults(JsonObject record) {
        JsonObject faults = new JsonObject();
        for (Map.Entry<String, JsonElement> e : record.entrySet()) {
            if (e.getKey().startsWith(FAULT)) {
                faults.add(e.getKey(), e.getValue());
            }
        }
        return faults;
    }
}
