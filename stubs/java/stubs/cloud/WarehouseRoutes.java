// Cloud stand-in: the device warehouse service (activation, device info).
package stubs.cloud;

import static stubs.cloud.CloudStub.STATE;

import com.google.gson.JsonObject;

import stubs.cloud.CloudStub.Auth;

/**
 * zc-warehouse: a device activates itself with its versions, MAC and position (the record is made
 * when first seen); its info gives them back with the activation and last online times and the
 * seeded city nearest to its position.
 */
final class WarehouseRoutes {
    private static final String SERVICE = "zc-warehouse";

    private WarehouseRoutes() {
    }

    static void register() {
        CloudStub.route(SERVICE, "activateDevice", Auth.NONE, call -> {
            CloudState.Device d = STATE.device(call.str("physicalDeviceId"));
            for (String key : new String[]{"devVersion", "modVersion", "mac", "latitude", "longitude"}) {
                if (call.body.has(key)) {
                    d.info.add(key, call.body.get(key));
                }
            }
            long now = System.currentTimeMillis();
            d.info.addProperty("activeTime", now);
            d.info.addProperty("lastOnlineTime", now);
            d.status = 1;
            return new JsonObject();
        });
        CloudStub.route(SERVICE, "getDeviceInfo", Auth.USER, call -> {
            CloudState.Device d = STATE.boundDevice(call.user, find(call.str("physicalDeviceId")).id);
            JsonObject o = d.info.deepCopy();
            if (d.info.has("latitude") && d.info.has("longitude")) {
                JsonObject city = CloudStub.nearestCity(STATE.seed.getAsJsonArray("cities"), d.info.get("latitude").getAsDouble(),
                        d.info.get("longitude").getAsDouble());
                for (String key : new String[]{"country", "province", "city"}) {
                    o.add(key, city.get(key));
                }
            }
            return o;
        });
    }

    /**
     * The device known by physicalDeviceId; unlike CloudState.device(String), never made here.
     */
    static CloudState.Device find(String physicalDeviceId) throws CloudError {
        for (CloudState.Device d : STATE.devices.values()) {
            if (d.physicalDeviceId.equals(physicalDeviceId)) {
                return d;
            }
        }
        throw new CloudError(3809, "device not exist", physicalDeviceId);
    }
}
