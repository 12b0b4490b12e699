/*
 * Exercises the SDK's LAN features against a running Purifier stub. It covers discovery, pushes
 * and online/offline changes from a local device, commands sent only over the LAN in each of three
 * lan modes, and provisioning by every activator type, AP mode included. Before each test, setUp
 * starts CloudStub and a new purifier, and makes Robolectric report a connected Wi-Fi network
 * named HomeNet on the loopback address. The purifier then joins that network. Provisioning tests
 * make the purifier leave first, and its ssid and password fields then show which credentials
 * reached it.
 */
package com.bradalin.cloudservice;

import static com.dalrerel.suporairclear.AppCloud.done;
import static com.dalrerel.suporairclear.AppCloud.error;
import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static com.dalrerel.suporairclear.AppCloud.result;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.bradalin.service.ACDeviceBind;
import com.bradalin.service.ACDeviceFind;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACException;
import com.bradalin.service.ACWifiInfo;
import com.dalrerel.suporairclear.AppCloud;
import com.dalrerel.suporairclear.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.LockSupport;

import stubs.cloud.CloudStub;
import stubs.purifier.Purifier;

/**
 * The LAN jobs through AC against the purifier stand-in (the cloud stand-in gives it its key and
 * binds it): discovery, local push, local control, and Wi-Fi provisioning of every kind. The phone
 * is on the Wi-Fi network SSID.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDeviceTest {
    private static final String SSID = "HomeNet";
    /**
     * The Robolectric application, used for system services and for the lan_broadcast_addr
     * resource.
     */
    private Application app;
    /**
     * Started anew in every setUp; tests read and change its state, lanMode, ssid, password and
     * networks directly.
     */
    private Purifier purifier;

    @Before
    public void setUp() throws Exception {
        CloudStub.start();
        purifier = Purifier.start();
        app = RuntimeEnvironment.getApplication();
        // Sets a connected TYPE_WIFI network as the active one, so anything that asks
        // ConnectivityManager sees the phone on Wi-Fi.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(SSID);
        // The loopback address puts the phone's Wi-Fi address on the local host, where the
        // purifier started by setUp also runs.
        shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Each test starts with the purifier on HomeNet, so discovery and local control can reach
        // it without provisioning.
        purifier.join(SSID, "secret");
    }

    @Test
    public void findLocalDeviceFindsThePurifierUntilStopped() throws Exception {
        // findLocalDevice is given 60 s but is stopped after 1.5 s. The test expects the callback
        // to deliver the devices found so far at the stop, well before the timeout.
        List<ACDeviceFind> devices = result(cb -> {
            AC.findLocalDevice(60000, cb);
            LockSupport.parkNanos(MILLISECONDS.toNanos(1500));
            AC.stopFindLocalDevice();
        });
        assertEquals(1, devices.size());
        assertEquals(purifier.physicalDeviceId, devices.get(0).getPhysicalDeviceId());
        assertEquals(purifier.subDomainId, devices.get(0).getSubDomainId());
        // The ip reported for the purifier is expected to equal the lan_broadcast_addr resource,
        // not a per-device address.
        assertEquals(app.getString(R.string.lan_broadcast_addr), devices.get(0).getIp());
    }

    @Test
    public void findsWithTooShortATimeoutFail() throws Exception {
        // A 999 ms timeout is rejected at once with IllegalArgumentException, while 1000 ms is
        // accepted, as the linking search on the next lines shows.
        assertThrows(IllegalArgumentException.class, () -> AppCloud.<List<ACDeviceFind>>result(cb -> AC.findLocalDevice(999, cb)));
        purifier.leave();
        // With the purifier off the network nothing answers, so the 1000 ms linking search ends in
        // TIMEOUT instead of a device.
        assertEquals(ACException.TIMEOUT, error(() -> AppCloud.<ACDeviceFind>result(cb -> AC.findLinkingDevice(1000, cb))).getErrorCode());
    }

    @Test
    public void receiverAndObserverGetPushesAndGoingOffline() throws Exception {
        BlockingQueue<String> pushes = new LinkedBlockingQueue<>();
        BlockingQueue<Boolean> changes = new LinkedBlockingQueue<>();
        // Push bodies are decoded as UTF-8 text, so the loop below can look for the new pm25 value
        // in them.
        AC.LocalDataReceiver receiver = (subDomainId, physicalDeviceId, msg) -> pushes.add(new String(msg.getContent(), UTF_8));
        AC.LocalDeviceObserver observer = (device, online) -> changes.add(online);
        AC.registerLocalDeviceObserver(observer);
        AC.registerLocalDataReceiver(receiver);
        try {
                // The first change reported after registering must be the purifier coming online,
                // within 5 s.
                assertEquals(Boolean.TRUE, changes.poll(5, SECONDS));
                synchronized (purifier) {
                    // The change is made while holding the purifier's monitor, and the purifier is
                    // then expected to push its new state.
                    purifier.state.addProperty("pm25", 80);
                }
                String push;
                // Pushes sent before the change still carry the old state, so they are skipped
                // until one shows pm25 at 80. Each wait is capped at 5 s, and a null fails at
                // once.
                do {
                    push = pushes.poll(5, SECONDS);
                    assertNotNull("no push in 5 s", push);
                } while (!push.contains("\"pm25\":80"));
                purifier.leave();
                // Robolectric's clock, which paces the SDK's watch task, moves only when told to: it is
                // run ahead so that the check comes often. The 10 s of silence are real time.
                Boolean online = null;
                // The loop runs at most 200 rounds, each one simulated second plus 100 ms of real
                // polling. If no offline change comes, it gives up after about 20 s of real time.
                for (int i = 0; i < 200 && online == null; i++) {
                    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
                    online = changes.poll(100, MILLISECONDS);
                }
                assertEquals(Boolean.FALSE, online);
        } finally {
            AC.unregisterLocalDataReceiver(receiver);
            AC.unregisterLocalDeviceObserver(observer);
        }
    }

    @Test
    public void commandSentLocallyChangesTheStateOverEachLanMode() throws Exception {
        login(newPhone());
        long deviceId = DeviceCalls.bindDevice(purifier.physicalDeviceId).getDeviceId();
        try {
            // Modes 0, 1 and 2 are each set on the purifier. Discovery must report the mode set,
            // and a local command is then sent in that mode.
            for (int mode = 0; mode < 3; mode++) {
                purifier.lanMode = mode;
                assertEquals(mode, AppCloud.<List<ACDeviceFind>>result(cb -> AC.findLocalDevice(1000, cb)).get(0).getLanMode());
                // Message code 64 carries JSON that sets light to the mode number, so each pass
                // leaves a distinct value to check.
                ACDeviceMsg command = new ACDeviceMsg(64, ("{\"light\":" + mode + "}").getBytes(UTF_8));
                // ONLY_LOCAL keeps the command on the LAN. The reply content is parsed as the
                // purifier's JSON state after the command.
                ACDeviceMsg reply = result(cb -> AC.bindMgr().sendToDeviceWithOption(DeviceCalls.SUB_DOMAIN, deviceId,
                        purifier.physicalDeviceId, command, AC.ONLY_LOCAL, cb));
                JsonObject state = JsonParser.parseString(new String(reply.getContent(), UTF_8)).getAsJsonObject();
                assertEquals("lan mode " + mode, mode, state.get("light").getAsInt());
                // The reply and the purifier's own state must both show the new light value.
                assertEquals("lan mode " + mode, mode, purifier.state.get("light").getAsInt());
            }
        } finally {
            // The purifier is let go, for the next test's user to bind.
            done(cb -> AC.bindMgr().unbindDevice(DeviceCalls.SUB_DOMAIN, deviceId, cb));
        }
    }

    @Test
    public void everyActivatorProvisionsThePurifier() throws Exception {
        // Every activator type except AP, which has its own tests below, provisions the same
        // purifier in turn.
        int[] types = {ACDeviceActivator.HF, ACDeviceActivator.MX, ACDeviceActivator.MX_LEGACY, ACDeviceActivator.QCSNIFFER,
                ACDeviceActivator.ESP8266, ACDeviceActivator.REALTEK, ACDeviceActivator.AI6060H, ACDeviceActivator.BL,
                ACDeviceActivator.QCLTLINK};
        for (int type : types) {
            // Frames the last activator had on the way may still arrive; the purifier waits them out.
            do {
                purifier.leave();
                Thread.sleep(300);
            } while (purifier.ssid != null);
            ACDeviceActivator activator = AC.deviceActivator(type);
            // Each type gets its own password, so a match proves this activator's frames set the
            // credentials, not an earlier one's.
            String password = "pass" + type;
            try {
                assertEquals("type " + type, purifier.physicalDeviceId,
                        AppCloud.<ACDeviceBind>result(cb -> activator.startAbleLink(SSID, password, 20000, cb)).getPhysicalDeviceId());
                assertEquals("type " + type, SSID, purifier.ssid);
                assertEquals("type " + type, "pass" + type, purifier.password);
            } finally {
                // Stopped in finally, so an activator whose assertion fails does not keep sending
                // while the next type runs.
                activator.stopAbleLink();
            }
        }
    }

    @Test
    public void realtekStopsSendingAtItsTimeout() throws Exception {
        ACDeviceActivator activator = AC.deviceActivator(ACDeviceActivator.REALTEK);
        try {
            // The purifier, still on its network, lets the frames pass until the 1 s timeout.
            activator.startSmartConfig(SSID, "late", 1000);
            // The 2 s sleep is past the 1000 ms timeout given to startSmartConfig. The 700 ms
            // after the leave gives any late frame time to arrive.
            Thread.sleep(2000);
            purifier.leave();
            Thread.sleep(700);
            assertNull(purifier.ssid);
        } finally {
            activator.stopSmartConfig();
        }
    }

    @Test
    public void apModeListsNetworksAndSetsWifi() throws Exception {
        // AP mode starts from a purifier that is off the network.
        purifier.leave();
        ACDeviceActivator activator = AC.deviceActivator(ACDeviceActivator.AP);
        // The scan must list exactly as many networks as the purifier offers.
        List<ACWifiInfo> networks = result(cb -> activator.searchAvailableWifi(3000, cb));
        assertEquals(purifier.networks.size(), networks.size());
        // A one-element array, so the anonymous callback can record the Boolean it is given.
        boolean[] set = new boolean[1];
        // startApLink takes two callbacks. The anonymous one gets a Boolean for the Wi-Fi
        // settings, and the last one, from result, gets the ACDeviceBind of the linked purifier.
        ACDeviceBind linked = result(cb -> activator.startApLink(SSID, "apsecret", 20000, new PayloadCallback<Boolean>() {
            @Override
            public void success(Boolean ok) {
                set[0] = ok;
            }

            @Override
            public void error(ACException e) {
            }
        }, cb));
        assertTrue(set[0]);
        assertEquals("apsecret", purifier.password);
        assertEquals(purifier.physicalDeviceId, linked.getPhysicalDeviceId());
    }

    @Test
    public void apModeRefusesAPasswordLongerThanTheFrameHolds() {
        ACDeviceActivator activator = AC.deviceActivator(ACDeviceActivator.AP);
        // This 38-character passphrase is meant to exceed the password room in the AP frame.
        String passphrase = "correct horse battery staple 2026 home";
        // Here the result callback sits in the Boolean slot and the last callback is null, so the
        // refusal reaches result as INVALID_PARAMETERS.
        ACException e = error(() -> AppCloud.<Boolean>result(cb -> activator.startApLink(SSID, passphrase, 20000, cb, null)));
        assertEquals(ACException.INVALID_PARAMETERS, e.getErrorCode());
    }
}
