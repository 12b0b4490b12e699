/*
 * Wraps a PayloadCallback so that each outcome is tracked as an event before the caller hears it.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;

/**
 * 把结果转给 callback 之前，把事件连同结果（成功或错误）记下。
 */
public class PayloadEventCallback<T> extends PayloadCallback<T> {

    private final ACEvent event;
    private final PayloadCallback<T> callback;

    public PayloadEventCallback(ACEvent event, PayloadCallback<T> callback) {
        this.event = event;
        this.callback = callback;
    }

    @Override
    public void success(T result) {
        // A success leaves any error already set on the event in place.
        AC.sEventManager.track(event);
        callback.success(result);
    }

    @Override
    public void error(ACException e) {
        // The error is stored on the event before tracking, so the tracked record carries the
        // failure.
        event.error = e;
        AC.sEventManager.track(event);
        callback.error(e);
    }
}
