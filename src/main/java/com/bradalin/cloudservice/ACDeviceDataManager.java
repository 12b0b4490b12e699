/*
 * Implements the device data API in three parts: fast report tasks run on the main thread, topic
 * subscriptions for pushed property, online status and warning data, and cloud queries for
 * history, current property and warning status. The constructor registers this instance as the
 * socket manager's device data receiver, so pushed TopicData arrives at onReceive, which
 * dispatches by type to the single receiver or listener registered for it. Fast report tasks are
 * Runnables posted to a main-looper Handler that is created lazily and tracked in mNotifyTasks so
 * they can be cancelled per device. Queries run ACServiceClient on the AsyncTask thread pool.
 */
package com.bradalin.cloudservice;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACDeviceDataMgr;
import com.bradalin.service.ACDeviceDataMgr.OnlineStatusListener;
import com.bradalin.service.ACDeviceDataMgr.PropertyReceiver;
import com.bradalin.service.ACDeviceDataMgr.WarningReceiver;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.DeviceTopic;
import com.bradalin.service.QueryOption;
import com.bradalin.service.Receiver;
import com.bradalin.service.TopicData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 设备数据管理接口的实现类
 * @see ACDeviceDataMgr
 * */
class ACDeviceDataManager extends ACAbsDataManager implements ACDeviceDataMgr, Receiver<TopicData> {
    static final int FAST_REPORT_DURATION = 180;
    /**
     * Tasks are equal when they share subDomain and deviceId, so at most one task per device is
     * kept, and it is the last one enabled.
     */
    private HashSet<NotifyFastReportTask> mNotifyTasks = new HashSet<>();
    /**
     * Created on the first enable; while it is null no task was ever enabled, which both disable
     * methods treat as nothing to stop.
     */
    Handler mHandler;
    /**
     * Each push type holds one receiver; registering another replaces the previous one.
     */
    private PropertyReceiver mPropertyReceiver;
    private WarningReceiver mWarningReceiver;
    private OnlineStatusListener mOnlineStatusListener;

    /**
     * Service name and version for the history and current property queries.
     */
    private final String SERVICE = "zc-dstore";
    private final int SERVICE_VERSION = 1;

    ACDeviceDataManager() {
        AC.sSockectManager.setDeviceDataReceiver(this);
    }

    @Override
    public void enableDeviceFastReport(String subDomain, long logicalId, int interval, VoidCallback callback) {
        if (mHandler == null) {
            // Bound to the main looper, so the posted tasks run on the UI thread.
            mHandler = new Handler(Looper.getMainLooper());
        }
        NotifyFastReportTask task = new NotifyFastReportTask(this, subDomain,
                logicalId, interval, callback);
        // A task already kept for the device is cancelled and replaced, so it can still be disabled.
        for (NotifyFastReportTask old : mNotifyTasks) {
            if (old.equals(task)) {
                // removeCallbacks drops a pending post of the old task, and the cancelled flag
                // marks the task object itself as well.
                mHandler.removeCallbacks(old);
                old.cancelled = true;
            }
        }
        // Removal must come first, because HashSet.add keeps an existing equal element; without it
        // the old cancelled task would stay in the set and the new one would go untracked.
        mNotifyTasks.remove(task);
        mNotifyTasks.add(task);
        // Posted with no delay, so the first run happens on the next pass of the main loop.
        mHandler.post(task);
    }

    @Override
    public void disableDeviceFastReport(String subDomain, long logicalId, VoidCallback callback) {
        if (mHandler == null) {
            // Success is reported without any work.
            callback.success();
            return;
        }
        NotifyFastReportTask targetTask = null;
        for (NotifyFastReportTask task : mNotifyTasks) {
            // Matches on the fields directly and stops at the first hit.
            if (task.subDomain.equals(subDomain) && task.deviceId == logicalId) {
                mHandler.removeCallbacks(task);
                task.cancelled = true;
                targetTask = task;
                break;
            }
        }
        if (targetTask != null) {
            // Removed after the loop, because removing inside the for-each would throw
            // ConcurrentModificationException.
            mNotifyTasks.remove(targetTask);
        }
        // Success is reported whether or not a task was found.
        callback.success();
    }

    @Override
    public void disableAllDeviceFastReport() {
        if (mHandler == null) {
            return;
        }
        for (NotifyFastReportTask task : mNotifyTasks) {
            mHandler.removeCallbacks(task);
            task.cancelled = true;
        }
        // Cleared after the loop for the same reason as in disableDeviceFastReport.
        mNotifyTasks.clear();
    }

    @Override
    public void subscribeProperty(String subDomain, long deviceId, VoidCallback callback) {
        // Topics come from DeviceTopic; the subscribe and unsubscribe calls come from
        // ACAbsDataManager.
        subscribe(DeviceTopic.property(subDomain, deviceId), callback);
    }

    @Override
    public void unSubscribeProperty(String subDomain, long deviceId, VoidCallback callback) {
        unSubscribe(DeviceTopic.property(subDomain, deviceId), callback);
    }

    @Override
    public void unSubscribeAllProperty() {
        // The same type string that onReceive switches on for property pushes.
        unSubscribeAllType("zc-property");
    }

    @Override
    public void registerPropertyReceiver(PropertyReceiver receiver) {
        mPropertyReceiver = receiver;
    }

    @Override
    public void unregisterPropertyReceiver(PropertyReceiver receiver) {
        // The argument is ignored, so this clears whatever receiver is registered, even a
        // different one.
        mPropertyReceiver = null;
    }

