/*
 * Keeps the set of topics this manager has subscribed to on the shared socket manager, and replays
 * them whenever the socket logs in. The constructor registers the instance as a connection
 * listener, so `onLogin` fires on every later login. Every public method is synchronized on the
 * instance, so the topic set and the socket calls change together.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;
import com.bradalin.service.Topic;
import com.bradalin.utils.LogUtil;

import java.util.HashSet;
import java.util.Set;

class ACAbsDataManager implements ACSocketManager.ConnectionListener {
    private static final String TAG = "ACAbsDataManager";

    private Set<Topic> mTopics;  // 保存所有已订阅的topic，登录后重新订阅

    public ACAbsDataManager() {
        mTopics = new HashSet<>();
        AC.sSockectManager.addConnectionListener(this);
    }

    public synchronized void subscribe(Topic topic, VoidCallback callback) {

        LogUtil.d(TAG, "subscribe: " + topic);
        // Recording the topic first means it is resubscribed on the next login, even if this
        // socket subscribe does not go through.
        mTopics.add(topic);
        // 尝试连接，登录成功后会在onLogin中重新订阅所有topic
        AC.sSockectManager.tryConnect();
        AC.sSockectManager.subscribe(topic, callback);
    }

    public synchronized void unSubscribe(Topic topic, VoidCallback callback) {

        LogUtil.d(TAG, "unSubscribe: " + topic);
        // Only topics recorded here are sent to the socket. For a topic never subscribed through
        // this manager, the callback is not invoked at all.
        boolean needRemove = this.mTopics.contains(topic);
        this.mTopics.remove(topic);
        if (needRemove) {
            AC.sSockectManager.unSubscribe(topic, callback);
        }
    }

    public synchronized void unSubscribeAll() {
        unSubscribeAllType(null);
    }

    protected synchronized void unSubscribeAllType(String type) {
        LogUtil.d(TAG, "unSubscribeAllType " + type);
        // Matches are collected first and removed afterwards, because removing from `mTopics`
        // while iterating it would throw `ConcurrentModificationException`.
        HashSet<Topic> removedSet = new HashSet<>();
        if (type != null) {
            for (Topic topic : mTopics) {
                if (type.equals(topic.getType())) {
                    removedSet.add(topic);
                }
            }
            for (Topic topic : removedSet) {
                mTopics.remove(topic);
            }
        } else {
            removedSet.addAll(mTopics);
            mTopics.clear();
        }
        for (Topic topic : removedSet) {
            // Once the socket is not logged in, the loop stops sending unsubscribes. The topics
            // are already gone from `mTopics`, so they are not resubscribed at the next login
            // either.
            if (!AC.sSockectManager.isLogined()) {
                break;
            }
            AC.sSockectManager.unSubscribe(topic, null);
        }
    }

    @Override
    public synchronized void onLogin() {
        // Replays every recorded topic after a login; the outcome of each subscribe is ignored.
        for (Topic topic : mTopics) {
            AC.sSockectManager.subscribe(topic, new VoidCallback() {
                @Override
                public void success() {

                }

                @Override
                public void error(ACException e) {

                }
            });
        }
    }

}
