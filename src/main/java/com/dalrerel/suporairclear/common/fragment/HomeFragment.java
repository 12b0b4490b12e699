/*
 * Runs one device's page in the home pager. It polls the device list and status record from the
 * cloud and keeps the four control fields as ints. Control commands are applied to the state at
 * once, and the record is re-read once every pending command settles. A Timer refreshes the page
 * once after half a second and the city's PM2.5 every thirty minutes, and a broadcast receiver
 * follows city changes. Push updates are subscribed only while the page is visible.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACPushMgr;
import com.bradalin.service.ACPushTable;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.activity.MainActivity;
import com.dalrerel.suporairclear.application.MainApplication;
import com.dalrerel.suporairclear.common.ui.PagerIndicatorHelper;
import com.dalrerel.suporairclear.config.SubDominUtil;
import com.dalrerel.suporairclear.model.CommendInfo;
import com.tordalor.loginmode.utils.DebugLog;
import com.tordalor.loginmode.view.CircleDataView;
import com.tordalor.loginmode.view.ExtendedDialogBuilder;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Timer;

import io.reactivex.Single;

/**
 * One device's page on home: its status (power, mode, light, anion, PM2.5), its controls, the
 * city's pollutants, removal, and the Wi-Fi module's firmware check. The shown page takes the
 * device's pushes.
 */
public class HomeFragment extends Fragment {
    /**
     * These values travel as ordinals in Message.what, so the order of the constants is shared
     * with the handler: adding at the end keeps the existing numbers, reordering changes them.
     */
    public enum handler_key {
        GETDEVICEINFO_SUCCESS, GETDEVICEINFO_FAIL, GETCITYPM25_SUCCESS, USER_OVERDUE, SET_CONTROLVIEW_TRUE,
        SET_CONTROLVIEW_FALSE, SET_VIEW
    }

    /** Status command code of the purifier's JSON status fields. */
    private static final int STATUS_MSG_CODE = 68;
    /** onOffState of a device the cloud reports offline (3807). */
    static final int OFFLINE = 3;

    /** No page sets it here; while it stays null each page runs its first-load defaults. */
    static HomeFragment instance;

    Long deviceId;
    Long subDomainId;
    /**
     * Starts empty, so updateDeviceView reads all zeros until a record is stored, and
     * setUserVisibleHint won't subscribe until a record with an offFlg key has arrived.
     */
    ACObject deviceInfo = new ACObject();
    ACObject weatherInfo;
    String deviceName;
    String deviceModel;
    String deviceTitle;

    /**
     * 1 means on, modelState runs 0 to 2, and onOffState is OFFLINE for a device the cloud reports
     * offline.
     */
    int onOffState, modelState, lightState, anionState;
    /** Commands sent and not yet settled (CountdownRunnable counts them down). */
    int controlCount;
    int offlineErrorCount;

    /** true while the device list says the device is online. */
    boolean offFlag = true;
    boolean isFlush;
    boolean offlineToastEnabled = true;
    boolean showFailureToast = true;
    boolean skipInit;
    boolean flag;
    boolean viewReady;
    boolean pm25Refreshed;
    /**
     * volatile because refreshPm25 writes it on the Timer's thread, and volatile makes that write
     * visible to other threads without locking.
     */
    volatile boolean pm25Refreshing;

    Boolean pushEnabled = false;
    ACPushMgr pushManager;

    String targetWifiModuleVersion;
    String currentWifiModuleVersion;

    Handler handler;
    View anchorView;
    TextView cityText;
    View timeLayout;
    TextView timeText;
    TextView descriptionText;
    CircleDataView circleView;
    CircleDataView clearDataView;
    ImageView powerButton;
    ImageView closeButton;
    TextView nameText;
    TextView statusText;
    Button modeButton;
    Button lightButton;
    Button anionButton;
    View rootView;

    /**
     * One Timer per view; it is cancelled in onDestroyView, and a recreated view schedules fresh
     * tasks.
     */
    private Timer timer;
    private CityChangeReceiver cityReceiver;

