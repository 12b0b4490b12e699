/*
 * Turns a device-message callback into a plain VoidCallback: the reply's content is dropped and
 * only success or failure is passed on.
 */
package com.dalrerel.suporairclear.common.fragment;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACException;

/**
 * The device's reply to a command: only whether one came counts, and the callback is told.
 */
class CommandReplyCallback extends PayloadCallback<ACDeviceMsg> {
    final VoidCallback callback;

    CommandReplyCallback(VoidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void success(ACDeviceMsg reply) {
        callback.success();
    }

    @Override
    public void error(ACException exception) {
        // The same ACException is forwarded unchanged, so the wrapped callback still sees the
        // SDK's error code and message.
        callback.error(exception);
    }
}
