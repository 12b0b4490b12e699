/*
 * Opens CountryListActivity from the home screen's location text; no extras are passed, so the
 * country list starts from its own state.
 */
package com.dalrerel.suporairclear.activity;

import android.content.Intent;
import android.view.View;

/**
 * The city on home opens the country list, the first step of choosing another city.
 */
class LocationClickListener implements View.OnClickListener {

    private final MainActivity activity;

    LocationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, CountryListActivity.class));
    }
}
