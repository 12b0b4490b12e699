/*
 * Wraps the caller's callback so the local logout runs before the caller hears back, on success
 * and on error alike, so the local session is gone even when the cloud call failed.
 */
package com.dalrerel.suporairclear.config;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;

/**
 * Forgets the account whatever the cloud answered, then hands the answer on.
 */
class DCPLogoutCallback extends PayloadCallback<ACMsg> {
    final PayloadCallback<ACMsg> callback;

    DCPLogoutCallback(PayloadCallback<ACMsg> callback) {
        this.callback = callback;
    }

    @Override
    public void success(ACMsg msg) {
        AC.accountMgr().logout();
        callback.success(msg);
    }

    @Override
    public void error(ACException e) {
        AC.accountMgr().logout();
        callback.error(e);
    }
}
