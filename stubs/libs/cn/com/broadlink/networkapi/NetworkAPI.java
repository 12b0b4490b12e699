// Stand-in for Broadlink's network library (not served): called members only. Calls take and
// give JSON text; a reply has "status" (0 success) and "msg". The SSID and password go over the
// stand-in radio (stubs.radio.Radio); a device's acknowledgement is the success.
package cn.com.broadlink.networkapi;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.radio.Radio;

public class NetworkAPI {
    private static final int DEFAULT_EASY_CONFIG_TIMEOUT_S = 75;
    private static final long INTERVAL_MS = 100;
    private static NetworkAPI instance;

    private volatile boolean cancelled;

    public static synchronized NetworkAPI getInstanceBLNetwork(Context context) {
        if (instance == null) {
            instance = new NetworkAPI();
        }
        return instance;
    }

    /**
     * descStr: {ssid, password, timeout (s)}. Blocks until a device joins, the timeout passes or
     * deviceEasyConfigCancel() is called.
     */
    public String deviceEasyConfig(String descStr) {
        cancelled = false;
        try {
            JSONObject desc = new JSONObject(descStr);
            String ssid = desc.getString("ssid");
            String password = desc.optString("password");
            long end = System.currentTimeMillis() + desc.optInt("timeout", DEFAULT_EASY_CONFIG_TIMEOUT_S) * 1000L;
            while (!cancelled && System.currentTimeMillis() < end) {
                if (sendToDevice(ssid, password)) {
                    return reply(0, "success");
                }
                Thread.sleep(INTERVAL_MS);
            }
            return reply(-1, cancelled ? "cancelled" : "timeout");
        } catch (JSONException e) {
            return reply(-1, "invalid parameters");
        } catch (InterruptedException e) {
            return reply(-1, "interrupted");
        }
    }

    public String deviceEasyConfigCancel() {
        cancelled = true;
        return reply(0, "success");
    }

    /**
     * descStr: {ssid, password, type}, sent to a device whose AP the phone has joined.
     */
    public String deviceAPConfig(String descStr) {
        try {
            JSONObject desc = new JSONObject(descStr);
            return sendToDevice(desc.getString("ssid"), desc.optString("password"))
                    ? reply(0, "success") : reply(-1, "no device answered");
        } catch (JSONException e) {
            return reply(-1, "invalid parameters");
        }
    }

    /**
     * The one place the SSID and password leave for the device; true when it acknowledged them.
     */
    private boolean sendToDevice(String ssid, String password) {
        return Radio.send(ssid, password);
    }

    private static String reply(int status, String msg) {
        try {
            return new JSONObject().put("status", status).put("msg", msg).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
