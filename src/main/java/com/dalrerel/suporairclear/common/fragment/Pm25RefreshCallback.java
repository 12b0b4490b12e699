/*
 * Adapts a PM2.5 answer for WeatherCallback by wrapping the value in an ACObject under the key
 * pm25, then clears HomeFragment's pm25Refreshing flag; only success also sets pm25Refreshed.
 */
package com.dalrerel.suporairclear.common.fragment;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACPM25;

/**
 * The city's latest PM2.5 as {pm25} for WeatherCallback; either answer ends the refresh.
 */
class Pm25RefreshCallback extends PayloadCallback<ACPM25> {
    final HomeFragment fragment;
    final WeatherCallback callback;

    Pm25RefreshCallback(HomeFragment fragment) {
        this.fragment = fragment;
        // A new WeatherCallback is made for each refresh callback, so answers do not share one.
        this.callback = new WeatherCallback(fragment);
    }

    @Override
    public void success(ACPM25 pm25) {
        ACObject o = new ACObject();
        o.put("pm25", pm25.getValue());
        callback.success(o);
        // The flags change only after WeatherCallback has run, so anything it triggers still sees
        // the refresh as in progress.
        this.fragment.pm25Refreshed = true;
        this.fragment.pm25Refreshing = false;
    }

    @Override
    public void error(ACException exception) {
        callback.error(exception);
        this.fragment.pm25Refreshing = false;
    }
}
