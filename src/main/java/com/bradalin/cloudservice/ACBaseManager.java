/*
 * Base class that a manager subclass configures with a fixed service name, version and HTTPS flag.
 * For each request, `sendReq` builds an `ACServiceClient` aimed at either the HTTPS router address
 * or the plain one, both read from `ACConfiguration` at call time, and runs it on the AsyncTask
 * thread pool.
 */
package com.bradalin.cloudservice;

import android.os.AsyncTask;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACMsg;

public abstract class ACBaseManager {

    private String serviceName;
    private int serviceVersion;
    private boolean isHttps;

    public ACBaseManager(String serviceName, int serviceVersion, boolean isHttps) {
        this.serviceName = serviceName;
        this.serviceVersion = serviceVersion;
        this.isHttps = isHttps;
    }


    /**
     * Convenience overload for calls with no result: a finished reply is discarded and only
     * `callback.success()` is called.
     */
    public void sendReq(ACMsg payload, final VoidCallback callback) {
        sendReq(payload, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                callback.success();
            }
        });
    }

    public void sendReq(ACMsg payload, BaseCallback callback, ACMsgListener acMsgListener) {


        // The flag is fixed at construction, but the address is looked up for each request, so a
        // changed router address applies to the next call.
        if (isHttps) {
            new ACServiceClient(
                    serviceName,
                    serviceVersion,
                    ACConfiguration.getHttpsRouterAddr(),
                    payload,
                    callback,
                    acMsgListener
            ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new ACServiceClient(
                    serviceName,
                    serviceVersion,
                    ACConfiguration.getRouterAddr(),
                    payload,
                    callback,
                    acMsgListener
            ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }


    }

}
