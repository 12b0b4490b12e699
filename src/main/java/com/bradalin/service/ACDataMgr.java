/*
 * Subscribes to custom-data Topics, confirmed through a VoidCallback, and hands pushed TopicData
 * to the registered Receiver.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.VoidCallback;

/**
 * 自定义数据订阅: topics pushed through the gateway as "customData".
 */
public interface ACDataMgr {

    void subscribe(Topic topic, VoidCallback callback);

    void unSubscribe(Topic topic, VoidCallback callback);

    void unSubscribeAll();

    void registerDataReceiver(Receiver<TopicData> receiver);
}