    /**
     * The values go into the arguments Bundle because arguments survive fragment re-creation, and
     * onCreate reads everything back from it.
     */
    public static HomeFragment newInstance(long deviceId, String name, long subDomainId) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putLong("deviceId", deviceId);
        args.putString("name", name);
        args.putLong("subDomainId", subDomainId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments that newInstance sets; a missing long key reads as 0.
        deviceId = getArguments().getLong("deviceId");
        deviceName = getArguments().getString("name");
        deviceTitle = deviceName;
        subDomainId = getArguments().getLong("subDomainId");
        deviceModel = SubDominUtil.findNameById(subDomainId);
        handler = new HomeMessageHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        rootView = view;
        anchorView = view.findViewById(R.id.home_anchor);
        anchorView.setOnLongClickListener(new DeviceLongClickListener(this));
        nameText = (TextView) view.findViewById(R.id.home_name);
        statusText = (TextView) view.findViewById(R.id.home_status);
        cityText = (TextView) view.findViewById(R.id.home_city);
        timeLayout = view.findViewById(R.id.home_time);
        timeText = (TextView) view.findViewById(R.id.home_time_text);
        descriptionText = (TextView) view.findViewById(R.id.home_description);
        circleView = (CircleDataView) view.findViewById(R.id.home_circle);
        clearDataView = (CircleDataView) view.findViewById(R.id.home_clear_data);
        powerButton = (ImageView) view.findViewById(R.id.home_power);
        closeButton = (ImageView) view.findViewById(R.id.home_remove);
        modeButton = (Button) view.findViewById(R.id.home_mode);
        lightButton = (Button) view.findViewById(R.id.home_light);
        anionButton = (Button) view.findViewById(R.id.home_anion);
        powerButton.setOnClickListener(new ControlClickListener(this, "on_off"));
        modeButton.setOnClickListener(new ControlClickListener(this, "model"));
        lightButton.setOnClickListener(new ControlClickListener(this, "light"));
        anionButton.setOnClickListener(new ControlClickListener(this, "anion"));
        closeButton.setOnClickListener(new RemoveClickListener(this));
        timeLayout.setOnClickListener(new FlagResetClickListener(this));
        // Both run now with default values (PM2.5 0, all states 0), so the page is filled before
        // any cloud answer arrives.
        showPollutants();
        refreshDisplay();
        cityReceiver = new CityChangeReceiver(this);
        getContext().registerReceiver(cityReceiver, new IntentFilter("locationAction"));
        timer = new Timer();
        // RefreshTimerTask runs once after 500 ms; Pm25RefreshTask runs at once and then every 30
        // × 60 × 1000 = 1,800,000 ms.
        timer.schedule(new RefreshTimerTask(this), 500);
        timer.schedule(new Pm25RefreshTask(this), 0, 30 * 60 * 1000L);
        startPolling();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling the Timer drops every later run of both tasks; a task already running is left
        // to finish.
        timer.cancel();
        try {
            getContext().unregisterReceiver(cityReceiver);
        } catch (IllegalArgumentException alreadyGone) {
            // CityChangeReceiver unregisters itself after its first broadcast.
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The gateway's pushes carry no device id: only the shown page watches its device.
        pushEnabled = isVisibleToUser;
        if (isVisibleToUser) {
            // currentFragment follows the page being shown and is not cleared when the page hides.
            MainActivity.currentFragment = this;
            // Each time the page becomes visible with offFlg present, a fresh pushMgr is fetched,
            // its receiver set and a new connection made.
            if (deviceInfo.contains("offFlg")) {
                pushManager = AC.pushMgr();
                subscribePush(this, deviceId);
            }
        }
    }

    /** The device list (online flag), then the device's status record. */
    void startPolling() {
        AC.bindMgr().listDevicesWithStatus(new PollingListCallback(this));
    }

    void queryDeviceInfo() {
        // DeviceRecordCallback turns the JSON answer into an ACObject for DeviceInfoCallback;
        // deviceModel is the name looked up from subDomainId in onCreate.
        AC.deviceDataMgr().fetchCurrentProperty(deviceModel, deviceId, new DeviceRecordCallback(this));
    }

    /** Sends one status field; the state shows the new value until the command settles. */
    void control(String commend, int value) {
        // previous goes to ControlCallback with the command, giving it the value held before this
        // tap.
        int previous = state(commend);
        setState(commend, value);
        CommendInfo info = new CommendInfo();
        info.setDeviceId(deviceId);
        info.setCommend(commend);
        info.setValue(value);
        // Counted before the handler message is sent, so the pending count already includes this
        // command when the handler runs.
        controlCount++;
        handler.sendEmptyMessage(handler_key.SET_CONTROLVIEW_FALSE.ordinal());
        // The body is one JSON field; for example, control("light", 1) sends {"light":1}.
        byte[] fields = ("{\"" + commend + "\":" + value + "}").getBytes(StandardCharsets.UTF_8);
        // CommandReplyCallback drops the reply's content, so ControlCallback learns only whether
        // the send succeeded.
        AC.bindMgr().sendToDeviceWithOption(deviceModel, deviceId, "", new ACDeviceMsg(STATUS_MSG_CODE, fields), AC.ONLY_CLOUD,
                new CommandReplyCallback(new ControlCallback(this, info, previous)));
    }

    /**
     * Any name other than on_off, model or light falls to anionState, and setState uses the same
     * default, so an unknown name reads and writes the anion state.
     */
    int state(String commend) {
        switch (commend) {
            case "on_off":
                return onOffState;
            case "model":
                return modelState;
            case "light":
                return lightState;
            default:
                return anionState;
        }
    }

    private void setState(String commend, int value) {
        switch (commend) {
            case "on_off":
                onOffState = value;
                break;
            case "model":
                modelState = value;
                break;
            case "light":
                lightState = value;
                break;
            default:
                anionState = value;
                break;
        }
    }

    /** The status record (deviceInfo) into the control state. */
    void updateDeviceView() {
        // Each missing key reads as 0, so an empty record sets power off, mode 0, light and anion
        // off, and PM2.5 0.
        onOffState = deviceInfo.contains("on_off") ? deviceInfo.getInt("on_off") : 0;
        modelState = deviceInfo.contains("model") ? deviceInfo.getInt("model") : 0;
        lightState = deviceInfo.contains("light") ? deviceInfo.getInt("light") : 0;
        anionState = deviceInfo.contains("anion") ? deviceInfo.getInt("anion") : 0;
        int pm25 = deviceInfo.contains("pm25") ? deviceInfo.getInt("pm25") : 0;
        // The HAVEGAS type is shown only when the device list says online and power is exactly 1.
        circleView.setCircleShowType(offFlag && onOffState == 1 ? CircleDataView.CircleDateViewType.HAVEGAS
                : CircleDataView.CircleDateViewType.NOHAVEGAS);
        circleView.setPm25Value(pm25);
        // The level steps every 35 units by integer division: 0–34 gives 1 and 35–69 gives 2, and
        // e.g. 80 gives 80 / 35 + 1 = 3.
        circleView.setPM25Level(pm25 / 35 + 1);
        refreshDisplay();
    }

    void refreshDisplay() {
        // nameText is bound in onCreateView, so a call made before the view exists returns without
        // touching anything.
        if (nameText == null) {
            return;
        }
        nameText.setText(deviceTitle);
        // Offline if the device list says so or on_off holds OFFLINE; offline wins over power-on
        // in both the status text and the power icon.
        boolean offline = !offFlag || onOffState == OFFLINE;
        statusText.setText(offline ? getString(R.string.home_offline)
                : getString(onOffState == 1 ? R.string.home_power_on : R.string.home_power_off));
        powerButton.setImageResource(onOffState == 1 && !offline ? R.drawable.on_pow_selector : R.drawable.off_pow_selector);
        modeButton.setText(getString(R.string.home_mode, modelState));
        lightButton.setText(getString(lightState == 1 ? R.string.home_light_on : R.string.home_light_off));
        anionButton.setText(getString(anionState == 1 ? R.string.home_anion_on : R.string.home_anion_off));
    }

    /** First load of the page: the Wi-Fi module's firmware check. */
    void initDefaults() {
        // skipInit is set at once, before any step of the check runs.
        skipInit = true;
        // A value dropped by either filter leaves the chain empty; the Completable then still
        // completes, so OtaConfirmSuccessAction runs in that case too. An error at any stage goes
        // to OtaErrorConsumer. No scheduler is set, so each step runs on whatever thread its
        // source or mapper emits on.
        Single.create(new OtaCheckSource(this))
                .filter(new UpdateAvailablePredicate(this))
                .flatMapSingleElement(new WifiModuleUpgradeMapper(this))
                .filter(new ModuleVersionFilter(this))
                .flatMapCompletable(new OtaUpdateMapper(this))
                .subscribe(new OtaConfirmSuccessAction(this), new OtaErrorConsumer(this));
    }

    /** Without automatic upgrades the user confirms the module's upgrade. */
    void showModuleUpgradePrompt(final String version) {
        // The message joins two formatted strings: currentWifiModuleVersion and the version being
        // offered.
        new ExtendedDialogBuilder(getActivity()).build()
                .setTitle(getString(R.string.ota_title))
                .setMessage(String.format(getString(R.string.ota_current_version), currentWifiModuleVersion)
                        + String.format(getString(R.string.ota_target_version), version))
                .setPositiveButton(getString(R.string.ota_confirm), new OtaConfirmClickListener(this, version))
                .setNegativeButton(getString(R.string.cancel), new OtaCancelClickListener(this))
                .show();
    }

    void loadCityPm25() {
        // weatherInfo must already be set; its pm25 fills both the city line and, through
        // showPollutants, the pollutant pager.
        cityText.setText(getString(R.string.home_city_pm25, MainApplication.city, weatherInfo.getInt("pm25")));
        showPollutants();
    }

    private void showPollutants() {
        int pm25 = weatherInfo != null ? weatherInfo.getInt("pm25") : 0;
        PagerIndicatorHelper.setupPager(getChildFragmentManager(), rootView, R.id.home_pollutant_pager,
                R.id.home_pollutant_indicator, Arrays.asList(pm25, 0, 0));
    }

    /** Runs on Pm25RefreshTask's timer thread; pm25Refreshing holds it until the answer. */
    void refreshPm25() {
        // With no city yet, no request is made and pm25Refreshing keeps its previous value.
        if (MainApplication.city == null) {
            return;
        }
        // Raised before the request, so the flag is already up whenever the answer's callback
        // runs.
        pm25Refreshing = true;
        AC.weatherMgr().getLatestPM25(MainApplication.city, new Pm25RefreshCallback(this));
    }

    void resetControls() {
        onOffState = 0;
        modelState = 0;
        lightState = 0;
        anionState = 0;
        refreshDisplay();
    }

    /** Every pending command has settled: read the device's record again. */
    void onCountdownFinished() {
        // Controls are re-enabled through the handler, then the record is fetched once so the
        // device's own values replace the ones set by control.
        isFlush = false;
        handler.sendEmptyMessage(handler_key.SET_CONTROLVIEW_TRUE.ordinal());
        queryDeviceInfo();
    }

    void onWatchSubscribed() {
        DebugLog.logInfo("watch device " + deviceId);
    }

    void onWatchFailed() {
        // A failed watch only clears pushEnabled; the next time the page becomes visible, it is
        // set again.
        pushEnabled = false;
    }

    public void onNetworkChanged(boolean connected) {
        if (connected) {
            startPolling();
        }
    }

    static void setControlViewVisible(HomeFragment f, boolean enabled) {
        // Touches views directly, so it must run on the main thread after onCreateView has bound
        // them.
        for (View v : new View[]{f.powerButton, f.modeButton, f.lightButton, f.anionButton}) {
            v.setEnabled(enabled);
        }
        f.refreshDisplay();
    }

    static ACPushTable pushTable(Long deviceId) {
        ACObject key = new ACObject();
        key.put("deviceId", deviceId);
        return new ACPushTable("device_status", key, ACPushTable.OPTYPE_UPDATE);
    }

    /** The page's device becomes the one watched: its status changes reach PushReceiveCallback. */
    static void subscribePush(final HomeFragment f, final Long deviceId) {
        // The receive callback is set before connect, so a push arriving right after the
        // connection is made already has a handler.
        f.pushManager.onReceive(new PushReceiveCallback(f));
        f.pushManager.connect(new PushConnectCallback(f, deviceId));
    }

    static void removeDevice(final HomeFragment f, String title) {
        Log.i("HomeFragment", "remove device " + title);
        AC.bindMgr().unbindDevice(f.deviceModel, f.deviceId, new RemoveDeviceCallback(f));
    }
}
