// Stand-in for the Umeng push library's PushAgent (not served): called members only.
// There is no push service here, so the device never registers and aliases cannot be set.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private boolean enabled;
    private boolean debugMode;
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

    public void onAppStart() {
    }

    /**
     * Registration needs the push service, which is not here.
     */
    public boolean isRegistered() {
        return false;
    }

    /**
     * An alias is set on the push service for the registered device; unregistered, it fails.
     */
    public boolean addAlias(String alias, String aliasType) {
        return isRegistered();
    }

    public boolean removeAlias(String alias, String aliasType) {
        return isRegistered();
    }

    public void setMessageHandler(UHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }
}
