/*
 * Declares the weather, PM2.5 and AQI calls for an area. Each kind has a latest, a last-N-days and
 * a last-N-hours form. The latest form brings back one value and the other two bring back a list,
 * all through PayloadCallback.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;

import java.util.List;

/**
 * 天气、PM2.5 与 AQI。
 */
public interface ACWeatherMgr {

    void getLatestPM25(String area, PayloadCallback<ACPM25> callback);

    void getLastDaysPM25(String area, int last_days, PayloadCallback<List<ACPM25>> callback);

    void getLastHoursPM25(String area, int last_hours, PayloadCallback<List<ACPM25>> callback);

    void getLatestAqi(String area, PayloadCallback<ACAQI> callback);

    void getLastDaysAqi(String area, int last_days, PayloadCallback<List<ACAQI>> callback);

    void getLastHoursAqi(String area, int last_hours, PayloadCallback<List<ACAQI>> callback);

    void getLatestWeather(String area, PayloadCallback<ACWeather> callback);

    void getLastDaysWeather(String area, int last_days, PayloadCallback<List<ACWeather>> callback);

    void getLastHoursWeather(String area, int last_hours, PayloadCallback<List<ACWeather>> callback);
}
