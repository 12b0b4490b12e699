// Stands for the cloud: the HTTP router the SDK posts service calls to and the WebSocket gateway it
// keeps open, answering from accounts, devices and bindings held in memory.
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start with {@link #start()} (addresses from src/main/res/values/config.xml) or from main. Routes
 * are kept in one registry of (service, method) -> {@link Route}; each service's class adds its own.
 */
public final class CloudStub {

    /**
     * Who may call a route: anyone, a signed user with a live token, or a signed user whose token
     * may have expired (the token refresh).
     */
    enum Auth { NONE, USER, REFRESH }

    static final CloudState STATE = new CloudState();
    static Gateway gateway;
    private static final Map<String, Auth> AUTH = new HashMap<>();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static HttpServer http;

    private CloudStub() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 2) {
            start(args[0], args[1]);
        } else {
            start();
        }
        System.out.println("cloud stand-in on " + http.getAddress() + " and " + gateway.getAddress());
    }

    /**
     * Starts once, with the settings file's HTTPS server ({@link SettingsServer}); later calls
     * only bring that server back if it was taken down.
     */
    public static void start() throws Exception {
        String config = new String(Files.readAllBytes(Paths.get("src/main/res/values/config.xml")), StandardCharsets.UTF_8);
        start(setting(config, "cloud_router_addr"), setting(config, "cloud_gateway_addr"));
        SettingsServer.set(true, setting(config, "setting_json_url"));
    }

    public static synchronized void start(String routerAddr, String gatewayAddr) throws Exception {
        // Each Robolectric sandbox loads its own copy of this class; the first one started serves the JVM.
        if (http != null || Boolean.getBoolean("stubs.cloud.started")) {
            return;
        }
        STATE.loadSeed(Paths.get("stubs/cloud-seed.json"));
        AccountRoutes.register();
        BindRoutes.register();
        ContentRoutes.register();
        CityRoutes.register();
        MessageRoutes.register();
        DeviceRoutes.register();
        WarehouseRoutes.register();
        DeviceDataRoutes.register();
        TimerRoutes.register();
        OtaRoutes.register();
        WeatherRoutes.register();
        RankingRoutes.register();
        FeedbackRoutes.register();
        ProductRoutes.register();
        CloudEvents.register();
        URI router = URI.create(routerAddr);
        URI gw = URI.create(gatewayAddr);
        gateway = new Gateway(new InetSocketAddress(gw.getHost(), gw.getPort()));
        gateway.startAndWait();
        http = HttpServer.create(new InetSocketAddress(router.getHost(), router.getPort()), 0);
        http.createContext("/", CloudStub::serve);
        FileRoutes.register(http, routerAddr);
        http.start();
        System.setProperty("stubs.cloud.started", "true");
    }

    /**
     * The city of cities ({country, province, city, latitude, longitude}) nearest to lat, lng; the
     * geocoder stand-in answers with it too.
     */
    public static JsonObject nearestCity(JsonArray cities, double lat, double lng) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : cities) {
            JsonObject c = e.getAsJsonObject();
            double dLat = c.get("latitude").getAsDouble() - lat;
            double dLng = c.get("longitude").getAsDouble() - lng;
            if (dLat * dLat + dLng * dLng < bestDistance) {
                bestDistance = dLat * dLat + dLng * dLng;
                best = c;
            }
        }
        return best;
    }

    /**
     * Mails account (after resetPassword, the new password): the last mail is kept as the JVM
     * property stubs.cloud.mail.ACCOUNT, which every sandbox sees.
     */
    static void sendMail(String account, String text) {
        System.setProperty("stubs.cloud.mail." + account, text);
    }

    static void route(String service, String method, Auth auth, Route route) {
        AUTH.put(service + "/" + method, auth);
        ROUTES.put(service + "/" + method, route);
    }

    private static String setting(String config, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"[^>]*>([^<]*)<").matcher(config);
        if (!m.find()) {
            throw new IllegalStateException(name + " not in config.xml");
        }
        return m.group(1).trim();
    }

    /**
     * POST /{service}/v{version}/{method}; the version is not looked at.
     */
    private static void serve(HttpExchange exchange) throws IOException {
        JsonObject reply;
        int status = 200;
        try {
            String[] path = exchange.getRequestURI().getPath().split("/");
            String key = path.length == 4 ? path[1] + "/" + path[3] : "";
            Route route = ROUTES.get(key);
            if (route == null) {
                throw new CloudError(1999, "service not found", exchange.getRequestURI().getPath());
            }
            Headers h = exchange.getRequestHeaders();
            byte[] raw = exchange.getRequestBody().readAllBytes();
            boolean stream = "application/octet-stream".equals(h.getFirst("Content-Type"));
            String fields = stream ? h.getFirst("X-Zc-Object") : new String(raw, StandardCharsets.UTF_8);
            synchronized (STATE) {
                try {
                    JsonObject body = fields == null || fields.isEmpty() ? new JsonObject() : JsonParser.parseString(fields).getAsJsonObject();
                    CloudState.User user = null;
                    if (AUTH.get(key) != Auth.NONE) {
                        String userId = h.getFirst("X-Zc-User-Id");
                        if (userId == null) {
                            throw new CloudError(3516, "invalid signature", "unsigned call to " + key);
                        }
                        try {
                            user = STATE.verify(Long.parseLong(userId), h.getFirst("X-Zc-Timeout"), h.getFirst("X-Zc-Timestamp"),
                                    h.getFirst("X-Zc-Nonce"), h.getFirst("X-Zc-User-Signature"), AUTH.get(key) == Auth.REFRESH);
                        } catch (CloudError e) {
                            // The app's own service answers a token that is no live session with its own code.
                            throw path[1].equals("dcp") ? new CloudError(8888, "token invalid", e.getMessage()) : e;
                        }
                    }
                    reply = route.handle(new Route.Call(user, h.getFirst("X-Zc-Sub-Domain"), body, raw));
                } catch (RuntimeException e) {
                    // A missing or mistyped field.
                    throw new CloudError(1993, "invalid parameters", String.valueOf(e));
                }
            }
        } catch (CloudError e) {
            status = 400;
            reply = e.toJson();
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
