/*
 * Deprecated interface over the Umeng push library: it binds a user id as an alias, sets handlers
 * for incoming messages and notification clicks, and exposes the device token.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.VoidCallback;
import com.umeng.message.UHandler;
import com.umeng.message.UmengNotificationClickHandler;

/**
 * 通知推送（已废弃）。
 */
@Deprecated
public interface ACNotificationMgr {

    void init();

    void addAlias(Long userId, VoidCallback callback);

    void removeAlias(Long userId, VoidCallback callback);

    void setMessageHandler(UHandler handler);

    void setNotificationClickHandler(UmengNotificationClickHandler handler);

    String getDeviceToken();

    void disableNotification();
}
