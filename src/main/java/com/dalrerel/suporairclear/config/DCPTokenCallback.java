/*
 * Passes success through untouched. On error it calls the shared listener only for code 8888 and
 * only when one is set, then always forwards the error, so the caller is told in every case.
 */
package com.dalrerel.suporairclear.config;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;

/**
 * Tells tokenInvalidCallback when the service refused the session's token (8888), then hands the
 * answer on.
 */
class DCPTokenCallback extends PayloadCallback<ACMsg> {
    final PayloadCallback<ACMsg> callback;

    DCPTokenCallback(PayloadCallback<ACMsg> callback) {
        this.callback = callback;
    }

    @Override
    public void success(ACMsg msg) {
        callback.success(msg);
    }

    @Override
    public void error(ACException e) {
        // Null until the splash has run.
        if (e.getErrorCode() == 8888 && DCPServiceUtils.tokenInvalidCallback != null) {
            // Runs before the caller's error handler, so the listener acts first.
            DCPServiceUtils.tokenInvalidCallback.onDCPTokenInvalid();
        }
        callback.error(e);
    }
}
