/*
 * Receives city air data from the cloud for the home fragment, stores it both on the fragment and
 * in ConstantCache.weatherInfo, and posts GETCITYPM25_SUCCESS so the handler loads the city pm25
 * view. Errors log the code and message, and certain codes also post USER_OVERDUE.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.util.Log;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.config.ConstantCache;

class WeatherCallback extends PayloadCallback<ACObject> {
    final HomeFragment fragment;

    WeatherCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(ACObject o) {
        cacheWeatherInfo(o);
    }

    public void cacheWeatherInfo(ACObject o) {
        // Both stores are set before the message is posted, so the handler reads the new data.
        this.fragment.weatherInfo = o;
        ConstantCache.weatherInfo = o;
        this.fragment.handler.sendEmptyMessage(HomeFragment.handler_key.GETCITYPM25_SUCCESS.ordinal());
    }

    @Override
    public void error(ACException exception) {
        // error codes treated as an overdue user session
        if (exception.getErrorCode() == 3514 || exception.getErrorCode() == 3515 || exception.getErrorCode() == 3516
                || exception.getErrorCode() == 3014 || exception.getErrorCode() == 3015) {
            this.fragment.handler.sendEmptyMessage(HomeFragment.handler_key.USER_OVERDUE.ordinal());
        }
        Log.e("LocalPM25", "error:" + exception.getErrorCode() + "-->" + exception.getMessage());
    }
}
