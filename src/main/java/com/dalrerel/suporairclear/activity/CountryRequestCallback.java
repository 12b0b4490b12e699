/*
 * Turns a cloud reply carrying a "countries" list into rows for CountryListActivity and tells its
 * handler to show them. On success the activity's countries field is written before
 * GETDATA_SUCCESS is posted, so the handler always finds the new list when it runs. On error the
 * code and message are logged, and for a fixed set of codes USER_OVERDUE is posted instead.
 */
package com.dalrerel.suporairclear.activity;

import android.util.Log;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fills the country names, then has the handler show them.
 */
class CountryRequestCallback extends PayloadCallback<ACMsg> {

	final CountryListActivity activity;

	CountryRequestCallback(CountryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(ACMsg msg) {
		List<HashMap<String, String>> countries = new ArrayList<HashMap<String, String>>();
		List<ACObject> list = msg.getList("countries");
		for (ACObject o : list) {
			// Only the "name" field survives from each cloud object; each row is a map with that
			// single key.
			HashMap<String, String> country = new HashMap<String, String>();
			country.put("name", o.getString("name"));
			countries.add(country);
		}
		activity.countries = countries;
		activity.handler.sendEmptyMessage(CountryListActivity.handler_key.GETDATA_SUCCESS.ordinal());
	}

	@Override
	public void error(ACException e) {
		Log.e("fetchCountries", "error:" + e.getErrorCode() + "-->" + e.getMessage());
		// Errors outside these five codes are only logged: no message reaches the handler and the
		// screen keeps its previous list.
		if (e.getErrorCode() == 3514 || e.getErrorCode() == 3515 || e.getErrorCode() == 3516
				|| e.getErrorCode() == 3014 || e.getErrorCode() == 3015) {
			activity.handler.sendEmptyMessage(CountryListActivity.handler_key.USER_OVERDUE.ordinal());
		}
	}
}
