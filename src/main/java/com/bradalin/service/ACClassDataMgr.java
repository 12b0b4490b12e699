/*
 * Subscribes to changes in a data class, filtered by subKey, with each request confirmed through a
 * VoidCallback. Each pushed change reaches every registered ClassDataReceiver with its class name
 * and operation type.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.VoidCallback;

import java.util.Map;

/**
 * 数据类订阅：订阅某个数据类里符合 subKey 的记录的变化，变化经网关推送为 "classData"。
 */
public interface ACClassDataMgr {

    void subscribe(String className, Map<String, Object> subKey, int fixedTopic, VoidCallback callback);

    void unSubscribe(String className, Map<String, Object> subKey, int fixedTopic, VoidCallback callback);

    void registerDataReceiver(ClassDataReceiver listener);

    void unregisterDataReceiver(ClassDataReceiver listener);

    interface ClassDataReceiver {
        /**
         * @param data 变化后的记录，JSON 文本
         */
        void onReceive(String className, int opType, String data);
    }
}
