package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import static com.dalrerel.suporairclear.AppCloud.click;
import static com.dalrerel.suporairclear.AppCloud.idle;
import static com.dalrerel.suporairclear.AppCloud.logIn;
import static com.dalrerel.suporairclear.AppCloud.phoneOn;
import static com.dalrerel.suporairclear.AppCloud.unbindAll;
import static com.dalrerel.suporairclear.AppCloud.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACUserDevice;
import com.dalrerel.suporairclear.AppCloud;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.activity.APAddDeviceActivity;
import com.dalrerel.suporairclear.config.DeviceTypebean;
import com.velrario.PermissionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.purifier.Purifier;

/**
 * The AP-mode flow, logged in against the cloud stand-in, with the purifier stand-in as its own
 * access point. The phone's Wi-Fi is the host's: the test moves it between the home network and
 * the purifier's, as the user and Android would.
 */
@RunWith(RobolectricTestRunner.class)
public class APLinkFlowTest {
    private static final String HOME = "HomeNet";
    private Application app;
    private Purifier purifier;
    private ActivityController<APAddDeviceActivity> controller;
    private APAddDeviceActivity activity;

    @Before
    public void setUp() throws Exception {
        purifier = Purifier.start();
        purifier.passwords.put(HOME, "secret");
        purifier.leave();
        app = RuntimeEnvironment.getApplication();
        logIn(HOME);
    }

    /**
     * Closing the screen stops its linking, and the purifier is let go, so that nothing of this
     * test reaches the next.
     */
    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        unbindAll();
        purifier.passwords.clear();
    }

    @Test
    public void apFlowConfiguresBindsAndNamesThePurifier() throws Exception {
        startToPassword();
        typePassword("secret");
        until(() -> shown("P11Fragment") != null);
        assertEquals(HOME, purifier.ssid);
        click(((WifiConnectFragment) shown("P11Fragment")).actionButton);
        DeviceNameFragment naming = (DeviceNameFragment) shown("P12Fragment");
        ((EditText) naming.getView().findViewById(R.id.name_input)).setText("Bedroom");
        click(naming.getView().findViewById(R.id.action_button));
        until(() -> shown("P13Fragment") != null);
        ACUserDevice device = AppCloud.<List<ACUserDevice>>result(cb -> AC.bindMgr().listDevicesWithStatus(cb)).get(0);
        assertEquals(purifier.physicalDeviceId, device.getPhysicalDeviceId());
        assertEquals("Bedroom", device.getName());
        click(((WifiConnectFragment) shown("P13Fragment")).actionButton);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordEndsOnTheFailurePageAndRetryGoesBack() throws Exception {
        startToPassword();
        typePassword("wrong");
        // No purifier joins the home network, so none is found: the minute runs out.
        until(() -> {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            return shown("P14Fragment") != null;
        });
        assertNull(purifier.ssid);
        click(shown("P14Fragment").getView().findViewById(R.id.action_button));
        assertNotNull(shown("P5Fragment"));
    }

    @Test
    public void unreachablePurifierEndsOnTheFailurePage() throws Exception {
        startToPassword();
        purifier.join("Elsewhere", "x");
        typePassword("secret");
        until(() -> shown("P14Fragment") != null);
        assertEquals("Elsewhere", purifier.ssid);
    }

    /**
     * From the appliance list to the password page; the storage permission is refused once.
     */
    private void startToPassword() throws Exception {
        controller = Robolectric.buildActivity(APAddDeviceActivity.class).setup();
        activity = controller.get();
        ApplianceFragment appliances = (ApplianceFragment) shown("P3Fragment");
        until(() -> appliances.deviceTypeView.getCount() > 0);
        ListView list = (ListView) appliances.deviceTypeView;
        assertEquals("Pure Air XL", ((DeviceTypebean) list.getItemAtPosition(0)).getDeviceName());
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        PpermissionFragment permissions = (PpermissionFragment) shown(PpermissionFragment.TAG);
        assertFalse(permissions.btnNext.isEnabled());
        answer(permissions.btnWifi, Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        assertEquals(View.VISIBLE, permissions.btnWifi.getVisibility());
        answer(permissions.btnWifi, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        answer(permissions.btnLocation, Manifest.permission.ACCESS_FINE_LOCATION, true);
        assertEquals(View.GONE, permissions.btnWifi.getVisibility());
        assertTrue(permissions.btnNext.isEnabled());
        click(permissions.btnNext);
        click(((WifiConnectFragment) shown(DeviceConfigFragment.TAG)).actionButton);
        click(((WifiConnectFragment) shown("P5Fragment")).actionButton);
        click(((WifiConnectFragment) shown("P6Fragment")).actionButton);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNotNull(shown("P7Fragment"));
        phoneOn("Purifier-0001");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        click(((WifiConnectFragment) shown("P8Fragment")).actionButton);
        assertNotNull(shown("P9Fragment"));
    }

    /**
     * Types the password and goes on; once the phone is asked to join the home network, it does.
     */
    private void typePassword(String password) throws Exception {
        WifiPasswordFragment page = (WifiPasswordFragment) shown("P9Fragment");
        ((EditText) page.getView().findViewById(R.id.password_input)).setText(password);
        click(page.getView().findViewById(R.id.action_button));
        assertNotNull(shown("P10Fragment"));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        until(() -> !wifi.getConfiguredNetworks().isEmpty() || shown("P14Fragment") != null);
        phoneOn(HOME);
    }

    /**
     * The system dialog's answer for one permission, after a tap on its button.
     */
    private void answer(View button, String permission, boolean granted) {
        click(button);
        if (granted) {
            shadowOf(app).grantPermissions(permission);
        }
        PermissionFragment fragment = (PermissionFragment) activity.getFragmentManager().findFragmentByTag("PermissionRequester");
        if (fragment.hasSubject(permission)) {
            fragment.onRequestPermissionsResult(42, new String[]{permission},
                    new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        }
        idle();
    }

    private Fragment shown(String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible() ? f : null;
    }
}
