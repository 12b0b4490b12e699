package com.dalrerel.suporairclear.service;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACMsg;

/**
 * The countries and cities the app's own cloud service (dcp) knows, for choosing the city whose
 * air quality home shows.
 */
public class AirClearHelper {
    static final String SERVICE = "dcp";
    static final int VERSION = 1;

    /** {countries: [{name}]} */
    public void fetchCountries(PayloadCallback<ACMsg> callback) {
        ACMsg req = new ACMsg();
        req.setName("fetchCountries");
        AC.sendToService(SERVICE, VERSION, req, callback);
    }

    /** {cities: [{name}]}, the cities of that country. */
    public void fetchCities(String country, PayloadCallback<ACMsg> callback) {
        ACMsg req = new ACMsg();
        req.setName("fetchCities");
        req.put("country", country);
        AC.sendToService(SERVICE, VERSION, req, callback);
    }
}
