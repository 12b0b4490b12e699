/*
 * Tracking writes each event's toString as one debug log line under the ACEventManager tag.
 */
package com.bradalin.cloudservice;

import android.content.Context;

import com.bradalin.utils.LogUtil;

/**
 * 记录 SDK 的事件：每件事写一行日志。
 */
public class ACEventManager {

    private static final String TAG = "ACEventManager";

    final Context context;

    public ACEventManager(Context context) {
        this.context = context;
    }

    public void track(ACEvent event) {
        LogUtil.d(TAG, event.toString());
    }
}
