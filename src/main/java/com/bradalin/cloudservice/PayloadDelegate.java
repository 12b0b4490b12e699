/*
 * Lets a step handle its own success while any error goes to the wrapped callback, which may
 * expect a different result type.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;

/**
 * 把结果交给 onSuccess 处理，错误原样转给被代理的回调。
 */
public abstract class PayloadDelegate<T> extends PayloadCallback<T> {

    private final PayloadCallback<?> callback;

    public PayloadDelegate(PayloadCallback<?> callback) {
        this.callback = callback;
    }

    public abstract void onSuccess(T result);

    @Override
    public void success(T result) {
        // Nothing reaches the wrapped callback on success, so onSuccess must pass the result on
        // itself.
        onSuccess(result);
    }

    @Override
    public void error(ACException e) {
        callback.error(e);
    }
}
