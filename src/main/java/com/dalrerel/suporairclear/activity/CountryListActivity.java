/*
 * Lets the user choose a country. onCreate registers a LocationReceiver for "locationAction" and
 * "broadcast_location_action_fail", requests the country list from LocationService with a
 * CountryRequestCallback, and wires the back view. setupList turns the countries list into display
 * names for a CountryAdapter. onResume shows MainApplication.selectedCountry in the header text,
 * and onDestroy unregisters the receiver that onCreate registered.
 */
package com.dalrerel.suporairclear.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalor.loginmode.activity.BaseActivity;
import com.tordalor.loginmode.activity.BaseActivity.TitleBar;
import com.tordalor.loginmode.utils.ActivityStack;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.adapter.CountryAdapter;
import com.dalrerel.suporairclear.application.MainApplication;
import com.dalrerel.suporairclear.service.LocationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CountryListActivity extends BaseActivity{
	
	/**
	 * Each entry is a map whose "name" key supplies the list label; the list starts empty rather
	 * than null.
	 */
	List<HashMap<String, String>> countries = new ArrayList<HashMap<String,String>>();
	private ListView listView;
	TextView selectedCountryText;
	
	private LocationService locationService = new LocationService();
	private LocationReceiver locationReceiver;
	Handler handler = new CountryHandler(this);
	
	final void setupList(){
		// With no countries the adapter is never set, but the item click listener below is still
		// installed.
		if(this.countries != null && this.countries.size() > 0){
			List<String> names = new ArrayList<String>();
			// Names are added in the same order as countries, so list position i corresponds to
			// countries.get(i).
			for(HashMap<String, String> country : this.countries){
				names.add(country.get("name"));
			}
			CountryAdapter adapter = new CountryAdapter(names, CountryListActivity.this);
			listView.setAdapter(adapter);	
		}
		listView.setOnItemClickListener(new CountryItemClickListener(this));
	}

	private void loadCountries() {
		locationService.fetchCountries(new CountryRequestCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.airal_activity_countrylist_new);
			ActivityStack.getInstance().pushActivity(this);
			setTitle(getString(R.string.airal_choose_city));
			setNavBtn(R.drawable.airal_title_bar_bg, 0);
			listView = (ListView) findViewById(R.id.airal_new_country_list);
			selectedCountryText = (TextView) findViewById(R.id.airal_new_tv_selected_country);
			// 注册位置信息广播接收器
			IntentFilter filter = new IntentFilter();
			filter.addAction("locationAction");
			filter.addAction("broadcast_location_action_fail");
			locationReceiver = new LocationReceiver(this);
			registerReceiver(locationReceiver, filter);
			// 加载国家信息
			loadCountries();
			findViewById(R.id.airal_new_back).setOnClickListener(new BackClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void HandleTitleBarEvent(BaseActivity.TitleBar titleBar, View v) {
		try {
			switch (titleBar) {
			case LEFT:
				this.finish();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override 
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume, so a change to MainApplication.selectedCountry made while
		// this screen was hidden appears when the user returns; a null value shows as empty text.
		selectedCountryText.setText(MainApplication.selectedCountry);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(locationReceiver);
		super.onDestroy();
	}
	
	enum handler_key {
		GETDATA_SUCCESS,
		USER_OVERDUE
	}
}
