/*
 * Fills CityListActivity's cities from the server reply, then signals its handler.
 */
package com.dalrerel.suporairclear.activity;

import android.util.Log;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.application.MainApplication;

import java.util.List;

/**
 * Fills the cities, the current city checked (a located city is upper case), then has the handler
 * show them.
 */
class CityRequestCallback extends PayloadCallback<ACMsg> {

	final CityListActivity activity;

	CityRequestCallback(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(ACMsg msg) {
		List<ACObject> cities = msg.getList("cities");
		for (ACObject city : cities) {
			// equalsIgnoreCase lets an upper-case located name such as "PARIS" match "Paris".
			city.put("check", city.getString("name").equalsIgnoreCase(MainApplication.city));
		}
		// Stored before the message is sent, so setupList finds the list ready.
		activity.cities = cities;
		activity.handler.sendEmptyMessage(CityListActivity.handler_key.GETDATA_SUCCESS.ordinal());
	}

	@Override
	public void error(ACException e) {
		Log.e("fetchCities", "error:" + e.getErrorCode() + "-->" + e.getMessage());
		// Only these five codes send USER_OVERDUE and redirect; any other error is only logged.
		if (e.getErrorCode() == 3514 || e.getErrorCode() == 3515 || e.getErrorCode() == 3516
				|| e.getErrorCode() == 3014 || e.getErrorCode() == 3015) {
			activity.handler.sendEmptyMessage(CityListActivity.handler_key.USER_OVERDUE.ordinal());
		}
	}
}
