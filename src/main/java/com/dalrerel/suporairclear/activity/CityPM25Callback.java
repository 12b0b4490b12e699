/*
 * Turns the city's latest PM2.5 into a cityData object for PM25Callback. Errors pass straight
 * through.
 */
package com.dalrerel.suporairclear.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACPM25;
import com.dalrerel.suporairclear.application.MainApplication;

/**
 * The city's latest PM2.5, kept as cityData {city, pm25} and handed to PM25Callback.
 */
class CityPM25Callback extends PayloadCallback<ACPM25> {

    private final MainActivity activity;

    private final PM25Callback callback;

    CityPM25Callback(MainActivity activity) {
        this.activity = activity;
        // One PM25Callback is built here and reused for every answer.
        this.callback = new PM25Callback(activity);
    }

    @Override
    public void success(ACPM25 pm25) {
        activity.cityData = new ACObject();
        // The city is read when the answer arrives, not when the request was sent.
        activity.cityData.put("city", MainApplication.city);
        activity.cityData.put("pm25", pm25.getValue());
        callback.success(activity.cityData);
    }

    @Override
    public void error(ACException e) {
        callback.error(e);
    }
}
