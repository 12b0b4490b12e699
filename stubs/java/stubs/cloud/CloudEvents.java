// Cloud stand-in: what reaches the cloud from outside the app (devices, data feeds, releases).
package stubs.cloud;

import static stubs.cloud.CloudStub.STATE;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.function.Consumer;

/**
 * What reaches the cloud from outside the app: a device reporting status fields or going on- or
 * offline, a developer's service publishing custom data, a weather feed, a firmware release, an
 * access token's life running out, an editor publishing content pages. Each Robolectric sandbox
 * has its own copy of these classes; the calls reach the copy that serves through a handler it
 * keeps in the JVM's properties.
 */
public final class CloudEvents {
    private static final String HANDLER = "stubs.cloud.events";

    private CloudEvents() {
    }

    static void register() {
        System.getProperties().put(HANDLER, (Consumer<String[]>) CloudEvents::apply);
    }

    /**
     * The device sends status fields (a JSON object); "_faults_" fields are its faults.
     */
    public static void report(long deviceId, String fields) {
        send("report", String.valueOf(deviceId), fields);
    }

    public static void online(long deviceId, boolean online) {
        send("online", String.valueOf(deviceId), String.valueOf(online));
    }

    /**
     * Custom data for the subscribers of topic (subDomain, type, key); value is JSON text.
     */
    public static void publish(String subDomain, String type, String key, String value) {
        send("publish", subDomain, type, key, value);
    }

    /**
     * One reading for area at time (ms).
     */
    public static void weather(String area, long time, int pm25, int aqi, double temperature, int humidity) {
        send("weather", area, String.valueOf(time), String.valueOf(pm25), String.valueOf(aqi), String.valueOf(temperature),
                String.valueOf(humidity));
    }

    /**
     * A firmware version of otaType for the devices of subDomain.
     */
    public static void release(String subDomain, int otaType, String version, int otaMode, String upgradeLog) {
        send("release", subDomain, String.valueOf(otaType), version, String.valueOf(otaMode), upgradeLog);
    }

    /**
     * The user's access token expires on the cloud before the time the app was told.
     */
    public static void tokenExpires(long userId) {
        send("expire", String.valueOf(userId));
    }

    /**
     * The pages the cloud serves from now on under a content type (a JSON array).
     */
    public static void content(String type, String pages) {
        send("content", type, pages);
    }

    @SuppressWarnings("unchecked")
    private static void send(String... event) {
        ((Consumer<String[]>) System.getProperties().get(HANDLER)).accept(event);
    }

    private static void apply(String[] a) {
        synchronized (STATE) {
            try {
                switch (a[0]) {
                    case "report": {
                        CloudState.Device d = STATE.device(Long.parseLong(a[1]));
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(a[2]).getAsJsonObject().entrySet()) {
                            d.record.add(e.getKey(), e.getValue());
                        }
                        d.info.addProperty("lastOnlineTime", System.currentTimeMillis());
                        CloudStub.gateway.recordChanged(d);
                        break;
                    }
                    case "online": {
                        CloudState.Device d = STATE.device(Long.parseLong(a[1]));
                        d.status = Boolean.parseBoolean(a[2]) ? 1 : 0;
                        d.info.addProperty("lastOnlineTime", System.currentTimeMillis());
                        DeviceDataRoutes.statusChanged(d);
                        break;
                    }
                    case "publish": {
                        JsonObject data = new JsonObject();
                        data.addProperty("type", a[2]);
                        data.addProperty("key", a[3]);
                        data.addProperty("value", a[4]);
                        CloudStub.gateway.push(user -> true, a[2], a[3]::equals, "customData", a[1], data);
                        break;
                    }
                    case "weather":
                        WeatherRoutes.add(a[1], Long.parseLong(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]),
                                Double.parseDouble(a[5]), Integer.parseInt(a[6]));
                        break;
                    case "content":
                        STATE.seed.getAsJsonObject("content").add(a[1], JsonParser.parseString(a[2]));
                        break;
                    case "release":
                        OtaRoutes.release(a[1], Integer.parseInt(a[2]), a[3], Integer.parseInt(a[4]), a[5]);
                        break;
                    case "expire":
                        STATE.users.get(Long.parseLong(a[1])).tokenExpire = System.currentTimeMillis() - 1;
                        break;
                }
            } catch (CloudError e) {
                throw new IllegalArgumentException(e.getMessage(), e);
            }
        }
    }
}
