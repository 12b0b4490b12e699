/*
 * Static entry point for the cloud SDK. `init` stores the application context, the major domain
 * and the phone id, pushes mode and region into `ACConfiguration`, and creates the event manager.
 * Later calls depend on that state: `sendToService` reads the login preference through `context`,
 * and `sendToServiceWithoutSign` reads `majorDomain`. Both service calls validate their input,
 * pick a target address and run an `ACServiceClient` on the AsyncTask thread pool, reporting
 * through a `PayloadEventCallback` that wraps a `ServiceEvent`. The remaining methods either
 * forward to the shared local-device manager or return manager objects, most of which are created
 * lazily and cached in static fields.
 */
package com.bradalin.cloudservice;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACAccountMgr;
import com.bradalin.service.ACBindMgr;
import com.bradalin.service.ACClassDataMgr;
import com.bradalin.service.ACContext;
import com.bradalin.service.ACDataMgr;
import com.bradalin.service.ACDeviceDataMgr;
import com.bradalin.service.ACDeviceFind;
import com.bradalin.service.ACDeviceMgr;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACDeviceTimerMgr;
import com.bradalin.service.ACException;
import com.bradalin.service.ACFeedbackMgr;
import com.bradalin.service.ACFileMgr;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACNotificationMgr;
import com.bradalin.service.ACOTAMgr;
import com.bradalin.service.ACProductMgr;
import com.bradalin.service.ACPushMgr;
import com.bradalin.service.ACRankingMgr;
import com.bradalin.service.ACTimerMgr;
import com.bradalin.service.ACUserTimerMgr;
import com.bradalin.service.ACWeatherMgr;
import com.bradalin.utils.ACUtils;
import com.bradalin.utils.PreferencesUtils;

import org.json.JSONException;

import java.util.List;
import java.util.TimeZone;

public class AC {

    /**
     * 开发模式
     */
    public static final int TEST_MODE = 0;
    /**
     * 生产模式
     */
    public static final int PRODUCTION_MODE = 1;

    /**
     * 中国大陆
     */
    public static final int REGIONAL_CHINA = 0;
    /**
     * 东南亚
     */
    public static final int REGIONAL_SOUTHEAST_ASIA = 1;
    /**
     * 华东
     */
    public static final int REGIONAL_EAST_CHINA = 2;
    /**
     * 北美
     */
    public static final int REGIONAL_NORTH_AMERICA = 3;
    /**
     * 中欧
     */
    public static final int REGIONAL_CENTRAL_EUROPE = 4;

    /**
     * 仅本地发送策略
     */
    public static final int ONLY_LOCAL = 1;
    /**
     * 仅云端发送策略
     */
    public static final int ONLY_CLOUD = 2;
    /**
     * 本地优先策略
     */
    public static final int LOCAL_FIRST = 3;
    /**
     * 云端优先策略
     */
    public static final int CLOUD_FIRST = 4;

    /**
     * 设备在AP上
     */
    public static final int DEVICE_AP = -2;

    /**
     * 设备激活超时
     */
    public static int DEVICE_ACTIVATOR_DEFAULT_TIMEOUT = 60000;

    /**
     * 发现局域网设备超时
     */
    public static int FIND_DEVICE_DEFAULT_TIMEOUT = 3000;
    /**
     * 发送到局域网设备超时
     */
    public static int SEND_TO_LOCAL_DEVICE_DEFAULT_TIMEOUT = 3000;
    /**
     * app 初始化超时
     */
    public static int INIT_APP_DEFAULT_TIMEOUT = 2000;


    /**
     * These three fields are filled only by `init`, so they stay null or 0 until `init` has run.
     */
    public static String majorDomain;
    public static long majorDomainId;
    public static String phoneId;

    /**
     * Application context, not an Activity context, set in `init`. `sendToService` reads the login
     * preference through it, so `init` must run before any service call.
     */
    public static Context context;
    static ACEventManager sEventManager;

    /**
     * One socket manager shared by every data manager. `ACAbsDataManager` registers as its
     * connection listener, and `ACClassDataManager` registers as its class-data receiver.
     */
    static ACSocketManager sSockectManager = new ACSocketManager();
    /**
     * Every local find, stop and receiver/observer method below forwards to this single instance.
     */
    static ACDeviceLocalManager deviceLocalManager = new ACDeviceLocalManager();
    /**
     * Optional override for the service address. While it is null, both `sendToService` variants
     * use the router address from `ACConfiguration`.
     */
    private static String address;

