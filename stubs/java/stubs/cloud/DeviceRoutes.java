// Cloud stand-in: the calls a device makes itself.
package stubs.cloud;

import static stubs.cloud.CloudStub.STATE;

import com.google.gson.JsonObject;

import stubs.cloud.CloudStub.Auth;

/**
 * zc-device: the calls a device makes itself. A device that has joined a network connects and
 * gets the AES key it shares with the app for the LAN.
 */
final class DeviceRoutes {
    private DeviceRoutes() {
    }

    static void register() {
        CloudStub.route("zc-device", "connect", Auth.NONE, call -> {
            CloudState.Device d = STATE.device(call.str("physicalDeviceId"));
            d.status = 1;
            DeviceDataRoutes.statusChanged(d);
            JsonObject o = new JsonObject();
            o.addProperty("aesKey", d.aesKey);
            return o;
        });
    }
}
