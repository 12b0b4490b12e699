/*
 * Opens AirQualityActivity from MainActivity with an explicit intent when the view is clicked.
 */
package com.dalrerel.suporairclear.activity;

import android.content.Intent;
import android.view.View;

/**
 * The city's PM2.5 on home opens the air-quality tips.
 */
class Pm25ClickListener implements View.OnClickListener {

    private final MainActivity activity;

    Pm25ClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No extras are attached, so the opened screen learns nothing about the clicked city.
        activity.startActivity(new Intent(activity, AirQualityActivity.class));
    }
}
