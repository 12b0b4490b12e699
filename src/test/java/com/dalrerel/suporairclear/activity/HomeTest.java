/*
 * Tests the home screen reached through the real login screen. setUp registers an email account.
 * Each test binds devices through the SDK and records them in devices in bind order. openHome then
 * signs in through the UI and builds MainActivity from the intent that login started. page(i)
 * finds a fragment by devices[i]'s id, so page numbers in the assertions follow bind order.
 * command and dialog wait on the cloud's state and on shown dialogs. tearDown resets the static
 * city and disconnects push so nothing carries over to the next test.
 */
package com.dalrerel.suporairclear.activity;

import static com.dalrerel.suporairclear.AppCloud.done;
import static com.dalrerel.suporairclear.AppCloud.open;
import static com.dalrerel.suporairclear.AppCloud.pick;
import static com.dalrerel.suporairclear.AppCloud.result;
import static com.dalrerel.suporairclear.AppCloud.save;
import static com.dalrerel.suporairclear.AppCloud.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACOTACheckInfo;
import com.bradalin.service.ACOTAUpgradeInfo;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACUserDevice;
import com.bradalin.service.ACUserInfo;
import com.dalrerel.suporairclear.AppCloud;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.application.MainApplication;
import com.dalrerel.suporairclear.common.fragment.HomeFragment;
import com.tordalor.loginmode.activity.LoginActivity;
import com.tordalor.loginmode.activity.MoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.cloud.CloudEvents;
import stubs.cloud.CloudStub;

