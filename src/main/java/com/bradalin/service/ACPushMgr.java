/*
 * Keeps a connection to the push gateway, through which changes to watched tables arrive as
 * ACPushReceive values. connect and disconnect manage the link, watch and unwatch choose tables,
 * and StatusEvent reports when the link goes up or down.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;

/**
 * 数据表推送：连接网关，监听表的变化。
 */
public interface ACPushMgr {

    void connect(VoidCallback callback);

    void watch(ACPushTable table, VoidCallback callback);

    void unwatch(ACPushTable table, VoidCallback callback);

    void unwatchAll();

    void onReceive(PayloadCallback<ACPushReceive> receiver);

    void disconnect();

    void dispatchStatusEvent(StatusEvent statusEvent);

    /**
     * 与网关的连接状态
     */
    interface StatusEvent {
        void onConnect();

        void onDisconnect();
    }
}
