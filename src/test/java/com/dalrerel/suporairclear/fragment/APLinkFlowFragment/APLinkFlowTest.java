/*
 * Walks the AP-mode add-device flow page by page, finding each page by its fragment tag only while
 * it is visible and clicking its action button as a user would. setUp gives the purifier the home
 * network's password, takes it off any network and logs in on HOME. startToPassword covers the
 * appliance list, the permission page when it appears, and the steps that put the phone on the
 * purifier's own network; typePassword sends the network's password and moves the phone onto that
 * network once the flow asks; add then names the device and waits for home to show it. tearDown
 * destroys the latest screen and unbinds every device so tests stay independent.
 */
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACUserDevice;
import com.dalrerel.suporairclear.AppCloud;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.activity.APAddDeviceActivity;
import com.dalrerel.suporairclear.activity.MainActivity;
import com.dalrerel.suporairclear.config.ConstantCache;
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
import org.robolectric.shadows.ShadowDialog;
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
    /**
     * Name of the home network; setUp stores the one password the purifier knows for it.
     */
    private static final String HOME = "HomeNet";
    private Application app;
    private Purifier purifier;
    private ActivityController<APAddDeviceActivity> controller;
    private APAddDeviceActivity activity;

    @Before
    public void setUp() throws Exception {
        purifier = Purifier.start();
        // The only credentials the purifier is given, so another password leaves it off HOME.
        purifier.passwords.put(HOME, "secret");
        // Takes the purifier off any network so each test starts with it on its own access point.
        purifier.leave();
        app = RuntimeEnvironment.getApplication();
        logIn(HOME);
    }

    /**
     * Closing the screen stops its linking, the purifier is let go and home's push connection
     * closed, so that nothing of this test reaches the next.
     */
    @After
    public void tearDown() throws Exception {
        // controller is set by startToPassword, which every test reaches; it is always the latest
        // add screen built.
        controller.pause().stop().destroy();
        unbindAll();
        purifier.passwords.clear();
        AC.pushMgr().disconnect();
    }

    /**
     * Added, shown on home and removed there; then, in the same run, reset to its access point and
     * added again from another network.
     */
    @Test
    public void apFlowConfiguresBindsAndNamesThePurifierTwice() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        add(home, HOME, "secret", "Bedroom");
        // The new user owns only this device, so index 0 is it; matching the physical id proves
        // the purifier itself was bound.
        ACUserDevice device = AppCloud.<List<ACUserDevice>>result(cb -> AC.bindMgr().listDevicesWithStatus(cb)).get(0);
        assertEquals(purifier.physicalDeviceId, device.getPhysicalDeviceId());
        // The first add's screen is destroyed here because the second add builds a new controller
        // and replaces the field.
        controller.pause().stop().destroy();
        // currentFragment is static on MainActivity and holds the home page that shows the added
        // device.
        MainActivity.currentFragment.getView().findViewById(R.id.home_remove).performClick();
        // Confirming the dialog removes the device; home then shows its empty view.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive).performClick();
        until(() -> home.findViewById(R.id.main_empty).getVisibility() == View.VISIBLE);
        // The purifier leaves the home network and the phone moves to another one before the
        // second add.
        purifier.leave();
        phoneOn("Neighbour");
        add(home, "Neighbour", "other", "Office");
    }

    @Test
    public void wrongPasswordEndsOnTheFailurePageAndRetryGoesBack() throws Exception {
        startToPassword();
        // HOME's stored password is "secret", so "wrong" keeps the purifier from joining.
        typePassword(HOME, "wrong");
        // No purifier joins the home network, so none is found: the minute runs out.
        until(() -> {
            // Each poll moves the main looper five seconds ahead, so the flow's timeout passes in
            // test time rather than real time.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            return shown("P14Fragment") != null;
        });
        // The purifier never joined any network.
        assertNull(purifier.ssid);
        click(shown("P14Fragment").getView().findViewById(R.id.action_button));
        // Retry goes back to the P5 page, the start of the access-point steps.
        assertNotNull(shown("P5Fragment"));
    }

    @Test
    public void unreachablePurifierEndsOnTheFailurePage() throws Exception {
        startToPassword();
        // The purifier is already on another network, so after the password it is not on HOME and
        // cannot be reached there.
        purifier.join("Elsewhere", "x");
        typePassword(HOME, "secret");
        until(() -> shown("P14Fragment") != null);
        assertEquals("Elsewhere", purifier.ssid);
    }

    /**
     * Through the flow on network, the new device named name; home, loaded again, shows it.
     */
    private void add(MainActivity home, String network, String password, String name) throws Exception {
        startToPassword();
        typePassword(network, password);
        // P11 appears once the purifier is found on the network.
        until(() -> shown("P11Fragment") != null);
        assertEquals(network, purifier.ssid);
        // The pages are cast to WifiConnectFragment because they share its actionButton field.
        click(((WifiConnectFragment) shown("P11Fragment")).actionButton);
        DeviceNameFragment naming = (DeviceNameFragment) shown("P12Fragment");
        ((EditText) naming.getView().findViewById(R.id.name_input)).setText(name);
        click(naming.getView().findViewById(R.id.action_button));
        until(() -> shown("P13Fragment") != null);
        assertEquals(activity.getString(R.string.congratulations), title());
        click(((WifiConnectFragment) shown("P13Fragment")).actionButton);
        // The last button closes the add screen.
        assertTrue(activity.isFinishing());
        // Cleared so the wait below can tell when home has read the new device's record afresh.
        ConstantCache.deviceStatusList.clear();
        // reload makes home fetch the device list again.
        home.reload();
        until(() -> MainActivity.currentFragment != null && MainActivity.currentFragment.getView() != null
                && name.equals(((TextView) MainActivity.currentFragment.getView().findViewById(R.id.home_name)).getText().toString()));
        // The page has read the device's record before the user goes on.
        until(() -> !ConstantCache.deviceStatusList.isEmpty());
    }

    /**
     * From the appliance list to the password page; the storage permission is refused once, and
     * a later add in the run is not asked again.
     */
    private void startToPassword() throws Exception {
        // Each call builds a new controller and replaces both fields, so tearDown destroys only
        // the latest one.
        controller = Robolectric.buildActivity(APAddDeviceActivity.class).setup();
        activity = controller.get();
        ApplianceFragment appliances = (ApplianceFragment) shown("P3Fragment");
        assertEquals(activity.getString(R.string.airal_account_add_device_title), title());
        // The appliance types are filled after the screen loads, so this waits for at least one.
        until(() -> appliances.deviceTypeView.getCount() > 0);
        ListView list = (ListView) appliances.deviceTypeView;
        assertEquals("Pure Air XL", ((DeviceTypebean) list.getItemAtPosition(0)).getDeviceName());
        // performItemClick on the first child acts as a tap on the first appliance.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        // The permission page only appears while permissions are missing; granted permissions stay
        // on the application for the rest of the run, so a later add skips this block.
        PpermissionFragment permissions = (PpermissionFragment) shown(PpermissionFragment.TAG);
        if (permissions != null) {
            // Next stays disabled until the permissions are granted.
            assertFalse(permissions.btnNext.isEnabled());
            // After the refusal btnWifi stays visible so the user can ask again; once both are
            // granted it is hidden.
            answer(permissions.btnWifi, Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
            assertEquals(View.VISIBLE, permissions.btnWifi.getVisibility());
            answer(permissions.btnWifi, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            answer(permissions.btnLocation, Manifest.permission.ACCESS_FINE_LOCATION, true);
            assertEquals(View.GONE, permissions.btnWifi.getVisibility());
            click(permissions.btnNext);
        }
        // Each click moves one page on: the DeviceConfigFragment page, then P5 and P6.
        click(((WifiConnectFragment) shown(DeviceConfigFragment.TAG)).actionButton);
        click(((WifiConnectFragment) shown("P5Fragment")).actionButton);
        click(((WifiConnectFragment) shown("P6Fragment")).actionButton);
        // P6 sends the user to the system Wi-Fi settings to join the purifier's network.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Half a second of looper time lets the flow show P7 after sending the user away.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNotNull(shown("P7Fragment"));
        // With the phone now on the purifier's access point, the connectivity broadcast Android
        // would send lets the flow notice and go on to P8.
        phoneOn("Purifier-0001");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        click(((WifiConnectFragment) shown("P8Fragment")).actionButton);
        assertNotNull(shown("P9Fragment"));
    }

    /**
     * Types the password and goes on; once the phone is asked to join the network, it does.
     */
    private void typePassword(String network, String password) throws Exception {
        WifiPasswordFragment page = (WifiPasswordFragment) shown("P9Fragment");
        assertEquals(activity.getString(R.string.ap_wifi_password_title), title());
        ((EditText) page.getView().findViewById(R.id.password_input)).setText(password);
        click(page.getView().findViewById(R.id.action_button));
        // P10 is the page that waits while the purifier and phone move networks.
        assertNotNull(shown("P10Fragment"));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The flow must add the network to the phone's configured list before the phone joins it;
        // the wait also ends if the flow fails first. Configured SSIDs are kept in quotes.
        until(() -> wifi.getConfiguredNetworks().stream().anyMatch(c -> c.SSID.equals("\"" + network + "\""))
                || shown("P14Fragment") != null);
        // Joins the network, as Android would once asked; if the flow already failed, the phone is
        // moved anyway.
        phoneOn(network);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.title_text)).getText().toString();
    }

    /**
     * The system dialog's answer for one permission, after a tap on its button.
     */
    private void answer(View button, String permission, boolean granted) {
        // Tapping starts the request; granting on the shadow first makes later permission checks
        // agree with the answer given.
        click(button);
        if (granted) {
            shadowOf(app).grantPermissions(permission);
        }
        // The requester is found by tag in the activity's platform fragment manager, not the
        // support one used for the pages.
        PermissionFragment fragment = (PermissionFragment) activity.getFragmentManager().findFragmentByTag("PermissionRequester");
        // The result is only delivered while the requester is still waiting for this permission.
        if (fragment.hasSubject(permission)) {
            fragment.onRequestPermissionsResult(42, new String[]{permission},
                    new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        }
        // Idling lets the permission page update its buttons before the caller checks them.
        idle();
    }

    private Fragment shown(String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A page that exists but is hidden returns null, so an earlier page left in the manager
        // never counts as shown.
        return f != null && f.isVisible() ? f : null;
    }
}
