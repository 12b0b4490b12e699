/*
 * Each method builds a named ACMsg and sends it through DCPServiceUtils.send, so the call goes in
 * the session and a refused token also reaches the shared token listener. The class holds no
 * state, so every instance behaves the same.
 */
package com.dalrerel.suporairclear.config;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACMsg;

/**
 * The user's messages, on the app's own cloud service (DCP); the SDK has no message manager.
 */
public class MessageManager {

    /** {messages: [{id, title, time, readFlag}]}. */
    public void fetchMessageList(PayloadCallback<ACMsg> callback) {
        ACMsg req = new ACMsg();
        req.setName("fetchMessageList");
        DCPServiceUtils.send(req, callback);
    }

    /** {message: {id, title, content, time}}; the message counts as read from then on. */
    public void fetchMessage(String id, PayloadCallback<ACMsg> callback) {
        ACMsg req = new ACMsg();
        req.setName("fetchMessage");
        // The id is sent as given; no check is made for null or empty.
        req.put("id", id);
        DCPServiceUtils.send(req, callback);
    }

    /** The counts the "more" screen shows: sumMessage, readFlag0, sumAppointment, filterStatus. */
    public void queryMoreInfo(PayloadCallback<ACMsg> callback) {
        ACMsg req = new ACMsg();
        req.setName("queryMoreInfo");
        DCPServiceUtils.send(req, callback);
    }
}
