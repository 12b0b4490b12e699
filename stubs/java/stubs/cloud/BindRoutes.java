// Cloud stand-in: the bind service.
package stubs.cloud;

import static stubs.cloud.CloudStub.STATE;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import stubs.cloud.CloudStub.Auth;

/**
 * zc-bind: the user's devices, binding, sharing, renaming and commands. A command's payload is a
 * JSON object of status fields; it is merged into the device's status record, which goes back in
 * the reply and to the gateway's watchers.
 */
final class BindRoutes {
    private static final String SERVICE = "zc-bind";

    private BindRoutes() {
    }

    static void register() {
        CloudStub.route(SERVICE, "listDevices", Auth.USER, call -> {
            JsonArray devices = new JsonArray();
            for (CloudState.Device d : STATE.devices.values()) {
                if (d.users.contains(call.user.id)) {
                    devices.add(device(d));
                }
            }
            JsonObject o = new JsonObject();
            o.add("devices", devices);
            return o;
        });
        CloudStub.route(SERVICE, "bindDevice", Auth.USER, call -> {
            CloudState.Device d = STATE.device(call.str("physicalDeviceId"));
            if (d.owner != 0) {
                throw new CloudError(3810, "device already bound", d.physicalDeviceId);
            }
            d.owner = call.user.id;
            d.users.add(call.user.id);
            d.name = call.str("name");
            d.subDomain = call.subDomain;
            JsonObject product = STATE.product(call.subDomain);
            d.subDomainId = product != null ? product.get("sub_domain").getAsLong() : 0;
            return device(d);
        });
        CloudStub.route(SERVICE, "unbindDevice", Auth.USER, call -> {
            CloudState.Device d = STATE.boundDevice(call.user, call.lng("deviceId"));
            // The owner unbinding frees the device for everyone; a shared user leaves only itself.
            if (d.owner == call.user.id) {
                d.users.clear();
                d.owner = 0;
            } else {
                d.users.remove(call.user.id);
            }
            return new JsonObject();
        });
        CloudStub.route(SERVICE, "changeName", Auth.USER, call -> {
            STATE.boundDevice(call.user, call.lng("deviceId")).name = call.str("name");
            return new JsonObject();
        });
        CloudStub.route(SERVICE, "bindDeviceWithUser", Auth.USER, call -> {
            CloudState.Device d = STATE.boundDevice(call.user, call.lng("deviceId"));
            if (d.owner != call.user.id) {
                throw new CloudError(3514, "no access", "only the owner shares device " + d.id);
            }
            CloudState.User other = STATE.account(call.str("account"));
            if (other == null) {
                throw new CloudError(3501, "account not exist", call.str("account"));
            }
            d.users.add(other.id);
            return new JsonObject();
        });
        CloudStub.route(SERVICE, "unbindDeviceWithUser", Auth.USER, call -> {
            CloudState.Device d = STATE.boundDevice(call.user, call.lng("deviceId"));
            if (d.owner != call.user.id || call.lng("userId") == d.owner) {
                throw new CloudError(3514, "no access", "only the owner removes another user of device " + d.id);
            }
            d.users.remove(call.lng("userId"));
            return new JsonObject();
        });
        CloudStub.route(SERVICE, "listUsers", Auth.USER, call -> {
            CloudState.Device d = STATE.boundDevice(call.user, call.lng("deviceId"));
            JsonArray users = new JsonArray();
            for (long id : d.users) {
                CloudState.User u = STATE.users.get(id);
                JsonObject o = new JsonObject();
                o.addProperty("userId", u.id);
                o.addProperty("deviceId", d.id);
                o.addProperty("phone", u.phone);
                o.addProperty("email", u.email);
                o.addProperty("nickName", u.nickName);
                o.addProperty("owner", d.owner == u.id ? 1 : 0);
                users.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("users", users);
            return o;
        });
        CloudStub.route(SERVICE, "sendToDevice", Auth.USER, call -> {
            CloudState.Device d = STATE.boundDevice(call.user, call.lng("deviceId"));
            if (d.status == 0) {
                throw new CloudError(3807, "device offline", "device " + d.id);
            }
            String command = new String(Base64.getDecoder().decode(call.str("payload")), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(command).getAsJsonObject().entrySet()) {
                d.record.add(e.getKey(), e.getValue());
            }
            CloudStub.gateway.recordChanged(d);
            JsonObject o = new JsonObject();
            o.addProperty("payload", Base64.getEncoder().encodeToString(d.record.toString().getBytes(StandardCharsets.UTF_8)));
            return o;
        });
        CloudStub.route(SERVICE, "getAESKey", Auth.USER, call -> {
            CloudState.Device d = STATE.device(call.str("physicalDeviceId"));
            if (!d.users.contains(call.user.id)) {
                throw new CloudError(3514, "no access", "user " + call.user.id + " is not bound to " + d.physicalDeviceId);
            }
            JsonObject o = new JsonObject();
            o.addProperty("aesKey", d.aesKey);
            return o;
        });
    }

    private static JsonObject device(CloudState.Device d) {
        JsonObject o = new JsonObject();
        o.addProperty("deviceId", d.id);
        o.addProperty("physicalDeviceId", d.physicalDeviceId);
        o.addProperty("name", d.name);
        o.addProperty("subDomain", d.subDomain);
        o.addProperty("subDomainId", d.subDomainId);
        o.addProperty("owner", d.owner);
        o.addProperty("aesKey", d.aesKey);
        o.addProperty("status", d.status);
        return o;
    }
}
