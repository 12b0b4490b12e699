/*
 * Relays custom topic data: the constructor registers this object with AC.sSockectManager, so that
 * manager must exist first, and each push is forwarded to the single registered receiver.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACDataMgr;
import com.bradalin.service.Receiver;
import com.bradalin.service.TopicData;

/**
 * 自定义数据订阅接口的实现类: the topics go through the shared socket manager, whose
 * "customData" pushes come back here.
 */
class ACDataManager extends ACAbsDataManager implements ACDataMgr, Receiver<TopicData> {

    private Receiver<TopicData> mReceiver;

    ACDataManager() {
        AC.sSockectManager.setCustomDataReceiver(this);
    }

    @Override
    public void registerDataReceiver(Receiver<TopicData> receiver) {
        // Replaces any earlier receiver; until one is set, pushes are dropped.
        mReceiver = receiver;
    }

    @Override
    public void onReceive(TopicData data) {
        if (mReceiver != null) {
            mReceiver.onReceive(data);
        }
    }
}
