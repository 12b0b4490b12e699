/*
 * Callback for operations that succeed without returning a value.
 */
package com.bradalin.cloudservice;

/**
 * 无返回值的回调。
 */
public abstract class VoidCallback extends BaseCallback {

    public abstract void success();
}
