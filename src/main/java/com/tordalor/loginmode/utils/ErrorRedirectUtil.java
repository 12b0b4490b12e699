/*
 * Static helpers shared by the account and device screens. redirect ends the session and restarts
 * at the login screen. processDeviceList stores the device list in ConstantCache. The remaining
 * checks read the active network and the granted permissions from the system. Apart from
 * ConstantCache, nothing keeps state between calls.
 */
package com.tordalor.loginmode.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import com.bradalin.cloudservice.AC;
import com.dalrerel.suporairclear.application.MainApplication;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.dalrerel.suporairclear.model.DeviceInfo;
import com.tordalor.loginmode.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the screens go when the cloud no longer accepts the user, and the checks they make before
 * a call: network, Wi-Fi, permissions.
 */
public class ErrorRedirectUtil {

  /** The user's account is overdue (3514-3516, 3014, 3015): log out and start again at login. */
  public static void redirect(Activity activity) {
    // Order matters. The cloud session ends first, then the stored user is cleared and the screens
    // the app manager tracks are finished. Only after that is the login screen started, so nothing
    // signed in stays behind it.
    AC.accountMgr().logout();
    MainApplication.clearUserInfo();
    ConstantCache.appManager.finishAllActivities();
    activity.startActivity(new Intent(activity, LoginActivity.class));
  }

  /** Keeps the device list for the screens that ask whether the user has any device. */
  public static void processDeviceList(List<DeviceInfo> devices) {
    // A null list is stored as an empty one, so readers of ConstantCache.deviceList never meet
    // null.
    ConstantCache.deviceList = devices != null ? devices : new ArrayList<DeviceInfo>();
  }

  public static boolean isNetworkAvailable(Context context) {
    // With no active network the result is null, which counts as offline.
    NetworkInfo info = connectivity(context).getActiveNetworkInfo();
    return info != null && info.isConnected();
  }

  public static boolean isWifiConnected(Context context) {
    NetworkInfo info = connectivity(context).getActiveNetworkInfo();
    // A connection over mobile data gives false here, although isNetworkAvailable gives true for
    // it.
    return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
  }

  public static boolean hasStorageAccess(Context context) {
    return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  public static boolean hasLocationAccess(Context context) {
    return granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
  }

  private static ConnectivityManager connectivity(Context context) {
    return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
  }

  private static boolean granted(Context context, String permission) {
    // checkSelfPermission answers PERMISSION_GRANTED or PERMISSION_DENIED, and only the first
    // gives true.
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }
}
