/*
 * Builds the home screen and drives its loads. onCreate wires views, listeners, dialogs and two
 * broadcast receivers, starts LocationService and calls reload, and every onRestart calls reload
 * again. reload sends four independent requests (device list, appliance content, city PM2.5, user
 * profile); their callbacks write this activity's package-visible fields and post handler_key
 * messages to MainHandler. The static selectedDeviceId, currentDeviceId and currentFragment are
 * shared with other screens, and the foreground flag follows onResume and onPause.
 */
package com.dalrerel.suporairclear.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACAccountMgr;
import com.bradalin.service.ACOTACheckInfo;
import com.bradalin.service.ACOTAMgr;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACUserDevice;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.application.MainApplication;
import com.dalrerel.suporairclear.common.fragment.HomeFragment;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.dalrerel.suporairclear.config.DCPServiceUtils;
import com.dalrerel.suporairclear.config.SubDominUtil;
import com.dalrerel.suporairclear.model.DeviceInfo;
import com.dalrerel.suporairclear.service.LocationService;
import com.tordalor.loginmode.activity.BaseActivity;
import com.tordalor.loginmode.activity.MoreActivity;
import com.tordalor.loginmode.utils.ErrorRedirectUtil;
import com.tordalor.loginmode.view.ExtendedDialogBuilder;
import com.tordalor.loginmode.view.LoadingDialog;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Home: one page per device of the user (or the empty view), the city's PM2.5, and the prompts
 * that come with the list (first device, guide, rating, firmware).
 */
public class MainActivity extends BaseActivity {
    /**
     * The constants are sent as ordinal(), so the handler must read msg.what by this same order;
     * reordering them changes the numbers sent.
     */
    public enum handler_key {
        GETALLDEVICE_SUCCESS, TOKEN_INVALID, USER_OVERDUE, GETCITYPM25_SUCCESS, GETDEVICEMODELLIST_SUCCESS,
        GETUSERINFO_SUCCESS, GETDEVICEMODELLIST_FAIL
    }

    /** The device whose page is shown; the list keeps showing it after a reload. */
    public static long selectedDeviceId;
    /** The device the timer screen is opened for. */
    public static long currentDeviceId;
    public static HomeFragment currentFragment;

    /**
     * showUserInfo walks this list, so it must already hold the devices when the profile reply
     * leads there.
     */
    List<ACUserDevice> userDevices;
    /**
     * One entry per pager page; showPosition and refreshViews index it by page position.
     */
    List<DeviceInfo> deviceInfoList;
    /**
     * showCityPm25 reads the integer "pm25" from weatherInfo, so it must be set before that call.
     */
    ACObject weatherInfo;
    ACObject cityData;

    Handler handler;
    ViewPager viewPager;
    DevicePagerAdapter pagerAdapter;
    View emptyView;
    TextView locationText;
    TextView pm25Text;

    /**
     * loadingDialog is the same object as BaseActivity's mLoadingDialog; progressDialog is a
     * separate instance.
     */
    LoadingDialog loadingDialog;
    LoadingDialog progressDialog;
    ExtendedDialogBuilder popupDialog;
    ExtendedDialogBuilder guideDialog;
    AppraiseDialog appraiseDialog;

    boolean appraiseOpen;
    boolean isFirstLoad = true;
    boolean wasConnected = true;
    boolean notifyFlag2;
    /**
     * Once true, prepareDevices skips the profile request on later reloads.
     */
    boolean userInfoLoaded;
    /**
     * Set true in onResume and false in onPause; read through isInForeground.
     */
    private boolean foreground;

    /**
     * appName, androidVersion and phoneModel are set once in onCreate; deviceModel follows the
     * page shown, through showPosition.
     */
    String appName, deviceModel, firmwareVersion, androidVersion, phoneModel;

    ACAccountMgr accountMgr;
    ACOTAMgr otaMgr;