    /**
     * Shorthand overload that uses `PRODUCTION_MODE`. It chains to the next overload, which adds
     * `REGIONAL_CHINA`.
     */
    public static void init(Application application, String majorDomain, long majorDomainId) {
        init(application, majorDomain, majorDomainId, PRODUCTION_MODE);
    }

    public static void init(Application application, String majorDomain, long majorDomainId, int mode) {
        init(application, majorDomain, majorDomainId, mode, REGIONAL_CHINA);
    }

    /**
     * `context` is assigned first because both `getPhoneId` and the new `ACEventManager` take it.
     * Calling `init` again overwrites every value and replaces the event manager.
     */
    public static void init(Application application, String majorDomain, long majorDomainId, int mode, int regional) {
        context = application.getApplicationContext();
        AC.majorDomain = majorDomain;
        AC.majorDomainId = majorDomainId;
        ACConfiguration.setMode(mode);
        ACConfiguration.setRegional(regional);
        phoneId = ACUtils.getPhoneId(context);
        sEventManager = new ACEventManager(context);
    }

    /**
     * The value is read each time a request is sent, so setting it affects only later requests.
     * Passing null restores the router address.
     */
    public static void setSendToLocalUDS(String address) {
        AC.address = address;
    }

    /**
     * Changes the router address in `ACConfiguration`, which both the service calls here and the
     * non-HTTPS path of `ACBaseManager` read for each request.
     */
    public static void setRouterAddress(String routerAddr) {
        ACConfiguration.setRouterAddr(routerAddr);
    }

    public static void setRegional(int regional) {
        ACConfiguration.setRegional(regional);
    }

    /**
     * 自定义接口，上传自定义数据、下载自定义数据，需要用户已登录
     *
     * @param serviceName    服务名
     * @param serviceVersion 服务版本
     * @param payload        数据
     * @param callback       回调
     */
    public static void sendToService(String serviceName, int serviceVersion, ACMsg payload, PayloadCallback<ACMsg> callback) {
        // Delegates with a null identity, which is then set as the payload's context.
        sendToService(null, serviceName, serviceVersion, payload, callback);
    }

