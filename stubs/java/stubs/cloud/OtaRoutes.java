// Cloud stand-in: the OTA service.
package stubs.cloud;

import static stubs.cloud.CloudStub.STATE;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import stubs.cloud.CloudStub.Auth;

/**
 * zc-ota: a device has an update when the release of its subDomain and otaType differs from its
 * version of that type (otaType 1 its devVersion, else its modVersion); the user confirms the
 * upgrade (status 1), and the media reports it done, which makes the target the device's version.
 */
final class OtaRoutes {
    private static final String SERVICE = "zc-ota";
    /**
     * "subDomain/otaType" -> {version, otaMode, upgradeLog}.
     */
    private static final Map<String, JsonObject> RELEASES = new HashMap<>();
    /**
     * "deviceId/otaType" -> the confirmed target version.
     */
    private static final Map<String, String> CONFIRMED = new HashMap<>();

    private OtaRoutes() {
    }

    static void release(String subDomain, int otaType, String version, int otaMode, String upgradeLog) {
        JsonObject r = new JsonObject();
        r.addProperty("version", version);
        r.addProperty("otaMode", otaMode);
        r.addProperty("upgradeLog", upgradeLog);
        RELEASES.put(subDomain + "/" + otaType, r);
    }

    static void register() {
        CloudStub.route(SERVICE, "checkUpdate", Auth.USER, call -> {
            int otaType = call.body.get("otaType").getAsInt();
            CloudState.Device d = call.body.has("deviceId") ? STATE.boundDevice(call.user, call.lng("deviceId"))
                    : STATE.boundDevice(call.user, WarehouseRoutes.find(call.str("physicalDeviceId")).id);
            String current = call.body.has("version") ? call.str("version") : CloudState.str(d.info, versionKey(otaType));
            JsonObject release = RELEASES.get(call.subDomain + "/" + otaType);
            JsonObject o = new JsonObject();
            if (release == null || release.get("version").getAsString().equals(current)) {
                o.addProperty("update", 0);
                return o;
            }
            String target = release.get("version").getAsString();
            o.addProperty("update", 1);
            o.addProperty("currentVersion", current);
            o.addProperty("targetVersion", target);
            o.addProperty("status", target.equals(CONFIRMED.get(d.id + "/" + otaType)) ? 1 : 0);
            o.add("otaMode", release.get("otaMode"));
            o.add("upgradeLog", release.get("upgradeLog"));
            o.add("files", new JsonArray());
            return o;
        });
        CloudStub.route(SERVICE, "confirmUpdate", Auth.USER, call -> {
            CloudState.Device d = STATE.boundDevice(call.user, call.lng("deviceId"));
            String otaType = call.str("otaType");
            JsonObject release = RELEASES.get(call.subDomain + "/" + otaType);
            if (release == null || !release.get("version").getAsString().equals(call.str("targetVersion"))) {
                throw new CloudError(1993, "invalid parameters", "no release " + call.str("targetVersion"));
            }
            CONFIRMED.put(d.id + "/" + otaType, call.str("targetVersion"));
            return new JsonObject();
        });
        CloudStub.route(SERVICE, "otaMediaDone", Auth.USER, call -> {
            CloudState.Device d = STATE.boundDevice(call.user, WarehouseRoutes.find(call.str("physicalDeviceId")).id);
            int otaType = call.body.get("otaType").getAsInt();
            d.info.addProperty(versionKey(otaType), call.str("targetVersion"));
            CONFIRMED.remove(d.id + "/" + otaType);
            return new JsonObject();
        });
    }

    private static String versionKey(int otaType) {
        return otaType == 1 ? "devVersion" : "modVersion";
    }
}