    @Override
    public void subscribeOnlineStatus(String subDomain, long deviceId, VoidCallback callback) {
        subscribe(DeviceTopic.status(subDomain, deviceId), callback);
    }

    @Override
    public void unSubscribeOnlineStatus(String subDomain, long deviceId, VoidCallback callback) {
        unSubscribe(DeviceTopic.status(subDomain, deviceId), callback);
    }

    @Override
    public void unSubscribeAllOnlineStatus() {
        unSubscribeAllType("zc-status");
    }

    @Override
    public void registerOnlineStatusListener(OnlineStatusListener listener) {
        mOnlineStatusListener = listener;
    }

    @Override
    public void unregisterOnlineStatusListener(OnlineStatusListener listener) {
        mOnlineStatusListener = null;
    }

    @Override
    public void subscribeWarning(String subDomain, long deviceId, VoidCallback callback) {
        subscribe(DeviceTopic.warning(subDomain, deviceId), callback);
    }

    @Override
    public void unSubscribeWarning(String subDomain, long deviceId, VoidCallback callback) {
        unSubscribe(DeviceTopic.warning(subDomain, deviceId), callback);
    }

    @Override
    public void unSubscribeAllWarning() {
        unSubscribeAllType("zc-warning");
    }

    @Override
    public void registerWarningReceiver(WarningReceiver receiver) {
        mWarningReceiver = receiver;
    }

    @Override
    public void unregisterWarningReceiver(WarningReceiver receiver) {
        mWarningReceiver = null;
    }

    @Override
    public void fetchHistoryProperty(String subDomain, long logicalId, QueryOption option,
                                     final PayloadCallback<List<String>> callback) {
        if (!AC.accountMgr().isLogin()) {
            // Without a login the callback gets a NO_LOGIN error and no request is sent.
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        // The query is scoped to subDomain through the context and named "scanDeviceData". The
        // reply is parsed by HistoryPropertyListener.
        ScanQueryParameter parameter = new ScanQueryParameter(logicalId, option);
        parameter.setContext(subDomain);
        parameter.setName("scanDeviceData");
        // The callback goes both to the client and to the listener that parses the reply.
        new ACServiceClient(SERVICE, SERVICE_VERSION, ACConfiguration.getRouterAddr(), parameter, callback,
                new HistoryPropertyListener(this, callback)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void fetchCurrentProperty(String subDomain, long logicalId, final PayloadCallback<String> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        // This is a single-record query, "findDeviceData", whose reply is parsed by
        // CurrentPropertyListener.
        FindQueryParameter parameter = new FindQueryParameter(logicalId);
        parameter.setContext(subDomain);
        parameter.setName("findDeviceData");
        new ACServiceClient(SERVICE, SERVICE_VERSION, ACConfiguration.getRouterAddr(), parameter, callback,
                new CurrentPropertyListener(this, callback)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void fetchWarningStatus(String subDomain, long logicalId, final PayloadCallback<String> callback) {
        // The request goes to "zc-device-service", not to SERVICE, and its reply is parsed by
        // CurrentWarningListener.
        ACMsg msg = ACMsg.getACMsg(subDomain);
        msg.setName("getDeviceFaultStatus");
        msg.put("logicalId", logicalId);
        new ACServiceClient("zc-device-service", 1, ACConfiguration.getRouterAddr(), msg, callback,
                new CurrentWarningListener(this, callback)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onReceive(TopicData data) {
        String subDomain = data.getSubDomain();
        // The key is parsed as a number, so a non-numeric key throws NumberFormatException.
        Long deviceId = Long.valueOf(data.getKey());
        String payload = data.getValue();
        String type = data.getType();
        // Types other than the three cases are ignored.
        switch (type) {
            case "zc-property":
                if (mPropertyReceiver != null) {
                    mPropertyReceiver.onPropertyReceive(subDomain, deviceId, payload);
                }
                break;
            case "zc-status":
                if (mOnlineStatusListener != null) {
                    // The payload is parsed only when a listener exists; a JSON value that is not
                    // an object, such as a bare string, is dropped.
                    JsonElement rawObject = new Gson().fromJson(payload, JsonElement.class);
                    if (!rawObject.isJsonObject()) {
                        return;
                    }
                    JsonObject object = rawObject.getAsJsonObject();
                    // A status object without an "online" key delivers nothing.
                    if (object.has("online")) {
                        boolean online = object.get("online").getAsBoolean();
                        mOnlineStatusListener.onStatusChanged(subDomain, deviceId, online);
                    }
                }
                break;
            case "zc-warning":
                if (mWarningReceiver != null) {
                    Gson gson = new Gson();
                    JsonObject faults = gson.fromJson(payload, JsonObject.class);
                    JsonObject fs = new JsonObject();
                    for (Map.Entry<String, JsonElement> item : faults.entrySet()) {
                        // Strips the marker from each key, e.g. "_faults_temp" becomes "temp"; if
                        // two keys reduce to the same name, the later entry replaces the earlier
                        // one.
                        String k = item.getKey().replace("_faults_", "");
                        fs.add(k, item.getValue());
                    }
                    // The renamed object is sent back out as a JSON string, not as a JsonObject.
                    mWarningReceiver.onWarningReceive(subDomain, deviceId, gson.toJson(fs));
                }
                break;
        }
    }

} // ACDeviceDataManager