    private NetworkStateReceiver networkReceiver;
    private LocationChangeReceiver locationReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ConstantCache.appManager.pushActivity(this);
        setTitle(R.string.app_name);
        setNavBtn(R.drawable.title_more, getString(R.string.title_more), R.drawable.title_add,
                getString(R.string.airal_account_add_device_title));
        // The handler is made before any request is sent, since the reload at the end of onCreate
        // leads to callbacks that post to it.
        handler = new MainHandler(this);
        accountMgr = AC.accountMgr();
        otaMgr = AC.otaMgr();
        viewPager = (ViewPager) findViewById(R.id.main_pager);
        emptyView = findViewById(R.id.main_empty);
        locationText = (TextView) findViewById(R.id.main_location);
        pm25Text = (TextView) findViewById(R.id.main_pm25);
        locationText.setOnClickListener(new LocationClickListener(this));
        pm25Text.setOnClickListener(new Pm25ClickListener(this));
        findViewById(R.id.main_add_device).setOnClickListener(new MainActionClickListener(this));
        findViewById(R.id.main_refresh).setOnClickListener(new MainRefreshClickListener(this));
        emptyView.setOnClickListener(new MainRetryClickListener(this));
        loadingDialog = mLoadingDialog;
        progressDialog = new LoadingDialog(this);
        guideDialog = new ExtendedDialogBuilder(this).build().setMessage(getString(R.string.main_guide))
                .setPositiveButton(getString(R.string.dlg_ok), new NoopClickListener(this));
        appraiseDialog = new AppraiseDialog(this);
        appName = getString(R.string.app_name);
        androidVersion = Build.VERSION.RELEASE;
        phoneModel = Build.MODEL;
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        networkReceiver = new NetworkStateReceiver(this);
        // Both receivers are registered here and unregistered only in onDestroy, so they keep
        // receiving while the activity is in the background.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        locationReceiver = new LocationChangeReceiver(this);
        registerReceiver(locationReceiver, new IntentFilter("locationAction"));
        // The location service starts before reload; until MainApplication.city is set,
        // loadCityData sends nothing.
        startService(new Intent(this, LocationService.class));
        reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
    }

    /** Back from another screen (a rename, an added device): the list is loaded again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        reload();
    }

    @Override
    protected void onPause() {
        super.onPause();
        foreground = false;
    }

    @Override
    protected void onDestroy() {
        // Each unregister pairs with a register in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);
        unregisterReceiver(locationReceiver);
        super.onDestroy();
    }

    /** Loads the devices, the device models, the city's PM2.5 and the user's language again. */
    public void reload() {
        // The dialog opens before the requests go out; reload itself never hides it.
        showLoadingDialog();
        // The four requests are not chained, and their replies can come back in any order.
        AC.bindMgr().listDevicesWithStatus(new DeviceListCallback(this));
        DCPServiceUtils.syncContent(DCPServiceUtils.DCPServiceContentType.DCPServiceContentAppliances, new DeviceModelListCallback(this));
        loadCityData();
        // No observeOn is applied, so the empty action and the error consumer run on whatever
        // thread UserProfileSubscriber signals from.
        Completable.create(new UserProfileSubscriber(this)).subscribe(new MainEmptyAction(this), new MainErrorLogConsumer(this));
    }

    /** The list is in: the profile is read once; with it come the firmware checks (showUserInfo). */
    void prepareDevices() {
        if (!userInfoLoaded) {
            accountMgr.getUserProfile(new UserProfileInfoCallback(this));
        }
    }

    void refreshViews() {
        // A null city shows an empty label rather than the text "null".
        locationText.setText(MainApplication.city != null ? MainApplication.city : "");
        if (deviceInfoList != null && !deviceInfoList.isEmpty()) {
            // The current page is captured now (page 2 if the third device is shown), and the
            // runnable runs after the message the handler is busy with.
            handler.post(new PositionRunnable(this, viewPager.getCurrentItem()));
        }
    }

    void showPosition(int position) {
        // Positions past the end are ignored and the previous selection stays; with 3 devices
        // (indices 0 to 2), position 3 changes nothing.
        if (deviceInfoList != null && position < deviceInfoList.size()) {
            selectedDeviceId = deviceInfoList.get(position).getDeviceId();
            deviceModel = deviceInfoList.get(position).getSubDomainName();
        }
    }

    void showCityPm25() {
        // main_city_pm25 is formatted with one integer; a pm25 of 75 puts 75 into the text.
        pm25Text.setText(getString(R.string.main_city_pm25, weatherInfo.getInt("pm25")));
    }

    void showDeviceModels() {
        // The product list is fetched again from the cloud, and DeviceModelFilterCallback gets the
        // result.
        AC.productMgr().fetchAllProducts(new DeviceModelFilterCallback(this));
    }

    /** The user takes firmware notices (notifyFlg4): each device's main controller is checked. */
    void showUserInfo() {
        // One OTA check per device, each with its own callback carrying that device's sub-domain,
        // id and object, so the replies can arrive in any order.
        for (ACUserDevice device : userDevices) {
            String subDomain = SubDominUtil.findNameById(device.getSubDomainId());
            otaMgr.checkUpdate(subDomain, new ACOTACheckInfo(device.getDeviceId(), 1),
                    new OtaUpgradeCallback(this, subDomain, device.getDeviceId(), device));
        }
    }

    /** The empty view's button and the title bar's right one: add a device. */
    void onMainAction() {
        startActivity(new Intent(this, AddDeviceActivity.class));
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            startActivity(new Intent(this, MoreActivity.class));
        } else if (titleBar == TitleBar.RIGHT) {
            onMainAction();
        }
    }

    void loadCityData() {
        // Before any city is known no PM2.5 request is made, and the label keeps its old value.
        if (MainApplication.city == null) {
            return;
        }
        AC.weatherMgr().getLatestPM25(MainApplication.city, new CityPM25Callback(this));
    }

    boolean isNetworkConnected() {
        return ErrorRedirectUtil.isNetworkAvailable(this);
    }

    boolean isInForeground() {
        return foreground;
    }

    /** The cloud no longer knows this session (3812): back to login. */
    public void onSessionExpired() {
        handler.sendEmptyMessage(handler_key.TOKEN_INVALID.ordinal());
    }
}
