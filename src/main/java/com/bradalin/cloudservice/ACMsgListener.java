/*
 * Failures never reach it; ACServiceClient sends them to the BaseCallback instead.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACMsg;

/**
 * 收到云端成功回复时调用。
 */
public interface ACMsgListener {

    void finish(ACMsg msg);
}
