/*
 * Shows the device types from a successful fetch on the ApplianceFragment. It stores the list on
 * the fragment, then builds a new DeviceTypeAdapter over that same list and sets it on the
 * fragment's device type view.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import com.tordalor.loginmode.utils.DebugLog;
import com.dalrerel.suporairclear.config.DeviceTypebean;

import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.util.List;

class DevicesConsumer implements Consumer<List<DeviceTypebean>> {
    final ApplianceFragment fragment;

    DevicesConsumer(ApplianceFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void accept(List<DeviceTypebean> deviceTypebeans) {
        DebugLog.logInfo("数据请求成功："+deviceTypebeans.size());
        // The list is stored before the adapter is built, so fragment code that reads deviceTypes
        // sees the same list the view shows.
        fragment.deviceTypes = deviceTypebeans;
        // The activity is wrapped in a SoftReference, so the adapter does not keep the activity
        // strongly reachable after the fragment lets go of it.
        DeviceTypeAdapter devicesAdapter = new DeviceTypeAdapter(new SoftReference<>(fragment.getActivity()),deviceTypebeans);
        fragment.deviceTypeView.setAdapter(devicesAdapter);
        devicesAdapter.notifyDataSetChanged();
    }
}
