/*
 * Lists the cities of one country. onCreate reads the country name from the "country" intent extra
 * and asks LocationService to fetch that country's cities, passing a CityRequestCallback bound to
 * this activity. setupList then wraps the cities field in a CheckableItemAdapter and installs a
 * CityItemClickListener, so it must run only after cities has been assigned.
 */
package com.dalrerel.suporairclear.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.bradalin.service.ACObject;
import com.tordalor.loginmode.activity.BaseActivity;
import com.tordalor.loginmode.activity.BaseActivity.TitleBar;
import com.tordalor.loginmode.utils.ActivityStack;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.common.ui.CheckableItemAdapter;
import com.dalrerel.suporairclear.service.LocationService;

import java.util.List;

public class CityListActivity extends BaseActivity{
	
	/**
	 * Stays null until something outside onCreate assigns it; setupList hands it to the adapter
	 * unchanged.
	 */
	List<ACObject> cities;
	CheckableItemAdapter adapter;
	private ListView listView;
	private String countryName;
	
	private LocationService locationService = new LocationService();
	Handler handler = new CityHandler(this);
	
	final void setupList(){
		try {
			adapter = new CheckableItemAdapter(cities, CityListActivity.this);
			listView.setAdapter(adapter);	
			listView.setOnItemClickListener(new CityItemClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadCities() {
		locationService.fetchCities(countryName, new CityRequestCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.airal_activity_countrylist);
			ActivityStack.getInstance().pushActivity(this);
			setTitle(getString(R.string.airal_choose_city));
			setNavBtn(R.drawable.airal_title_bar_bg, 0);
			listView = (ListView) findViewById(R.id.airal_country_list);
			// If the extra is missing, countryName is null, and that null is passed on to
			// fetchCities.
			countryName = getIntent().getStringExtra("country");
			loadCities();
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
	}
	
	enum handler_key {
		GETDATA_SUCCESS,
		USER_OVERDUE
	}
}
