/*
 * Manages three separate push streams per device (property, online status and warning), plus fast
 * reporting and queries. Each stream pairs subscribe and unSubscribe calls with register and
 * unregister calls for its listener interface. Subscribing asks the cloud to push data for one
 * device, while a registered listener is what receives the pushes, so both are needed to see any
 * data. The unSubscribeAll and disableAll methods take no callback and report no result.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;

import java.util.List;

/**
 * 设备数据：属性、在线状态与告警的订阅，快速上报，以及历史与当前属性的查询。
 */
public interface ACDeviceDataMgr {

    /**
     * Fast reporting is stopped per device with disableDeviceFastReport, or for every device at
     * once with disableAllDeviceFastReport.
     */
    void enableDeviceFastReport(String subDomain, long logicalId, int interval, VoidCallback callback);

    void disableDeviceFastReport(String subDomain, long logicalId, VoidCallback callback);

    void disableAllDeviceFastReport();

    void subscribeProperty(String subDomain, long deviceId, VoidCallback callback);

    void unSubscribeProperty(String subDomain, long deviceId, VoidCallback callback);

    void unSubscribeAllProperty();

    void registerPropertyReceiver(PropertyReceiver receiver);

    void unregisterPropertyReceiver(PropertyReceiver receiver);

    void subscribeOnlineStatus(String subDomain, long deviceId, VoidCallback callback);

    void unSubscribeOnlineStatus(String subDomain, long deviceId, VoidCallback callback);

    void unSubscribeAllOnlineStatus();

    void registerOnlineStatusListener(OnlineStatusListener listener);

    void unregisterOnlineStatusListener(OnlineStatusListener listener);

    void subscribeWarning(String subDomain, long deviceId, VoidCallback callback);

    void unSubscribeWarning(String subDomain, long deviceId, VoidCallback callback);

    void unSubscribeAllWarning();

    void registerWarningReceiver(WarningReceiver receiver);

    void unregisterWarningReceiver(WarningReceiver receiver);

    /**
     * QueryOption bounds the query; the records come back as a list of strings.
     */
    void fetchHistoryProperty(String subDomain, long logicalId, QueryOption option, PayloadCallback<List<String>> callback);

    void fetchCurrentProperty(String subDomain, long logicalId, PayloadCallback<String> callback);

    void fetchWarningStatus(String subDomain, long logicalId, PayloadCallback<String> callback);

    interface PropertyReceiver {
        /**
         * @param value 设备属性，JSON 文本
         */
        void onPropertyReceive(String subDomain, long deviceId, String value);
    }

    interface OnlineStatusListener {
        /**
         * online is true when the device came online and false when it went offline.
         */
        void onStatusChanged(String subDomain, long deviceId, boolean online);
    }

    interface WarningReceiver {
        /**
         * @param value 告警项，JSON 文本
         */
        void onWarningReceive(String subDomain, long deviceId, String value);
    }
}
