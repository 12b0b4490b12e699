/*
 * Root of the SDK's callback types: every asynchronous failure arrives through error as an
 * ACException.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;

/**
 * 所有回调的基类：失败时收到 error。
 */
public abstract class BaseCallback {

    public abstract void error(ACException e);
}
