/*
 * Receives the city air data and stores it in both activity.weatherInfo and
 * ConstantCache.weatherInfo before posting GETCITYPM25_SUCCESS. That order lets the handler's
 * showCityPm25 read the new data.
 */
package com.dalrerel.suporairclear.activity;

import android.util.Log;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.config.ConstantCache;

class PM25Callback extends PayloadCallback {

    private final MainActivity activity;

    PM25Callback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object data) {
        handleWeather((ACObject) data);
    }

    public void handleWeather(ACObject jsonData) {
        activity.weatherInfo = jsonData;
        ConstantCache.weatherInfo = jsonData;
        activity.handler.sendEmptyMessage(MainActivity.handler_key.GETCITYPM25_SUCCESS.ordinal());

    }

    @Override
    public void error(ACException error) {
        // Five error codes also post USER_OVERDUE, which MainHandler passes to
        // ErrorRedirectUtil.redirect; every error is logged with its code either way.
        if ((error.getErrorCode() == 3514) || (error.getErrorCode() == 3515) || (error.getErrorCode() == 3516)
                || (error.getErrorCode() == 3014) || (error.getErrorCode() == 3015)) {
            activity.handler.sendEmptyMessage(MainActivity.handler_key.USER_OVERDUE.ordinal());
        }
        Log.e("LocalPM25", "error:" + error.getErrorCode() + "-->" + error.getMessage());
    }
}
