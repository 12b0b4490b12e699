/*
 * Listens for the "locationAction" broadcast and copies MainApplication.city, read from the
 * application rather than from the intent, into the country list's selected-country text;
 * broadcasts with any other action are ignored.
 */
package com.dalrerel.suporairclear.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrerel.suporairclear.application.MainApplication;

/**
 * A located city is shown on the country list; a failed location leaves it as it was.
 */
class LocationReceiver extends BroadcastReceiver {

	final CountryListActivity activity;

	LocationReceiver(CountryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("locationAction".equals(intent.getAction())) {
			activity.selectedCountryText.setText(MainApplication.city);
		}
	}
}
