/*
 * Subscribes to class-data topics and delivers pushed class data to a single listener. Topics are
 * built from the class name, sub-key map and fixed-topic value by `ClassTopic.format`, then handed
 * to the inherited topic tracking. The constructor registers the instance with the shared socket
 * manager as its class-data receiver, and `onReceive` unpacks each `ClassData` to the registered
 * listener.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACClassDataMgr;
import com.bradalin.service.ACClassDataMgr.ClassDataReceiver;
import com.bradalin.service.ClassData;
import com.bradalin.service.ClassTopic;
import com.bradalin.service.Receiver;
import com.bradalin.service.Topic;

import java.util.Map;

class ACClassDataManager extends ACAbsDataManager implements ACClassDataMgr, Receiver<ClassData> {

    private ClassDataReceiver mClassReceiver;

    ACClassDataManager() {
        // Registering here means a newer instance replaces this one as the socket's class-data
        // receiver.
        AC.sSockectManager.setClassDataReceiver(this);
    }

    @Override
    public void subscribe(String className, Map<String, Object> subKey, int fixedTopic, VoidCallback callback) {
        Topic topic = ClassTopic.format(className, subKey, fixedTopic);
        super.subscribe(topic, callback);
    }

    @Override
    public void unSubscribe(String className, Map<String, Object> subKey, int fixedTopic, VoidCallback callback) {
        // Must build the topic from the same arguments used to subscribe; otherwise the base class
        // finds no recorded topic and sends nothing.
        Topic topic = ClassTopic.format(className, subKey, fixedTopic);
        super.unSubscribe(topic, callback);
    }

    @Override
    public void registerDataReceiver(ClassDataReceiver listener) {
        // Only one listener is held, so a new registration replaces the previous one.
        this.mClassReceiver = listener;
    }

    @Override
    public void unregisterDataReceiver(ClassDataReceiver listener) {
        // Clears the listener whatever argument is passed, even if it is not the one currently
        // registered.
        this.mClassReceiver = null;
    }

    @Override
    public void onReceive(ClassData data) {
        // Data that arrives while no listener is registered is dropped.
        if (mClassReceiver != null) {
            mClassReceiver.onReceive(data.getClassName(), data.getOpType(), data.getData());
        }
    }
}
