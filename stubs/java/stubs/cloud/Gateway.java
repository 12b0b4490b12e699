// Cloud stand-in: the WebSocket app gateway.
package stubs.cloud;

import static stubs.cloud.CloudStub.STATE;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.LongPredicate;
import java.util.function.Predicate;

/**
 * The app gateway. Text frames are ACSocketManager's {name, seqId, subDomain, signature, payload}
 * (loginWithSign, heartbeat, subscribe, unSubscribe), answered {name, seqId, errCode, error};
 * binary frames are ACPushManager's {header{name, seqId}, verifySign, payload} (loginWithSign,
 * watch, unwatch, heartbeat), answered {name, seqId, errCode, errMsg, errDesc, payload}. A changed
 * device status record goes to the watchers of table "device_status" with primary key
 * {deviceId} and to the subscribers of the device's "zc-property" topic.
 */
final class Gateway extends WebSocketServer {
    static final String DEVICE_TABLE = "device_status";
    /**
     * ACPushTable's update operation.
     */
    static final int OP_UPDATE = 4;

    private final Map<WebSocket, Session> sessions = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private static final class Session {
        long userId;
        final List<JsonObject> topics = new ArrayList<>();
        final List<JsonObject> watches = new ArrayList<>();
    }

    Gateway(InetSocketAddress address) {
        super(address);
    }

