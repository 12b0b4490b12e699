/*
 * Opens the city list for a tapped country.
 */
package com.dalrerel.suporairclear.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalrerel.suporairclear.application.MainApplication;

/**
 * A country chosen: its cities come next.
 */
class CountryItemClickListener implements AdapterView.OnItemClickListener {

	final CountryListActivity activity;

	CountryItemClickListener(CountryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The name is stored globally and also sent as the "country" extra.
		MainApplication.selectedCountry = activity.countries.get(position).get("name");
		Intent intent = new Intent(activity, CityListActivity.class);
		intent.putExtra("country", MainApplication.selectedCountry);
		// The country list stays open, so back returns to it; choosing a city is what closes it.
		activity.startActivity(intent);
	}
}
