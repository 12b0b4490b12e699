/*
 * Runs on the main thread when LocationService finds no enabled provider. It shows a long toast
 * and opens the system location settings. FLAG_ACTIVITY_NEW_TASK is needed because the activity is
 * started from a service context rather than an activity.
 */
package com.dalrerel.suporairclear.service;

import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.dalrerel.suporairclear.R;

import io.reactivex.functions.Action;

final class LocationSettingsAction implements Action {
  final LocationService service;

  LocationSettingsAction(LocationService service) {
    this.service = service;
  }

  @Override
  public void run() {
    Log.i("LocationService","toast" + Thread.currentThread().getName());
    Toast.makeText(service, service.getString(R.string.no_toast_provider), Toast.LENGTH_LONG).show();
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    service.startActivity(intent);
  }
}
