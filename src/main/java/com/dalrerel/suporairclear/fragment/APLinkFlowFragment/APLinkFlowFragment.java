/*
 * Runs the AP link in stages started from onViewCreated. A location permission request leads to
 * Wi-Fi scanning, and DeviceApConfigTask hands the home ssid and password to the purifier.
 * onConfigSuccess then polls each second until the phone is back on the network, and
 * onWifiSwitched starts the BL activator. queryUserDevice binds a found device through
 * UserDeviceCallback. ScanTimeoutTimer runs for the whole minute until dismissLoading cancels it,
 * and onDestroy stops the timer, the poll messages, the interval and the activator, since each may
 * still be running.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.ACDeviceActivator;
import com.bradalin.service.ACDeviceBind;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.activity.APAddDeviceActivity;
import com.dalrerel.suporairclear.config.SubDominUtil;
import com.velrario.PermissionRequester;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * The linking step: hands the home network to the purifier over its access point, waits for the
 * phone to be back on the home network, finds the purifier there and binds it. Any failure, or
 * no purifier within a minute, ends on LinkFailedFragment.
 */
public class APLinkFlowFragment extends WifiConnectFragment {
    /**
     * 60000 ms, one minute; the scan timer and the activator's timeout both use it, so the two
     * limits are equal.
     */
    private static final int LINK_TIMEOUT_MS = 60000;

    ACDeviceBind deviceBind;
    /**
     * Created with the fragment; onDestroy removes its messages with what 1 so none reach a
     * destroyed fragment.
     */
    Handler pollHandler = new PollHandler(this);
    WifiConnector wifiConnector;
    private ScanTimeoutTimer timeoutTimer;
    private Disposable scanPoll;
    private ACDeviceActivator activator;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        APAddDeviceActivity activity = (APAddDeviceActivity) getActivity();
        activity.setNavBtn(0, 0);
        // Five dots lit here, against one on DeviceConfigFragment.
        dotsView.setLightDotsNumber(5);
        titleView.setVisibility(View.GONE);
        iconView.setImageLevel(10);
        descView.setText(R.string.ap_linking_desc);
        actionButton.setVisibility(View.GONE);
        wifiConnector = new WifiConnector(activity);
        // Scanning for the home network needs the location permission.
        new PermissionRequester(activity).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new WifiScanConsumer(this));
        activity.showLoadingDialog();
        // Counts down 60 s in 1 s ticks; if dismissLoading has not cancelled it first, the flow
        // ends on the failure page.
        timeoutTimer = new ScanTimeoutTimer(this, LINK_TIMEOUT_MS, 1000);
        timeoutTimer.start();
        // The AsyncTask starts with an empty Void array as its parameters; it gets the network
        // through its constructor instead.
        new DeviceApConfigTask(this, activity.ssid, activity.password).execute((Object[]) new Void[0]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // timeoutTimer is set in onViewCreated, so this relies on the view having been created.
        timeoutTimer.cancel();
        pollHandler.removeMessages(1);
        // scanPoll and activator stay null until the configuration succeeds or the phone is back
        // on the network, hence the checks.
        if (scanPoll != null) {
            scanPoll.dispose();
        }
        if (activator != null) {
            activator.stopAbleLink();
        }
    }

    void dismissLoading() {
        // Cancelling first keeps the timer from reporting a failure after a success.
        timeoutTimer.cancel();
        ((APAddDeviceActivity) getActivity()).hideLoadingDialog();
    }

    /**
     * The purifier took the network: every second, until the phone is back on it.
     */
    void onConfigSuccess() {
        // Ticks on the main thread once a second, and takeWhile passes ticks while
        // ScanPollPredicate is true. The first false completes the stream and calls
        // WifiSwitchedAction: true, true, false lets two ticks through and completes after about
        // three seconds. An error goes to NetworkErrorConsumer.
        scanPoll = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .takeWhile(new ScanPollPredicate(this))
                .ignoreElements()
                .subscribe(new WifiSwitchedAction(this), new NetworkErrorConsumer(this));
    }

    /**
     * The phone is on the home network: look there for the purifier that has just joined it.
     */
    void onWifiSwitched() {
        APAddDeviceActivity activity = (APAddDeviceActivity) getActivity();
        // Uses the BL activator here, unlike HF in SuccessFragment, and keeps it in the field so
        // onDestroy can stop it.
        activator = AC.deviceActivator(ACDeviceActivator.BL);
        // The same one-minute timeout, counted from this call rather than from when the page
        // opened.
        activator.startAbleLink(activity.ssid, activity.password, LINK_TIMEOUT_MS, new DeviceBindCallback(this));
    }

    boolean isApConnected() {
        return isWifiConnected(getActivity());
    }

    boolean isDeviceBound() {
        // True when the SSID the AP activator reports equals the activity's ssid; that ssid must
        // not be null, or this throws.
        return ((APAddDeviceActivity) getActivity()).ssid.equals(AC.deviceActivator(ACDeviceActivator.AP).getSSID());
    }

    /**
     * Passes the network to wifiConnector, which exists only after onViewCreated.
     */
    static void connectWifi(APLinkFlowFragment fragment, Context context, String ssid, String password) {
        fragment.wifiConnector.connect(ssid, password);
    }

    static void queryUserDevice(APLinkFlowFragment fragment, ACDeviceBind bind) {
        // Binds under the name SubDominUtil finds for the device's sub-domain id and uses the
        // physical id as the display name too; an unknown id gives a null name.
        AC.bindMgr().bindDevice(SubDominUtil.findNameById(bind.getSubDomainId()), bind.getPhysicalDeviceId(),
                bind.getPhysicalDeviceId(), new UserDeviceCallback(fragment, bind));
    }
}