    void startAndWait() throws InterruptedException {
        start();
        started.await(5, TimeUnit.SECONDS);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        sessions.put(conn, new Session());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        sessions.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception e) {
        System.err.println("gateway: " + e);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject req = JsonParser.parseString(text).getAsJsonObject();
        String name = req.get("name").getAsString();
        JsonObject reply = new JsonObject();
        reply.addProperty("name", name);
        reply.add("seqId", req.get("seqId"));
        reply.addProperty("errCode", 0);
        try {
            Session s = sessions.get(conn);
            JsonElement payload = req.get("payload");
            synchronized (STATE) {
                switch (name) {
                    case "loginWithSign":
                        s.userId = login(req.getAsJsonObject("signature"), "userId", "signature");
                        break;
                    case "heartbeat":
                        break;
                    case "subscribe":
                        // Every frame is signed; the app's user of the moment is the subscriber.
                        s.userId = login(req.getAsJsonObject("signature"), "userId", "signature");
                        if (!s.topics.contains(payload.getAsJsonObject())) {
                            s.topics.add(payload.getAsJsonObject());
                        }
                        break;
                    case "unSubscribe":
                        loggedIn(s).topics.remove(payload.getAsJsonObject());
                        break;
                    default:
                        throw new CloudError(1999, "service not found", name);
                }
            }
        } catch (CloudError e) {
            reply.addProperty("errCode", e.code);
            reply.addProperty("error", e.error);
        }
        conn.send(reply.toString());
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer bytes) {
        byte[] data = new byte[bytes.remaining()];
        bytes.get(data);
        JsonObject req = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject header = req.getAsJsonObject("header");
        String name = header.get("name").getAsString();
        JsonObject reply = new JsonObject();
        reply.addProperty("name", name);
        // A heartbeat carries no seqId.
        reply.addProperty("seqId", header.has("seqId") ? header.get("seqId").getAsLong() : 0);
        reply.addProperty("errCode", 0);
        reply.add("payload", new JsonObject());
        try {
            Session s = sessions.get(conn);
            synchronized (STATE) {
                switch (name) {
                    case "loginWithSign":
                        s.userId = login(req.getAsJsonObject("verifySign"), "userId", "sign");
                        break;
                    case "heartbeat":
                        break;
                    case "watch":
                        loggedIn(s).watches.add(req.getAsJsonObject("payload"));
                        break;
                    case "unwatch":
                        JsonObject table = req.getAsJsonObject("payload");
                        loggedIn(s).watches.removeIf(w -> w.get("className").equals(table.get("className"))
                                && w.get("primaryKey").equals(table.get("primaryKey")));
                        break;
                    default:
                        throw new CloudError(1999, "service not found", name);
                }
            }
        } catch (CloudError e) {
            reply.addProperty("errCode", e.code);
            reply.addProperty("errMsg", e.error);
            reply.addProperty("errDesc", e.getMessage());
        }
        conn.send(reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sends the device's status record to every session of one of its users that watches or
     * subscribed to it; DeviceDataRoutes then keeps it and pushes the rest. Called with the state's
     * lock held.
     */
    void recordChanged(CloudState.Device d) {
        JsonObject key = new JsonObject();
        key.addProperty("deviceId", d.id);
        for (Map.Entry<WebSocket, Session> e : sessions.entrySet()) {
            Session s = e.getValue();
            if (!d.users.contains(s.userId)) {
                continue;
            }
            for (JsonObject w : s.watches) {
                if (DEVICE_TABLE.equals(w.get("className").getAsString()) && key.equals(w.get("primaryKey"))
                        && (w.get("opType").getAsInt() & OP_UPDATE) != 0) {
                    JsonObject payload = new JsonObject();
                    payload.addProperty("className", DEVICE_TABLE);
                    payload.addProperty("opType", OP_UPDATE);
                    payload.add("data", d.record.deepCopy());
                    JsonObject push = new JsonObject();
                    push.addProperty("name", "data");
                    push.addProperty("seqId", 0);
                    push.addProperty("errCode", 0);
                    push.add("payload", payload);
                    e.getKey().send(push.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            for (JsonObject t : s.topics) {
                if ("zc-property".equals(CloudState.str(t, "type")) && String.valueOf(d.id).equals(CloudState.str(t, "key"))) {
                    JsonObject data = new JsonObject();
                    data.addProperty("type", "zc-property");
                    data.addProperty("key", String.valueOf(d.id));
                    data.addProperty("value", d.record.toString());
                    JsonObject push = new JsonObject();
                    push.addProperty("name", "deviceData");
                    // Never a request's seqId, so no pending request takes it for its reply.
                    push.addProperty("seqId", -1);
                    push.addProperty("errCode", 0);
                    push.addProperty("subDomain", d.subDomain);
                    push.addProperty("payload", data.toString());
                    e.getKey().send(push.toString());
                }
            }
        }
        DeviceDataRoutes.recordChanged(d);
    }

    /**
     * Sends a pushed text frame {name, seqId -1, errCode 0, subDomain, payload (JSON text)} to every
     * session whose user passes users and that subscribed a topic of this type whose key passes
     * keys. Called with the state's lock held.
     */
    void push(LongPredicate users, String type, Predicate<String> keys, String name, String subDomain, JsonObject payload) {
        JsonObject push = new JsonObject();
        push.addProperty("name", name);
        push.addProperty("seqId", -1);
        push.addProperty("errCode", 0);
        push.addProperty("subDomain", subDomain);
        push.addProperty("payload", payload.toString());
        for (Map.Entry<WebSocket, Session> e : sessions.entrySet()) {
            Session s = e.getValue();
            if (s.userId != 0 && users.test(s.userId) && s.topics.stream()
                    .anyMatch(t -> type.equals(CloudState.str(t, "type")) && keys.test(CloudState.str(t, "key")))) {
                e.getKey().send(push.toString());
            }
        }
    }

    private static long login(JsonObject sign, String userIdKey, String signKey) throws CloudError {
        return STATE.verify(sign.get(userIdKey).getAsLong(), CloudState.str(sign, "timeout"), CloudState.str(sign, "timestamp"),
                CloudState.str(sign, "nonce"), CloudState.str(sign, signKey), false).id;
    }

    private static Session loggedIn(Session s) throws CloudError {
        if (s.userId == 0) {
            throw new CloudError(3516, "invalid signature", "log in first");
        }
        return s;
    }
}