    public static void sendToService(String identity, String serviceName, int serviceVersion, ACMsg payload, PayloadCallback<ACMsg> callback) {
        // `payload` may be null at this point, so the action name is derived defensively. This
        // lets the event and callback be built before validation, and even rejected calls are
        // reported through `eventCallback`.
        String action = payload != null ? payload.getName() : null;
        ServiceEvent se = new ServiceEvent("anonymity", serviceName, serviceVersion, action);
        final PayloadEventCallback eventCallback = new PayloadEventCallback(se, callback);
        // Rejects an empty service name, a version of 0 or less, or a null payload. For example,
        // version 0 fails with `INVALID_PARAMETERS` and no request is sent.
        if (serviceName.length() <= 0 || serviceVersion <= 0 || payload == null) {
            eventCallback.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }

        // Login is judged only by the stored user id. If the key is missing, the default -1 is
        // read, and any value of 0 or less fails with `NO_LOGIN` before a request is made.
        if (PreferencesUtils.getLong(AC.context, "ablecloud_private_userId", -1L) <= 0) {
            eventCallback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        payload.setContext(identity);
        String addr = address;
        if (address == null) {
            addr = ACConfiguration.getRouterAddr();
        }

        // The client runs on the shared thread pool so that several requests can proceed in
        // parallel. A finished reply is passed to `eventCallback.success`.
        new ACServiceClient(serviceName, serviceVersion, addr, payload, eventCallback, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                eventCallback.success(msg);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * 直接发往云的接口，不检查登录，不携带用户ID
     *
     * @param serviceName    服务名
     * @param serviceVersion 服务版本
     * @param payload        数据
     * @param callback       回调
     */
    public static void sendToServiceWithoutSign(String serviceName, int serviceVersion, ACMsg payload, PayloadCallback<ACMsg> callback) {
        sendToServiceWithoutSign(null, serviceName, serviceVersion, payload, callback);
    }

    /**
     * Same flow as `sendToService`, but with no login check. The payload instead carries an
     * `ACContext` built from `majorDomain`, the identity and 0, with access mode "1", and the
     * event mode is "normal" rather than "anonymity".
     */
    public static void sendToServiceWithoutSign(String identity, String serviceName, int serviceVersion, ACMsg payload, PayloadCallback<ACMsg> callback) {
        String action = payload != null ? payload.getName() : null;
        ServiceEvent se = new ServiceEvent("normal", serviceName, serviceVersion, action);
        final PayloadEventCallback eventCallback = new PayloadEventCallback(se, callback);
        if (serviceName.length() <= 0 || serviceVersion <= 0 || payload == null) {
            eventCallback.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }

        String majorDomain = AC.majorDomain;
        ACContext context = new ACContext(majorDomain, identity, 0);
        context.setAccessMode("1");
        payload.setContext(context);
        String addr = address;
        if (address == null) {
            addr = ACConfiguration.getRouterAddr();
        }

        new ACServiceClient(serviceName, serviceVersion, addr, payload, eventCallback, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                eventCallback.success(msg);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * find local device
     */
    public static void findLocalDevice(int timeout, PayloadCallback<List<ACDeviceFind>> callback) {
        // Uses the local manager's default interval; only the timeout comes from the caller.
        deviceLocalManager.findDevice(timeout, ACDeviceLocalManager.DEFAULT_INTERVAL_MS, callback);
    }

    /**
     * stop find local device
     */
    public static void stopFindLocalDevice() {
        deviceLocalManager.stopFind();
    }


    /**
     * find linking device
     */
    public static void findLinkingDevice(int timeout, PayloadCallback<ACDeviceFind> callback) {
        deviceLocalManager.findLinkingDevice(timeout, ACDeviceLocalManager.DEFAULT_INTERVAL_MS, callback);
    }


    /**
     * stop find linking device
     */
    public static void stopFindLinkingDevice() {
        // Calls the same `stopFind` as `stopFindLocalDevice`.
        deviceLocalManager.stopFind();
    }


    /**
     * register local receiver
     */
    public static void registerLocalDataReceiver(LocalDataReceiver listener) {
        deviceLocalManager.registerLocalDataReceiver(listener);
    }

    /**
     * unregister local receiver
     */
    public static void unregisterLocalDataReceiver(LocalDataReceiver listener) {
        deviceLocalManager.unregisterLocalDataReceiver(listener);
    }


    /**
     * register local find device watcher
     */
    public static void registerLocalDeviceObserver(LocalDeviceObserver localDeviceObserver) {
        deviceLocalManager.registerLocalDeviceObserver(localDeviceObserver);
    }

    /**
     * unregister local find device watcher
     */
    public static void unregisterLocalDeviceObserver(LocalDeviceObserver localDeviceObserver) {
        deviceLocalManager.unregisterLocalDeviceObserver(localDeviceObserver);
    }

    private static ACAccountMgr accountMgr;

    /**
     * Lazy singleton without synchronization. Of the cached getters here, only `notificationMgr`,
     * `pushMgr` and `fileMgr` are synchronized.
     */
    public static ACAccountMgr accountMgr() {
        if (accountMgr == null) {
            accountMgr = new ACAccountManager();
        }
        return accountMgr;
    }

    private static ACFeedbackMgr feedbackMgr;

    public static ACFeedbackMgr feedbackMgr() {
        if (feedbackMgr == null) {
            feedbackMgr = new ACFeedbackManager();
        }
        return feedbackMgr;
    }

    /**
     * Not cached: each call returns whatever `ACDeviceActivator.of` gives for the requested mode.
     */
    public static ACDeviceActivator deviceActivator(int mode) {
        return ACDeviceActivator.of(mode);
    }

    private static ACBindMgr bindMgr;

    public static ACBindMgr bindMgr() {
        if (bindMgr == null) {
            bindMgr = new ACBindManager();
        }
        return bindMgr;
    }

    private static ACDeviceMgr deviceMgr;

    public static ACDeviceMgr deviceMgr() {
        if (deviceMgr == null) {
            deviceMgr = new ACDeviceManager();
        }
        return deviceMgr;
    }

    private static ACNotificationMgr notificationMgr;

    @Deprecated
    public static synchronized ACNotificationMgr notificationMgr() {
        if (notificationMgr == null) {
            notificationMgr = new ACNotificationManager();
        }
        return notificationMgr;
    }

    private static ACPushMgr pushMgr;

    public static synchronized ACPushMgr pushMgr() {
        if (pushMgr == null) {
            pushMgr = new ACPushManager();
        }
        return pushMgr;
    }


    private static ACClassDataMgr classDataMgr;

    public static ACClassDataMgr classDataMgr() {
        if (classDataMgr == null) {
            classDataMgr = new ACClassDataManager();
        }
        return classDataMgr;
    }

    /**
     * Declared as the concrete `ACDeviceDataManager`, although the getter returns it as the
     * `ACDeviceDataMgr` interface.
     */
    private static ACDeviceDataManager deviceDataMgr;

    public static ACDeviceDataMgr deviceDataMgr() {
        if (deviceDataMgr == null) {
            deviceDataMgr = new ACDeviceDataManager();
        }
        return deviceDataMgr;
    }

    private static ACDataMgr customDataMgr;

    public static ACDataMgr customDataMgr() {
        if (customDataMgr == null) {
            customDataMgr = new ACDataManager();
        }
        return customDataMgr;
    }

    /**
     * Unlike the cached managers, every timer-manager getter here and below builds a new instance
     * on each call, optionally bound to the given time zone.
     */
    @Deprecated
    public static ACTimerMgr timerMgr() {
        return new ACTimerManager();
    }

    @Deprecated
    public static ACTimerMgr timerMgr(TimeZone tz) {
        return new ACTimerManager(tz);
    }

    /**
     * Each instance is tied to the one device id passed in.
     */
    public static ACDeviceTimerMgr deviceTimerMgr(long deviceId) {
        return new ACDeviceTimerManager(deviceId);
    }

    public static ACDeviceTimerMgr deviceTimerMgr(long deviceId, TimeZone tz) {
        return new ACDeviceTimerManager(deviceId, tz);
    }

    public static ACUserTimerMgr userTimerMgr() {
        return new ACUserTimerManager();
    }

    public static ACUserTimerMgr userTimerMgr(TimeZone tz) {
        return new ACUserTimerManager(tz);
    }

    private static ACOTAMgr otaMgr;

    public static ACOTAMgr otaMgr() {
        if (otaMgr == null) {
            otaMgr = new ACOTAManager();
        }
        return otaMgr;
    }

    private static ACFileMgr fileMgr;

    public static synchronized ACFileMgr fileMgr() {
        if (fileMgr == null) {
            fileMgr = new ACFileManager();
        }
        return fileMgr;
    }

    private static ACWeatherMgr weatherMgr;

    public static ACWeatherMgr weatherMgr() {
        if (weatherMgr == null) {
            weatherMgr = new ACWeatherManager();
        }
        return weatherMgr;
    }

    private static ACRankingMgr rankingMgr;

    public static ACRankingMgr rankingMgr() {
        if (rankingMgr == null) {
            rankingMgr = new ACRankingManager();
        }
        return rankingMgr;
    }

    private static ACProductMgr productMgr;

    public static ACProductMgr productMgr() {
        if (productMgr == null) {
            productMgr = new ACProductManager();
        }
        return productMgr;
    }

    /**
     * Callback registered through `registerLocalDataReceiver`. It receives device messages
     * together with the gateway device id and a type string.
     */
    public interface LocalDataReceiver {
        void onDataReceive(long gatewayDeviceId, String type, ACDeviceMsg deviceMsg);
    }

    /**
     * Callback registered through `registerLocalDeviceObserver`. It is told which found device
     * changed and whether it is now online.
     */
    public interface LocalDeviceObserver {
        void onDeviceChanged(ACDeviceFind device, boolean isOnline);
    }

    /**
     * 云服务事件
     */
    static class ServiceEvent extends ACEvent {

        /**
         * Tags the event "apm_app_uds_service" and records the service name, version and method in
         * `data`. If `JSONException` is thrown, the stack trace is printed and the event is still
         * built without those fields.
         */
        ServiceEvent(String mode, String serviceName, int version, String method) {
            super("apm_app_uds_service", mode, null);
            try {
                data.put("service_name", serviceName);
                data.put("service_version", version);
                data.put("method", method);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
