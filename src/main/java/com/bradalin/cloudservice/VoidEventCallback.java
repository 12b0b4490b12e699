/*
 * Wraps a VoidCallback so that each outcome is tracked as an event before the caller hears it,
 * with the error set on the event first.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;

/**
 * 把结果转给 callback 之前，把事件连同结果（成功或错误）记下。
 */
public class VoidEventCallback extends VoidCallback {

    private final ACEvent event;
    private final VoidCallback callback;

    public VoidEventCallback(ACEvent event, VoidCallback callback) {
        this.event = event;
        this.callback = callback;
    }

    @Override
    public void success() {
        // A success leaves any error already set on the event in place.
        AC.sEventManager.track(event);
        callback.success();
    }

    @Override
    public void error(ACException e) {
        event.error = e;
        AC.sEventManager.track(event);
        callback.error(e);
    }
}
