// Stands for the air purifier on the LAN: it takes a Wi-Fi network over its access point or from a
// provisioning library's radio, then answers the SDK's LAN calls from the state it keeps.
package stubs.purifier;

import com.bradalin.cloudservice.LocalMessage;
import com.bradalin.service.ACException;
import com.bradalin.utils.AesUtil;
import com.bradalin.utils.Crc16Util;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start with {@link #start()} or from main; its address (also the LAN broadcast address) and the
 * cloud router come from src/main/res/values/config.xml. Until it has joined a network it is only
 * its own access point: it lists the networks it sees (code 1) and takes a set-Wi-Fi frame (code
 * 2), which is also what the provisioning stand-ins' radio carries. Once joined it connects to the
 * cloud for its AES key, answers a find (code 30 on UDP 7689, reply 31 to 8689) and the status
 * probe (code 3), takes commands (codes 64 to 199, encrypted) over TCP 9689, UDP 6689 and HTTP
 * 9200, and after a subscription (code 41) pushes its state (code 200) to UDP 8690.
 */
public final class Purifier {
    /**
     * Frame version: above 4, the phone confirms a found device with the status probe.
     */
    private static final int VERSION = 5;
    private static final int GET_WIFI = 1, SET_WIFI = 2, STATUS = 3, FIND = 30, FIND_REPLY = 31, SUBSCRIBE = 41, PUSH = 200;
    private static final int ON_LAN = 1, ON_CLOUD = 6;
    private static final int DYNAMIC_ENCRYPTION = 2;
    private static final byte[] ALIAS = "Purifier".getBytes();
    private static Purifier running;

    public final String physicalDeviceId = "PURIFIER0001";
    public final long subDomainId = 1;
    /**
     * How the phone is told to control it: 0 TCP, 1 UDP, 2 HTTP.
     */
    public volatile int lanMode;
    /**
     * The networks its radio sees: SSID and level.
     */
    public final Map<String, Integer> networks = new LinkedHashMap<>();
    /**
     * The passwords of the networks that have one set here: given another, it acknowledges the
     * frame but fails to join, as a real one does. Any other network takes what it is given.
     */
    public final Map<String, String> passwords = new LinkedHashMap<>();
    /**
     * What it is set to and what it measures, under the app's command names: on_off, model, light,
     * anion, pm25.
     */
    public final JsonObject state = new JsonObject();
    /**
     * The network it was given; null while it is its own access point.
     */
    public volatile String ssid, password;
    private volatile String aesKey;
    private InetAddress subscriber;
    private long subscribedUntil, pushIntervalMs = 2000;
    private final InetAddress addr;
    private final String router;
    private final DatagramSocket broadcast;

    private Purifier(InetAddress addr, String router) throws IOException {
        this.addr = addr;
        this.router = router;
        networks.put("HomeNet", 78);
        networks.put("Neighbour", 35);
        state.addProperty("on_off", 1);
        state.addProperty("model", 1);
        state.addProperty("light", 1);
        state.addProperty("anion", 0);
        state.addProperty("pm25", 35);
        broadcast = new DatagramSocket(new InetSocketAddress(addr, 7689));
        DatagramSocket unicast = new DatagramSocket(new InetSocketAddress(addr, 6689));
        ServerSocket tcp = new ServerSocket(9689, 50, addr);
        HttpServer http = HttpServer.create(new InetSocketAddress(addr, 9200), 0);
        http.createContext("/appGetLanData", exchange -> {
            byte[] reply = answer(exchange.getRequestBody().readAllBytes(), exchange.getRemoteAddress().getAddress());
            // The reply goes chunked, without a length, as a device's small server may send it.
            exchange.sendResponseHeaders(reply != null ? 200 : 400, reply != null ? 0 : -1);
            try (OutputStream os = exchange.getResponseBody()) {
                if (reply != null) {
                    os.write(reply);
                }
            }
        });
        http.start();
        daemon(() -> serve(broadcast, 8689));
        daemon(() -> serve(unicast, 0));
        daemon(() -> serveTcp(tcp));
        daemon(this::pushLoop);
    }

    public static void main(String[] args) throws Exception {
        Purifier p = start();
        if (args.length == 2) {
            p.join(args[0], args[1]);
        }
        System.out.println("purifier stand-in on " + p.addr.getHostAddress() + ", network " + p.ssid);
        Thread.currentThread().join();
    }

    /**
     * Starts once; later calls give the running one.
     */
    public static synchronized Purifier start() throws IOException {
        if (running == null) {
            String config = new String(Files.readAllBytes(Paths.get("src/main/res/values/config.xml")), StandardCharsets.UTF_8);
            running = new Purifier(InetAddress.getByName(setting(config, "lan_broadcast_addr")), setting(config, "cloud_router_addr"));
        }
        return running;
    }

    /**
     * Joins the network and connects to the cloud, as after a set-Wi-Fi frame.
     */
    public synchronized void join(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
        aesKey = connect();
    }

    /**
     * Leaves the network and is its own access point again: it goes silent on the LAN.
     */
    public synchronized void leave() {
        ssid = null;
        password = null;
        aesKey = null;
        subscriber = null;
    }

    private static String setting(String config, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"[^>]*>([^<]*)<").matcher(config);
        if (!m.find()) {
            throw new IllegalStateException(name + " not in config.xml");
        }
        return m.group(1).trim();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "purifier");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Answers each datagram to its sender, at replyPort when not 0.
     */
    private void serve(DatagramSocket socket, int replyPort) {
        byte[] buffer = new byte[1024];
        while (true) {
            DatagramPacket p = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(p);
                byte[] reply = answer(Arrays.copyOf(p.getData(), p.getLength()), p.getAddress());
                if (reply != null) {
                    socket.send(new DatagramPacket(reply, reply.length, p.getAddress(), replyPort != 0 ? replyPort : p.getPort()));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * One request per connection; the reply ends when it closes.
     */
    private void serveTcp(ServerSocket server) {
        while (true) {
            try (Socket s = server.accept()) {
                byte[] buffer = new byte[1024];
                int n = s.getInputStream().read(buffer);
                byte[] reply = n > 0 ? answer(Arrays.copyOf(buffer, n), s.getInetAddress()) : null;
                if (reply != null) {
                    s.getOutputStream().write(reply);
                }
            } catch (IOException e) {
                if (server.isClosed()) {
                    return;
                }
            }
        }
    }

    /**
     * The reply to one frame, encrypted when the request was; null for none.
     */
    private byte[] answer(byte[] request, InetAddress from) {
        String key = aesKey;
        try {
            try {
                return handle(LocalMessage.fromBytes(request), from, false);
            } catch (ACException plainFailed) {
                if (key == null) {
                    return null;
                }
                byte[] reply = handle(LocalMessage.fromBytes(AesUtil.decrypt(request, key.getBytes())), from, true);
                return reply != null ? AesUtil.encrypt(reply, key.getBytes()) : null;
            }
        } catch (ACException | GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private synchronized byte[] handle(LocalMessage m, InetAddress from, boolean secured) {
        boolean joined = ssid != null;
        switch (m.msgCode) {
            case GET_WIFI:
                if (joined) {
                    return null;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(networks.size());
                for (Map.Entry<String, Integer> n : networks.entrySet()) {
                    byte[] name = n.getKey().getBytes();
                    out.write(name.length);
                    out.write(n.getValue());
                    out.write(name, 0, name.length);
                }
                return frame(GET_WIFI, out.toByteArray());
            case SET_WIFI:
                if (joined) {
                    return null;
                }
                String network = new String(m.payload, 0, 32).trim(), given = new String(m.payload, 32, 32).trim();
                if (given.equals(passwords.getOrDefault(network, given))) {
                    join(network, given);
                }
                return frame(SET_WIFI, new byte[4]);
            case STATUS:
                // [on/off][state][power][product key x3][alias]
                return joined ? frame(STATUS, ByteBuffer.allocate(6 + ALIAS.length).put((byte) state.get("on_off").getAsInt())
                        .put((byte) (aesKey != null ? ON_CLOUD : ON_LAN)).put(new byte[4]).put(ALIAS).array()) : null;
            case FIND:
                return joined ? frame(FIND_REPLY, info()) : null;
            case SUBSCRIBE:
                // [majorDomainId][2][report duration s][push interval s], shorts
                if (joined) {
                    ByteBuffer b = ByteBuffer.wrap(m.payload);
                    subscriber = from;
                    subscribedUntil = System.currentTimeMillis() + b.getShort(4) * 1000L;
                    pushIntervalMs = b.getShort(6) * 1000L;
                    push();
                }
                return null;
            default:
                if (!joined || !secured || m.msgCode < 64 || m.msgCode >= PUSH) {
                    return null;
                }
                // A command sets the fields it names; the measured pm25 stays.
                JsonObject command = JsonParser.parseString(new String(m.payload, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : command.entrySet()) {
                    if (state.has(e.getKey()) && !e.getKey().equals("pm25")) {
                        state.add(e.getKey(), e.getValue());
                    }
                }
                return frame(m.msgCode, state.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * [IPv4][subDomainId][lanMode][security mode][reserved][n][physicalDeviceId, n bytes]
     */
    private byte[] info() {
        byte[] id = physicalDeviceId.getBytes();
        return ByteBuffer.allocate(16 + id.length).put(addr.getAddress()).putLong(subDomainId).put((byte) lanMode)
                .put((byte) DYNAMIC_ENCRYPTION).put((byte) 0).put((byte) id.length).put(id).array();
    }

    private static byte[] frame(int code, byte[] payload) {
        return ByteBuffer.allocate(payload.length + 4).put((byte) VERSION).put((byte) code)
                .putShort((short) Crc16Util.GetCrc16(payload, payload.length)).put(payload).array();
    }

    private void pushLoop() {
        while (true) {
            try {
                Thread.sleep(pushIntervalMs);
            } catch (InterruptedException e) {
                return;
            }
            push();
        }
    }

    /**
     * [find info][state as JSON] to the subscriber, while the subscription lasts.
     */
    private synchronized void push() {
        if (ssid == null || subscriber == null || System.currentTimeMillis() > subscribedUntil) {
            return;
        }
        byte[] info = info();
        byte[] data = state.toString().getBytes(StandardCharsets.UTF_8);
        byte[] frame = frame(PUSH, ByteBuffer.allocate(info.length + data.length).put(info).put(data).array());
        try {
            broadcast.send(new DatagramPacket(frame, frame.length, subscriber, 8690));
        } catch (IOException ignore) {
            // The phone is gone; the next subscription finds it again.
        }
    }

    /**
     * Asks the cloud for its key (zc-device connect); null when the cloud does not answer.
     */
    private String connect() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(router + "/zc-device/v1/connect").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/json");
            JsonObject body = new JsonObject();
            body.addProperty("physicalDeviceId", physicalDeviceId);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("aesKey").getAsString();
        } catch (IOException e) {
            return null;
        }
    }
}
