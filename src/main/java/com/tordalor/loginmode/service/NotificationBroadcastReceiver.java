/*
 * Receives broadcasts, keeping the Context it was last called with and reading the intent's action
 * and its "type" integer extra. A LocationService helper and the account manager are obtained
 * once, when the receiver instance is constructed.
 */
package com.tordalor.loginmode.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACAccountMgr;
import com.dalrerel.suporairclear.service.LocationService;

/**
 * 通知广播接收类
 *
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    private Context context;

    private LocationService airClearHelper;
    // 账号管理类
    ACAccountMgr accountMgr;

    /**
     * The system creates receivers through this no-argument constructor, so the helpers exist
     * before the first onReceive.
     */
    public NotificationBroadcastReceiver() {
        super();
        airClearHelper = new LocationService();
        accountMgr = AC.accountMgr();
    }

    @Override
    public void onReceive(Context mContext, Intent intent) {
        this.context = mContext;
        // 获取广播传递的参数
        String action = intent.getAction();
        // -1 stands for an intent sent without a "type" extra.
        int type = intent.getIntExtra("type", -1);

    }
}
