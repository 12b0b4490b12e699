/*
 * Builds the type list through one Rx chain: ApplianceSyncEmitter fetches the pages, ProductMapper
 * turns them into DeviceTypebean lists through the product fetch, and DevicesConsumer receives the
 * result on the main thread. deviceTypes and deviceTypeView are the state the fragment shares with
 * its listeners. refresh runs on each view creation and again from the retry button.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.DeviceTypebean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * First page of the AP flow: the appliance types, from the appliance content pages joined with
 * the cloud's products. A tap on one goes on to the permission or configuration page.
 */
public class ApplianceFragment extends Fragment {
    List<DeviceTypebean> deviceTypes = new ArrayList<>();
    AdapterView deviceTypeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.ap_appliance_layout, container, false);
        deviceTypeView = (AdapterView) layout.findViewById(R.id.device_type_list);
        deviceTypeView.setOnItemClickListener(new DeviceTypeClickListener(this));
        layout.findViewById(R.id.action_button).setOnClickListener(new RetryClickListener(this));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.airal_account_add_device_title));
        // Loading on every onViewCreated means that coming back to this page loads it again.
        refresh();
    }

    /**
     * Loads the appliance pages, then the products; a failure shows a toast and the retry button
     * loads again.
     */
    void refresh() {
        // Without subscribeOn, the create and fetch steps start on the calling thread and only the
        // results move to the main thread; an error goes to ErrorConsumer.
        Observable.create(new ApplianceSyncEmitter(this))
                .flatMap(new ProductMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DevicesConsumer(this), new ErrorConsumer(this));
    }
}
