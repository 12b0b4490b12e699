/*
 * Finds the device's position, turns it into an upper-case city name and announces it to the rest
 * of the app. onHandleIntent picks an enabled provider, checking network before GPS, and feeds the
 * last known fix and every later fix into updateLocation. updateLocation writes coordinates and
 * city into static fields of ConstantCache and MainApplication and into preferences, then
 * broadcasts "locationAction" or "broadcast_location_action_fail". If no provider is enabled,
 * LocationSettingsAction runs on the main thread instead. fetchCountries and fetchCities send
 * named requests through DCPServiceUtils.
 */
package com.dalrerel.suporairclear.service;

import android.Manifest;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACMsg;
import com.bradalin.utils.PreferencesUtils;
import com.tordalor.loginmode.utils.InputValidator;
import com.tordalor.loginmode.utils.PinyinHelper;
import com.dalrerel.suporairclear.application.MainApplication;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.dalrerel.suporairclear.config.DCPServiceUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The service registers itself as the LocationListener, so fixes after the first arrive at
 * onLocationChanged.
 */
public class LocationService extends IntentService implements LocationListener {
    private LocationManager locationManager;
    private String provider;//位置提供者

    public LocationService() {
        super("LocationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // 获取系统LocationManager服务
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are returned, so when both are on, the network provider wins.
        List<String> providers = locationManager.getProviders(true);//获取所有可用的位置提供器
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {//通过网络
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {//通过GPS
            provider = LocationManager.GPS_PROVIDER;
        } else {
            // onHandleIntent runs on a worker thread, but a toast and an activity launch need the
            // main thread. Completable.complete() finishes at once, and observeOn moves the
            // Action's run() there.
            Log.i("LocationService","Can't locate");
            // 在主线程提示并打开定位设置
            Completable.complete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LocationSettingsAction(this));
            // No failure broadcast is sent on this path, so receivers only hear about it through
            // the settings screen.
            return;
        }

        if (provider == null) {
            Intent intentBC = new Intent();
            intentBC.setAction("broadcast_location_action_fail");
            sendBroadcast(intentBC);
            return;
        }
        // Either the fine or the coarse permission is enough. With neither, the method returns
        // without a broadcast and without a listener.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //没有定位权限
            return;
        }
        // This gives receivers an immediate answer before the first update arrives. It is null
        // when the provider has no cached fix.
        Location location = locationManager.getLastKnownLocation(provider);//获取最后一次地位置
        if (location != null) {
            updateLocation(location);
        }

        // Updates are limited to at most one per 1000 ms and only after a move of 10 metres.
        locationManager.requestLocationUpdates(provider, 1000, 10, this);//位置监听器

    }

    /**
     * 更新位置信息，保存城市并发送广播
     */
    private void updateLocation(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        // Coordinates are stored before geocoding, so they still change when the lookup fails or
        // the locality is missing.
        ConstantCache.location_latitude = latitude;
        ConstantCache.location_longitude = longitude;

        MainApplication.latitude = latitude;
        MainApplication.longitude = longitude;

        StringBuffer buffer = new StringBuffer();//当前所具体的位置
        List<Address> resultList = lookupAddresses(latitude, longitude);
        if (!resultList.isEmpty()) {
            Address address = resultList.get(0);
            // With no locality the method returns silently: no broadcast is sent, and the previous
            // city stays in place.
            if (address.getLocality() == null) {
                return;
            }
            // Every "市" character is removed. For example, "深圳市" becomes "深圳", which then goes
            // through PinyinHelper and toUpperCase; a Latin name like "Paris" simply becomes
            // "PARIS".
            MainApplication.city = address.getLocality().replace("市", "");
            if (InputValidator.containsChinese(MainApplication.city)) {
                MainApplication.city = PinyinHelper.getPinyin(MainApplication.city).toUpperCase();
            } else {
                MainApplication.city = MainApplication.city.toUpperCase();
            }
            ConstantCache.location_city = MainApplication.city;
            MainApplication.locationName = address.getLocality();
            // Values are stored as strings through concatenation, for example 22.5 becomes "22.5",
            // so readers must parse them back.
            PreferencesUtils.putString(MainApplication.getAppContext(), "latitude", MainApplication.latitude + "");
            PreferencesUtils.putString(MainApplication.getAppContext(), "longitude", MainApplication.longitude + "");
            PreferencesUtils.putString(MainApplication.getAppContext(), "city", MainApplication.city);
            buffer.append(address.getCountryName() == null ? "" : address.getCountryName());
            buffer.append(address.getCountryCode() == null ? "" : address.getCountryCode());
            buffer.append(address.getLocality() == null ? "" : address.getLocality());
            for (int i = 0; address.getAddressLine(i) != null; i++) {
                buffer.append(address.getAddressLine(i));
            }

            // Receivers get the normalized upper-case city under the "location" extra, not the raw
            // locality.
            Intent intentBC = new Intent();
            intentBC.setAction("locationAction");
            intentBC.putExtra("location", ConstantCache.location_city);
            sendBroadcast(intentBC);
            Log.i("LocationService","sendBroadcast");
        } else {
            // An empty result from lookupAddresses, whether from an IOException or from no match,
            // ends up here.
            Intent intentBC = new Intent();
            intentBC.setAction("broadcast_location_action_fail");
            sendBroadcast(intentBC);
        }
    }


    @Override
    public void onLocationChanged(Location location) {
        // Each accepted fix runs the full geocode, persist and broadcast cycle again.
        updateLocation(location);
    }

    /**
     * The listener goes with the service: its looper quits when the service is destroyed.
     */
    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * 根据经纬度查询详细地址
     */
    private List<Address> lookupAddresses(double latitude, double longitude) {
        // Asks for at most one address. On an IOException, or when the geocoder answers null (no
        // match, no backend), the empty list is returned, which the caller treats as a failed lookup.
        Log.i("LocationService","getLocationList");
        Geocoder geocoder = new Geocoder(this);
        List<Address> addList = new ArrayList<Address>();
        try {
            addList = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return addList != null ? addList : new ArrayList<Address>();
    }

    /**
     * The countries the app's own cloud service (dcp) knows: {countries: [{name}]}.
     */
    public void fetchCountries(PayloadCallback<ACMsg> callback) {
        ACMsg req = new ACMsg();
        req.setName("fetchCountries");
        DCPServiceUtils.send(req, callback);
    }

    /**
     * The cities of that country: {cities: [{name}]}.
     */
    public void fetchCities(String country, PayloadCallback<ACMsg> callback) {
        ACMsg req = new ACMsg();
        req.setName("fetchCities");
        // The country string is passed unchanged under the key "country".
        req.put("country", country);
        DCPServiceUtils.send(req, callback);
    }


}
