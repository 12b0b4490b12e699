/*
 * Turns the int codes posted by the cloud callbacks into MainActivity screen updates, on the
 * looper of the thread that created it. message.what is read as an ordinal of
 * MainActivity.handler_key, so senders must post ordinal() values. GETALLDEVICE_SUCCESS rebuilds
 * the device ViewPager from activity.deviceInfoList and may show the guide, first-device and
 * appraisal dialogs. TOKEN_INVALID logs out and opens login, and the remaining keys call the
 * activity's show methods. Exceptions are printed, not rethrown, so one bad message does not stop
 * later ones.
 */
package com.dalrerel.suporairclear.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bradalin.utils.PreferencesUtils;
import com.tordalor.loginmode.activity.LoginActivity;
import com.tordalor.loginmode.utils.ErrorRedirectUtil;
import com.tordalor.loginmode.view.ExtendedDialogBuilder;
import com.dalrerel.suporairclear.application.MainApplication;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.dalrerel.suporairclear.R;

class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        try {
            // A value outside the enum's range throws ArrayIndexOutOfBoundsException, which the
            // outer catch only prints.
            MainActivity.handler_key handlerKey = MainActivity.handler_key.values()[message.what];
            switch (handlerKey) {
                case GETALLDEVICE_SUCCESS:
                    try {
                        // These two calls run before the size checks, so they see the list the
                        // callback has just stored.
                        ErrorRedirectUtil.processDeviceList(activity.deviceInfoList);
                        activity.prepareDevices();
                        if ((activity.deviceInfoList != null) && (activity.deviceInfoList.size() > 0)) {
                            // The guide dialog needs two or more devices and firstFlag still set.
                            // The flag is saved as "first_flg" and cleared in memory so the dialog
                            // shows once.
                            if ((activity.deviceInfoList.size() > 1) && (MainApplication.firstFlag)) {
                                activity.guideDialog.show();
                                PreferencesUtils.putString(MainApplication.getAppContext(), "first_flg", "true");
                                MainApplication.firstFlag = false;
                            }
                            // Shown for any non-empty list while firstDeviceFlag is set. Both the
                            // preference and the static flag are written so it does not appear
                            // again.
                            if (MainApplication.firstDeviceFlag) {
                                ExtendedDialogBuilder dialogBuilder = new ExtendedDialogBuilder(activity);
                                dialogBuilder.build()
                                        .setTitle(activity.getString(R.string.first_device_title))
                                        .setMessage(activity.getString(R.string.first_device_message))
                                        .setPositiveButton(activity.getString(R.string.first_device_open_settings),
                                                new OpenSettingClickListener(this))
                                        .setNegativeButton(activity.getString(R.string.first_device_later), new DialogCancelClickListener(this))
                                        .show();
                                PreferencesUtils.putString(MainApplication.getAppContext(), "first_device_flg", "true");
                                MainApplication.firstDeviceFlag = false;
                            }
                            // Old pages are dropped and a new adapter is built on the current list
                            // each time, so the pager matches deviceInfoList after every refresh.
                            activity.viewPager.removeAllViewsInLayout();
                            activity.pagerAdapter = new DevicePagerAdapter(activity.getSupportFragmentManager(), activity.deviceInfoList);
                            if (activity.isFirstLoad) {
                                activity.appraiseOpen = PreferencesUtils.getBoolean(activity.getApplicationContext(), "appraiseOpen",
                                        true);
                                // count loads and ask for an appraisal on the 5th and 10th one
                                int i = PreferencesUtils.getInt(activity.getApplicationContext(), "ticknum", 0);
                                // For example, a stored ticknum of 4 becomes 5 and is saved, so
                                // the dialog opens if appraiseOpen is true. The count grows only
                                // on the first load of this activity instance.
                                int j = i + 1;
                                PreferencesUtils.putInt(MainApplication.getAppContext(), "ticknum", j);
                                if (((j == 5) || (j == 10)) && activity.appraiseOpen) {
                                    activity.appraiseDialog.showDialog();
                                }
                            }
                            // Cleared after the first pass so later refreshes neither count loads
                            // nor prompt again.
                            activity.isFirstLoad = false;
                            activity.viewPager.setAdapter(activity.pagerAdapter);
                            // A saved selection greater than 0 moves the pager to the matching
                            // page. If two entries matched, the later index would win.
                            if (MainActivity.selectedDeviceId > 0L) {
                                for (int m = 0; m < activity.deviceInfoList.size(); m++) {
                                    if (activity.deviceInfoList.get(m).getDeviceId() == MainActivity.selectedDeviceId) {
                                        activity.viewPager.setCurrentItem(m);
                                    }
                                }
                            }
                            activity.viewPager.setVisibility(View.VISIBLE);
                            activity.emptyView.setVisibility(View.GONE);
                        } else {
                            // No page is shown, so none hears of network changes: a removed
                            // device's page would poll a device the user no longer has.
                            MainActivity.currentFragment = null;
                            activity.viewPager.setVisibility(View.GONE);
                            activity.emptyView.setVisibility(View.VISIBLE);
                        }
                        // Runs in both branches, after the pager or the empty view has been made
                        // visible.
                        activity.refreshViews();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TOKEN_INVALID: {
                    //token过期
                    activity.accountMgr.logout();
                    Intent intent = new Intent();
                    intent.setClass(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    ConstantCache.appManager.finishAllActivities();
                    break;
                }
                case USER_OVERDUE: {
                    // PM25Callback posts this key for its listed error codes; what happens next is
                    // left to ErrorRedirectUtil.
                    ErrorRedirectUtil.redirect(activity);
                    break;
                }
                case GETCITYPM25_SUCCESS:
                    activity.showCityPm25();
                    break;
                case GETDEVICEMODELLIST_SUCCESS:
                    activity.showDeviceModels();
                    break;
                case GETUSERINFO_SUCCESS:
                    // 用户

                    activity.showUserInfo();
                    break;
                default:
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
