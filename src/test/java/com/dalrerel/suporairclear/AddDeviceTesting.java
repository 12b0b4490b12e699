package com.dalrerel.suporairclear;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACUserDevice;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the add-device tests share: the cloud stand-in and a logged-in account, the phone's Wi-Fi
 * (the host's), taps, and waiting on the main looper.
 */
public final class AddDeviceTesting {
    private AddDeviceTesting() {
    }

    /**
     * Starts the cloud stand-in, puts the phone on the Wi-Fi network and logs a new account in.
     */
    public static void logIn(String ssid) throws Exception {
        phoneOn(ssid);
        AppCloud.login(AppCloud.newPhone());
    }

    /**
     * The logged-in user removes every device it has.
     */
    public static void unbindAll() throws Exception {
        for (ACUserDevice device : AppCloud.<List<ACUserDevice>>result(cb -> AC.bindMgr().listDevicesWithStatus(cb))) {
            AppCloud.result(cb -> AC.bindMgr().unbindDevice(device.getSubDomain(), device.getDeviceId(), new VoidCallback() {
                @Override
                public void success() {
                    cb.success(null);
                }

                @Override
                public void error(ACException e) {
                    cb.error(e);
                }
            }));
        }
    }

    public static void phoneOn(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(ssid);
        shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    public static void click(View v) {
        assertTrue(v.performClick());
        idle();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the main looper, a quarter second of its clock at a time, until the condition holds
     * (30 s).
     */
    public static void await(BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }
}
