/*
 * A per-device fast-report request that reposts itself. run sends notifyFastReport to the device
 * service, NotifyFastReportListener reposts the task 60 s after each success, and
 * NotifyFastReportDelegate passes results to the caller only until the first success. These three
 * classes share the manager's handler, the cancelled flag and the nullable callback. Because
 * equality goes by subDomain and deviceId, a new request for the same device matches the older
 * task.
 */
package com.bradalin.cloudservice;

import android.os.AsyncTask;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACMsg;

/**
 * A self-rescheduling request asking one device to report faster. It is identified by subDomain
 * and deviceId only.
 */
class NotifyFastReportTask implements Runnable {
    public NotifyFastReportTask(ACDeviceDataManager manager, String subDomain, long deviceId, int interval, VoidCallback callback) {
        this.manager = manager;
        this.callbackDelegate = new NotifyFastReportDelegate(this);
        this.subDomain = subDomain;
        this.deviceId = deviceId;
        this.interval = interval;
        this.callback = callback;
    }

    public void run() {
        // Each run builds a fresh message, so every renewal resends the same id, interval and
        // timespan.
        ACMsg msg = ACMsg.getACMsg(this.subDomain);
        msg.setName("notifyFastReport");
        msg.put("logicalId", this.deviceId);
        msg.put("interval", this.interval);
        // interval is passed through unchecked. timespan is always FAST_REPORT_DURATION.
        msg.put("timespan", ACDeviceDataManager.FAST_REPORT_DURATION);
        (new ACServiceClient("zc-device-service", 1, ACConfiguration.getRouterAddr(), msg, this.callbackDelegate, new NotifyFastReportListener(this))).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Equality ignores interval and callback. disableDeviceFastReport and the set depend on this
     * matching by device.
     */
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(other != null && this.getClass() == other.getClass()) {
            NotifyFastReportTask task = (NotifyFastReportTask)other;
            // For example, two tasks for device 7 in the same subDomain are equal even when their
            // intervals are 1 and 5.
            return this.deviceId != task.deviceId?false:this.subDomain.equals(task.subDomain);
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = this.subDomain.hashCode();
        // Folds the 64-bit id into 32 bits, consistent with equals. For example, deviceId 5 gives
        // 31 * subDomain.hashCode() + 5.
        result = 31 * result + (int)(this.deviceId ^ this.deviceId >>> 32);
        return result;
    }

    final ACDeviceDataManager manager;
    final VoidCallback callbackDelegate;
    final String subDomain;
    final long deviceId;
    private final int interval;
    /**
     * This field is not final. It is cleared after the first successful request.
     */
    VoidCallback callback;
    /**
     * Set when the task is disabled or replaced, so a reply still on its way does not repost it.
     */
    boolean cancelled;
}
