// Stand-in for the Umeng push library's PushAgent (served, not at this API): called members only.
// Registration is local: enabled and started, the device gets its token; aliases are kept by type.
package com.umeng.message;

import android.content.Context;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushAgent {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static PushAgent instance;

    private boolean enabled;
    private boolean debugMode;
    /**
     * The device token, empty until registered.
     */
    String deviceToken = "";
    private final Map<String, Set<String>> aliases = new HashMap<>();
    /**
     * These handlers are stored but never called here, whereas the library calls them when a
     * message arrives or a notification is tapped.
     */
    private UHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Registers the device when push is on and it has no token yet.
     */
    public synchronized void onAppStart() {
        // The token is made here from random characters with no server round trip, unlike the
        // Umeng library, which registers with its servers and gets the token asynchronously.
        if (enabled && deviceToken.isEmpty()) {
            SecureRandom random = new SecureRandom();
            StringBuilder token = new StringBuilder();
            for (int i = 0; i < 44; i++) {
                token.append(CHARS.charAt(random.nextInt(CHARS.length())));
            }
            deviceToken = token.toString();
        }
    }

    public synchronized boolean isRegistered() {
        return !deviceToken.isEmpty();
    }

    /**
     * Only a registered device has aliases.
     */
    public synchronized boolean addAlias(String alias, String aliasType) {
        if (!isRegistered()) {
            return false;
        }
        aliases.computeIfAbsent(aliasType, t -> new HashSet<>()).add(alias);
        return true;
    }

    /**
     * False when the device has no such alias.
     */
    public synchronized boolean removeAlias(String alias, String aliasType) {
        return isRegistered() && aliases.getOrDefault(aliasType, new HashSet<>()).remove(alias);
    }

    public void setMessageHandler(UHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }
}
