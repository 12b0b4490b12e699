/*
 * On each location broadcast, shows MainApplication.locationName in the activity's location text.
 * It loads city data only while cityData is still null, so repeated broadcasts do not reload it.
 */
package com.dalrerel.suporairclear.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrerel.suporairclear.application.MainApplication;

class LocationChangeReceiver extends BroadcastReceiver{


    final MainActivity activity;

    LocationChangeReceiver(MainActivity activity) {
        super();
        this.activity  = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String location  = intent.getStringExtra("location");
        activity.locationText.setText(MainApplication.locationName);
        if (activity.cityData == null) {
            activity.loadCityData();
        }

    }
}
