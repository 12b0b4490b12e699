/*
 * Fetches PM2.5, AQI and weather readings for an area from a cloud service, either as the latest
 * reading or as a history over a number of past days or hours. Every public method follows the
 * same path. If the account manager reports no login, it calls the callback with a NO_LOGIN error.
 * Otherwise it builds a named ACMsg with the area, plus a day or hour count for histories, and
 * passes it to the inherited sendReq along with the caller's callback. An ACMsgListener then turns
 * the reply into ACPM25, ACAQI or ACWeather objects and hands them to callback.success. The class
 * declares no fields of its own.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACAQI;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACPM25;
import com.bradalin.service.ACWeather;
import com.bradalin.service.ACWeatherMgr;

import java.util.ArrayList;
import java.util.List;

public class ACWeatherManager extends ACBaseManager implements ACWeatherMgr {


    /**
     * Passes the "zc-pm25" name, 1 and false to the base constructor; the AQI and weather requests
     * below share this same base setup.
     */
    public ACWeatherManager() {
        super("zc-pm25", 1, false);
    }


    @Override
    public void getLatestPM25(String area, final PayloadCallback<ACPM25> callback) {

        // The login check comes before any message is built, so a logged-out caller gets exactly
        // one error callback and this method sends nothing.
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        // Each request starts from getACMsg(null); the name set next is what tells the nine
        // requests apart, since they all carry the area under the same key.
        ACMsg msg = ACMsg.getACMsg(null);

        msg.setName("getLatestPM25Data");
        msg.put("area", area);

        // The listener only ever calls success; after the login check, this class raises no error
        // of its own.
        sendReq(msg, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg acMsg) {
                final String timestamp = acMsg.getString("timestamp");
                // Keys are read by fixed name, so the reply must use timestamp, value, min and
                // max; ACPM25 takes them in exactly that order.
                final int value = acMsg.getInt("value");
                final int min = acMsg.getInt("min");
                final int max = acMsg.getInt("max");
                callback.success(new ACPM25(timestamp, value, min, max));
            }
        });
    }

    @Override
    public void getLastDaysPM25(String area, int last_days, final PayloadCallback<List<ACPM25>> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg msg = ACMsg.getACMsg(null);
        msg.setName("getLastDaysPM25Data");
        msg.put("area", area);
        msg.put("days", last_days);

        sendReq(msg, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg acMsg) {

                // Each element of the history list becomes one ACPM25 in reply order, so an empty
                // history gives success an empty list rather than an error.
                final List<ACObject> history = acMsg.getList("history");
                final List<ACPM25> datas = new ArrayList<>();
                for (ACObject object : history) {
                    final String timestamp = object.getString("timestamp");
                    final int value = object.getInt("value");
                    final int min = object.getInt("min");
                    final int max = object.getInt("max");
                    datas.add(new ACPM25(timestamp, value, min, max));
                }
                callback.success(datas);
            }
        });

    }

    @Override
    public void getLastHoursPM25(String area, int last_hours, final PayloadCallback<List<ACPM25>> callback) {

        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg msg = ACMsg.getACMsg(null);
        msg.setName("getLastHoursPM25Data");
        msg.put("area", area);
        msg.put("hours", last_hours);

        sendReq(msg, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg acMsg) {

                final List<ACObject> history = acMsg.getList("history");
                final List<ACPM25> datas = new ArrayList<>();
                for (ACObject object : history) {
                    final String timestamp = object.getString("timestamp");
                    final int value = object.getInt("value");
                    final int min = object.getInt("min");
                    final int max = object.getInt("max");
                    datas.add(new ACPM25(timestamp, value, min, max));
                }
                callback.success(datas);

            }
        });
    }

    @Override
    public void getLatestAqi(String area, final PayloadCallback<ACAQI> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg msg = ACMsg.getACMsg(null);
        msg.setName("getLatestAqi");
        msg.put("area", area);

        sendReq(msg, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg acMsg) {
                final int value = acMsg.getInt("aqi");
                final int min = acMsg.getInt("min");
                final int max = acMsg.getInt("max");
                final String timestamp = acMsg.getString("timestamp");
                callback.success(new ACAQI(value, min, max, timestamp));
            }
        });

    }

    @Override
    public void getLastDaysAqi(String area, int last_days, final PayloadCallback<List<ACAQI>> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg msg = ACMsg.getACMsg(null);
        // These AQI request names have no Data suffix, unlike the PM2.5 and weather names; they
        // are sent exactly as written.
        msg.setName("getLastDaysAqi");
        msg.put("area", area);
        msg.put("days", last_days);

        sendReq(msg, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg acMsg) {

                // The same mapping as for PM2.5, but each entry's reading is under aqi; an empty
                // history yields an empty list.
                final List<ACObject> history = acMsg.getList("history");
                final List<ACAQI> datas = new ArrayList<>();
                for (ACObject object : history) {
                    final int value = object.getInt("aqi");
                    final int min = object.getInt("min");
                    final int max = object.getInt("max");
                    final String timestamp = object.getString("timestamp");
                    datas.add(new ACAQI(value, min, max, timestamp));
                }
                callback.success(datas);
            }
        });
    }

    @Override
    public void getLastHoursAqi(String area, int last_hours, final PayloadCallback<List<ACAQI>> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg msg = ACMsg.getACMsg(null);
        msg.setName("getLastHoursAqi");
        msg.put("area", area);
        msg.put("hours", last_hours);

        sendReq(msg, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg acMsg) {

                List<ACObject> history = acMsg.getList("history");
                List<ACAQI> datas = new ArrayList<>();
                for (ACObject object : history) {
                    final int value = object.getInt("aqi");
                    final int min = object.getInt("min");
                    final int max = object.getInt("max");
                    final String timestamp = object.getString("timestamp");
                    datas.add(new ACAQI(value, min, max, timestamp));
                }
                callback.success(datas);

            }
        });

    }

    @Override
    public void getLatestWeather(String area, final PayloadCallback<ACWeather> callback) {

        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg msg = ACMsg.getACMsg(null);
        msg.setName("getLatestWeatherData");
        msg.put("area", area);

        sendReq(msg, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg acMsg) {
                final String timestamp = acMsg.getString("timestamp");
                // Temperatures are read as doubles and humidities as ints. The seven values reach
                // ACWeather as the timestamp, then temperature with its min and max, then humidity
                // with its min and max.
                final double temperature = acMsg.getDouble("temperature");
                final double min_temperature = acMsg.getDouble("minTemperature");
                final double max_temperature = acMsg.getDouble("maxTemperature");
                final int humidity = acMsg.getInt("humidity");
                final int min_humidity = acMsg.getInt("minHumidity");
                final int max_humidity = acMsg.getInt("maxHumidity");
                callback.success(new ACWeather(timestamp, temperature, min_temperature, max_temperature,
                        humidity, min_humidity, max_humidity));
            }
        });


    }


    @Override
    public void getLastDaysWeather(String area, int last_days, final PayloadCallback<List<ACWeather>> callback) {

        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg msg = ACMsg.getACMsg(null);
        // The weather history names keep the Data suffix, like the PM2.5 ones.
        msg.setName("getLastDaysWeatherData");
        msg.put("area", area);
        msg.put("days", last_days);

        sendReq(msg, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg acMsg) {

                // Each history entry carries the same seven keys as the latest-weather reply and
                // is mapped in order.
                final List<ACObject> history = acMsg.getList("history");
                final List<ACWeather> datas = new ArrayList<>();
                for (ACObject object : history) {
                    final String timestamp = object.getString("timestamp");
                    final double temperature = object.getDouble("temperature");
                    final double min_temperature = object.getDouble("minTemperature");
                    final double max_temperature = object.getDouble("maxTemperature");
                    final int humidity = object.getInt("humidity");
                    final int min_humidity = object.getInt("minHumidity");
                    final int max_humidity = object.getInt("maxHumidity");
                    datas.add(new ACWeather(timestamp, temperature, min_temperature, max_temperature,
                            humidity, min_humidity, max_humidity));
                }
                callback.success(datas);
            }
        });


    }

    @Override
    public void getLastHoursWeather(String area, int last_hours, final PayloadCallback<List<ACWeather>> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg msg = ACMsg.getACMsg(null);
        // The hour count goes under hours; otherwise this is identical to the daily weather
        // request.
        msg.setName("getLastHoursWeatherData");
        msg.put("area", area);
        msg.put("hours", last_hours);

        sendReq(msg, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg acMsg) {

                final List<ACObject> history = acMsg.getList("history");
                final List<ACWeather> datas = new ArrayList<>();
                for (ACObject object : history) {
                    final String timestamp = object.getString("timestamp");
                    final double temperature = object.getDouble("temperature");
                    final double min_temperature = object.getDouble("minTemperature");
                    final double max_temperature = object.getDouble("maxTemperature");
                    final int humidity = object.getInt("humidity");
                    final int min_humidity = object.getInt("minHumidity");
                    final int max_humidity = object.getInt("maxHumidity");
                    datas.add(new ACWeather(timestamp, temperature, min_temperature, max_temperature,
                            humidity, min_humidity, max_humidity));
                }
                // Success receives the whole list at once, after every entry has been converted.
                callback.success(datas);
            }
        });
    }

}
