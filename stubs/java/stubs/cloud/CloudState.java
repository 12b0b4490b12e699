// Cloud stand-in: the state the cloud keeps.
package stubs.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * What the cloud knows: accounts with their tokens and profiles, devices with their owner, users
 * and status record, and the seed (content pages, products). Callers hold its lock.
 */
final class CloudState {
    static final long TOKEN_LIFE_MS = 2 * 3600 * 1000L;
    static final long REFRESH_TOKEN_LIFE_MS = 30 * 24 * 3600 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Device> devices = new LinkedHashMap<>();
    JsonObject seed = new JsonObject();
    private long lastUserId;
    private long lastDeviceId;

    static final class User {
        final long id;
        String email, phone, password, nickName, token, refreshToken;
        long tokenExpire, refreshTokenExpire;
        final JsonObject profile = new JsonObject();

        User(long id) {
            this.id = id;
        }
    }

    static final class Device {
        final long id;
        final String physicalDeviceId;
        final String aesKey = random(16);
        String name, subDomain;
        long subDomainId, owner;
        /**
         * 1 online, 0 offline.
         */
        int status = 1;
        /**
         * Bound users, the owner first.
         */
        final Set<Long> users = new LinkedHashSet<>();
        /**
         * The status record the device's commands set and watchers get.
         */
        final JsonObject record = new JsonObject();
        /**
         * What the device gave at activation (devVersion, modVersion, mac, latitude, longitude) and
         * its activeTime and lastOnlineTime (ms).
         */
        final JsonObject info = new JsonObject();
        /**
         * The record after each change, stamped "timestamp" (ms).
         */
        final List<JsonObject> history = new ArrayList<>();

        Device(long id, String physicalDeviceId) {
            this.id = id;
            this.physicalDeviceId = physicalDeviceId;
        }
    }

    void loadSeed(Path file) throws IOException {
        if (Files.exists(file)) {
            seed = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * The user whose email or phone is account, or null.
     */
    User account(String account) {
        for (User u : users.values()) {
            if (account != null && (account.equals(u.email) || account.equals(u.phone))) {
                return u;
            }
        }
        return null;
    }

    User addUser() {
        User u = new User(++lastUserId);
        users.put(u.id, u);
        return u;
    }

    void issueTokens(User u) {
        long now = System.currentTimeMillis();
        u.token = random(32);
        u.tokenExpire = now + TOKEN_LIFE_MS;
        u.refreshToken = random(32);
        u.refreshTokenExpire = now + REFRESH_TOKEN_LIFE_MS;
    }

    Device device(long id) throws CloudError {
        Device d = devices.get(id);
        if (d == null) {
            throw new CloudError(3809, "device not exist", "device " + id);
        }
        return d;
    }

    /**
     * The device known by physicalDeviceId, made when first seen.
     */
    Device device(String physicalDeviceId) {
        for (Device d : devices.values()) {
            if (d.physicalDeviceId.equals(physicalDeviceId)) {
                return d;
            }
        }
        Device d = new Device(++lastDeviceId, physicalDeviceId);
        devices.put(d.id, d);
        return d;
    }

    /**
     * The device, when user is one of its users.
     */
    Device boundDevice(User user, long id) throws CloudError {
        Device d = device(id);
        if (!d.users.contains(user.id)) {
            throw new CloudError(3514, "no access", "user " + user.id + " is not bound to device " + id);
        }
        return d;
    }

    /**
     * The product seeded for subDomain (its sub_domain_name; its sub_domain is the numeric id), or null.
     */
    JsonObject product(String subDomain) {
        if (seed.has("products")) {
            for (JsonElement p : seed.getAsJsonArray("products")) {
                if (p.getAsJsonObject().get("sub_domain_name").getAsString().equals(subDomain)) {
                    return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The user who signed timeout + timestamp + nonce + userId with its access token; an expired
     * token passes only when expiredOk.
     */
    User verify(long userId, String timeout, String timestamp, String nonce, String signature, boolean expiredOk)
            throws CloudError {
        User u = users.get(userId);
        if (u == null || u.token == null || signature == null
                || !signature.equals(hmacSha1(u.token, timeout + timestamp + nonce + userId))) {
            throw new CloudError(3516, "invalid signature", "bad signature for user " + userId);
        }
        if (!expiredOk && u.tokenExpire < System.currentTimeMillis()) {
            throw new CloudError(3515, "access token expired", "token of user " + userId + " expired");
        }
        return u;
    }

    static String hmacSha1(String key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String random(int length) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; i++) {
            s.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return s.toString();
    }

    /**
     * The string under key, or null when absent or JSON null.
     */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
