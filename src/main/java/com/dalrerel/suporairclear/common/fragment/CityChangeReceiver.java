package com.dalrerel.suporairclear.common.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradalin.utils.PreferencesUtils;
import com.dalrerel.suporairclear.application.MainApplication;

class CityChangeReceiver extends BroadcastReceiver {

    final HomeFragment fragment;

    CityChangeReceiver(HomeFragment homefragment) {
        this.fragment = homefragment;
    }

    /**
     * Works once: after the first broadcast it unregisters itself when getContext() is non-null. The city
     * comes from MainApplication.city, not the intent, and is saved under "city" even when
     * cityText is null.
     */
    public void onReceive(Context context, Intent intent) {
        intent.getStringExtra("location");
        if (this.fragment.cityText != null) {
            this.fragment.cityText.setText(MainApplication.city);
        }
        if (this.fragment.getContext() != null) {
            this.fragment.getContext().unregisterReceiver(this);
        }
        PreferencesUtils.putString(MainApplication.getAppContext(), "city", MainApplication.city);
    }
}
