/*
 * Callback for operations that produce a value of type T on success.
 */
package com.bradalin.cloudservice;

/**
 * 带返回值的回调。
 */
public abstract class PayloadCallback<T> extends BaseCallback {

    public abstract void success(T result);
}
