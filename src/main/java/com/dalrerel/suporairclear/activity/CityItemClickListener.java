/*
 * Makes a tapped city the current one: it is checked in the list, stored and broadcast.
 */
package com.dalrerel.suporairclear.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradalin.service.ACObject;
import com.bradalin.utils.PreferencesUtils;
import com.dalrerel.suporairclear.application.MainApplication;
import com.dalrerel.suporairclear.config.ConstantCache;

/**
 * A city chosen: it becomes the city home shows (told by the same broadcast as a located city),
 * and the country and city lists close.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {

	final CityListActivity activity;

	CityItemClickListener(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for (ACObject city : activity.cities) {
			// All checks are cleared first, so exactly one city stays checked.
			city.put("check", false);
		}
		activity.cities.get(position).put("check", true);
		activity.adapter.notifyDataSetChanged();
		MainApplication.city = activity.cities.get(position).getString("name");
		MainApplication.locationName = MainApplication.city;
		// Saved under "city" so the choice is still there after a restart.
		PreferencesUtils.putString(MainApplication.getAppContext(), "city", MainApplication.city);
		Intent intent = new Intent();
		// This uses the same action and extra as a located city, so receivers handle both the same
		// way.
		intent.setAction("locationAction");
		intent.putExtra("location", MainApplication.city);
		activity.sendBroadcast(intent);
		// The country list is closed as well, so back goes past both lists.
		ConstantCache.appManager.finishActivitiesOf(CountryListActivity.class);
		activity.finish();
	}
}