/**
 * Home against the cloud stand-in, reached through the login screen: one page per bound device,
 * the controls and pushes of a page, an offline device, removal, the firmware prompt, the empty
 * view, and the screens home opens (city choice, More and My devices, the timer popup).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * The sub-domain used for binding, commands, renames and firmware checks.
     */
    private static final String SUB_DOMAIN = "rowentaxl";
    /**
     * The devices bound in this test, in bind order. page(i) looks up the fragment for entry i.
     */
    private final List<ACUserDevice> devices = new ArrayList<>();
    private String account;
    private MainActivity main;
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        CloudStub.start();
        // A unique email address per test, so every test starts with an account that has no
        // devices.
        account = "home" + System.nanoTime() + "@test.example";
        AppCloud.<ACUserInfo>result(cb -> AC.accountMgr().register(account, null, "secret", "Nick", null, cb));
    }

    @After
    public void tearDown() {
        // city is static on MainApplication, so it would otherwise carry over to the next test's
        // home.
        MainApplication.city = null;
        AC.pushMgr().disconnect();
    }

    @Test
    public void twoDevicesShowTheirStatusAndTakeCommandsAndPushes() throws Exception {
        bind("Hall");
        bind("Bedroom");
        openHome();
        // One pager page per bound device.
        assertEquals(2, main.viewPager.getAdapter().getCount());
        // Both devices have just been bound and start Off.
        until(() -> "Off".equals(text(page(0), R.id.home_status)) && "Off".equals(text(page(1), R.id.home_status)));
        assertEquals("Hall", text(page(0), R.id.home_name));
        assertEquals("Bedroom", text(page(1), R.id.home_name));

        command(R.id.home_power, "on_off", 1);
        until(() -> "On".equals(text(page(0), R.id.home_status)));
        command(R.id.home_mode, "model", 1);
        until(() -> "Mode 1".equals(text(page(0), R.id.home_mode)));
        command(R.id.home_light, "light", 1);
        until(() -> "Light on".equals(text(page(0), R.id.home_light)));
        command(R.id.home_anion, "anion", 1);
        until(() -> "Anion on".equals(text(page(0), R.id.home_anion)));
        save(main, "3-home");

        // The device itself turns off: the shown page hears it by push.
        CloudEvents.report(devices.get(0).getDeviceId(), "{\"on_off\":0}");
        until(() -> "Off".equals(text(page(0), R.id.home_status)));
    }

    @Test
    public void offlineDeviceSaysSoAndRemovalLeavesOnePage() throws Exception {
        bind("Hall");
        bind("Bedroom");
        // The second device is taken offline before home opens, so its page loads already showing
        // Offline.
        CloudEvents.online(devices.get(1).getDeviceId(), false);
        openHome();
        until(() -> "Offline".equals(text(page(1), R.id.home_status)));
        page(1).getView().findViewById(R.id.home_power).performClick();
        // A command sent to an offline device ends in the set_failure toast, and the page keeps
        // showing Offline.
        until(() -> main.getString(R.string.set_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Offline", text(page(1), R.id.home_status));

        page(1).getView().findViewById(R.id.home_remove).performClick();
        // The confirmation dialog's message names the device being removed.
        clickPositive(dialog("Bedroom"));
        until(() -> main.viewPager.getAdapter().getCount() == 1);
        // page(0) is still the Hall device, the first entry in devices, which is the one that
        // remains.
        until(() -> "Hall".equals(text(page(0), R.id.home_name)));
    }

    @Test
    public void firmwarePromptConfirmsTheUpgrade() throws Exception {
        bind("Hall");
        // Two releases for this sub-domain, with OTA types 1 and 2.
        CloudEvents.release(SUB_DOMAIN, 1, "9.0.0", 1, "Quieter fan");
        CloudEvents.release(SUB_DOMAIN, 2, "4.0.0", 1, "Steadier Wi-Fi");
        openHome();
        // Only the type 1 release, version 9.0.0, is prompted for.
        until(() -> dialog("9.0.0") != null);
        clickPositive(dialog("9.0.0"));
        // checkUpdate is polled until the first device's type 1 upgrade reports status 1.
        until(() -> upgradeStatus(1) == 1);
        // The user takes upgrades without asking (notifyFlg4): the Wi-Fi module's is confirmed at once.
        until(() -> upgradeStatus(2) == 1);
    }

    @Test
    public void cityPm25ComesWithTheLocation() throws Exception {
        // Records a PM2.5 reading of 80 for SHANGHAI at the current time.
        CloudEvents.weather("SHANGHAI", System.currentTimeMillis(), 80, 110, 21.5, 40);
        openHome();
        // The city is set before the broadcast, so home's location receiver reads it when the
        // broadcast arrives.
        MainApplication.city = "SHANGHAI";
        main.sendBroadcast(new Intent("locationAction"));
        until(() -> "PM2.5 80".equals(((TextView) main.findViewById(R.id.main_pm25)).getText().toString()));
    }

    @Test
    public void cityPickedFromTheCityTextShowsWithItsPm25() throws Exception {
        CloudEvents.weather("Paris", System.currentTimeMillis(), 23, 40, 12.5, 60);
        openHome();
        main.locationText.performClick();
        CountryListActivity countries = open(main, CountryListActivity.class);
        ListView countryList = countries.findViewById(R.id.airal_new_country_list);
        until(() -> countryList.getAdapter() != null);
        pick(countryList, 1);
        CityListActivity cities = open(countries, CityListActivity.class);
        ListView cityList = cities.findViewById(R.id.airal_country_list);
        until(() -> cityList.getAdapter() != null);
        pick(cityList, 0);
        until(() -> "PM2.5 23".equals(main.pm25Text.getText().toString()));
        assertEquals("Paris", main.locationText.getText().toString());
    }

    @Test
    public void closedCountryListLeavesNoLocationReceiver() {
        Robolectric.buildActivity(CountryListActivity.class).setup().destroy();
        // After destroy, nothing is registered for locationAction, so the screen unregistered its
        // receiver.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("locationAction")).isEmpty());
    }

    @Test
    public void myDevicesFromMoreNamesTheModelAndHomeReloadsOnReturn() throws Exception {
        bind("Hall");
        openHome();
        main.findViewById(R.id.title_left).performClick();
        Activity more = open(main, MoreActivity.class);
        more.findViewById(R.id.more_device_row).performClick();
        MyDeviceActivity myDevices = open(more, MyDeviceActivity.class);
        until(() -> myDevices.userAdapter != null && myDevices.userAdapter.getCount() == 1);
        ListView rows = myDevices.findViewById(R.id.lv_my_devices);
        // The row names the device's model, from the models home loaded.
        until(() -> "Pure Air XL".equals(((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.tv_device_name)).getText().toString()));
        // Renames the device through the SDK while home is in the background; the restart below
        // makes home reload and show the new name.
        done(cb -> AC.bindMgr().changeName(SUB_DOMAIN, devices.get(0).getDeviceId(), "Bedroom", cb));
        home.pause().stop().restart().resume();
        until(() -> "Bedroom".equals(text(page(0), R.id.home_name)));
    }

    @Test
    public void longPressOnAPageOpensTheTimerPopupToTheTimers() throws Exception {
        bind("Hall");
        openHome();
        // A long press on the page opens a popup, which the shadow records as the latest popup
        // window.
        page(0).getView().performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tvTimer).performClick();
        Intent timers = shadowOf(main).getNextStartedActivity();
        assertEquals(TimerSetActivity.class.getName(), timers.getComponent().getClassName());
        // The deviceId extra falls back to 0 if it is missing, which would not match the bound
        // device's id.
        assertEquals(devices.get(0).getDeviceId(), timers.getLongExtra("deviceId", 0));
    }

    private int upgradeStatus(int otaType) {
        // Asks the cloud for the first device's upgrade state for one OTA type.
        ACOTAUpgradeInfo info = result(cb -> AC.otaMgr().checkUpdate(SUB_DOMAIN,
                new ACOTACheckInfo(devices.get(0).getDeviceId(), otaType), cb));
        return info.getStatus();
    }

    @Test
    public void noDeviceShowsTheEmptyViewAndExpiredSessionGoesToLogin() throws Exception {
        openHome();
        // With no bound device, the empty view shows and the pager is hidden.
        until(() -> main.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.viewPager.getVisibility());
        save(main, "3-home-empty");

        // The cloud no longer knows the session: back to login, signed out.
        main.onSessionExpired();
        // Handling the expired session finishes the screen and starts the login screen.
        until(() -> main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AC.accountMgr().isLogin());
    }

    /** Signs in on the login screen, then opens the home it starts. */
    private void openHome() {
        // Registering in setUp leaves the account logged in, so the test logs out first and the
        // login screen does a real sign-in.
        AC.accountMgr().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_username)).setText(account);
        ((TextView) login.findViewById(R.id.login_password)).setText("secret");
        login.findViewById(R.id.login_button).performClick();
        // Login starts the next screen only after the cloud answers.
        Intent next = until(() -> shadowOf(login).getNextStartedActivity());
        // The notify flags that login writes decide the firmware prompt.
        until(() -> AppCloud.<ACObject>result(cb -> AC.accountMgr().getUserProfile(cb)).contains("notifyFlg4"));
        home = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = home.get();
        // Waits for home's loading dialog to finish.
        until(() -> !main.loadingDialog.isLoading());
        // Home is ready when the empty view shows, or when the fragment for the last page exists
        // with its view.
        until(() -> main.emptyView.getVisibility() == View.VISIBLE
                || (main.viewPager.getAdapter() != null && page(main.viewPager.getAdapter().getCount() - 1) != null));
    }

    /** Taps a control of the first page and waits for the stand-in's record and the page to have value. */
    private void command(int button, String field, int value) {
        page(0).getView().findViewById(button).performClick();
        until(() -> {
            String json = result(cb -> AC.deviceDataMgr().fetchCurrentProperty(SUB_DOMAIN, devices.get(0).getDeviceId(), cb));
            return json.contains("\"" + field + "\":" + value) && page(0).getView().findViewById(button).isEnabled();
        });
    }

    private HomeFragment page(int position) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Skips fragments with no view yet and matches a fragment to a device by its deviceId
            // argument. Returns null if none is ready, and text turns a null page into null so
            // that until keeps waiting.
            if (f instanceof HomeFragment && f.getView() != null
                    && f.getArguments().getLong("deviceId") == devices.get(position).getDeviceId()) {
                return (HomeFragment) f;
            }
        }
        return null;
    }

    private static String text(Fragment page, int id) {
        return page == null ? null : ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** The last dialog shown whose message has text. */
    private static Dialog dialog(String text) {
        // Later matches replace earlier ones, so the last matching dialog shown wins. Returns null
        // if none matches.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && ((TextView) d.findViewById(R.id.tvMessage)).getText().toString().contains(text)) {
                found = d;
            }
        }
        return found;
    }

    private static void clickPositive(Dialog dialog) {
        dialog.findViewById(R.id.btnDialogPositive).performClick();
    }

    private void bind(String name) throws Exception {
        // nanoTime makes each physical id unique, and the bound device is added to devices at the
        // end, which fixes its page number.
        devices.add(result(cb -> AC.bindMgr().bindDevice(SUB_DOMAIN, "PHY" + System.nanoTime(), name, cb)));
    }
}
