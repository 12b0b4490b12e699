/*
 * Completes a hotline Single from the cloud reply. A success parses the reply and an error
 * forwards the exception. Parsing reads content, then its objects list, then the first entry's
 * body, and every path ends in exactly one emitter call unless the emitter is disposed.
 */
package com.tordalor.loginmode.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;

import java.util.ArrayList;

class ContactUsHotlineCallback extends PayloadCallback {

    final ContactUsHotlineSubscriber subscriber;
    final io.reactivex.SingleEmitter emitter;

    @Override
    public void success(Object object) {
        parseMessage((ACMsg) object);
    }

    @Override
    public void error(ACException acexception) {
        // Errors are forwarded only while emitter.isDisposed() is false, the same check parseMessage uses.
        if (!emitter.isDisposed())
            emitter.onError(acexception);
    }

    public void parseMessage(ACMsg acmsg) {
        String str;

        try {
            // body of the first object in the content list
            str = (String) ((ACObject) ((ArrayList) ((ACObject) acmsg.getObjectData().get("content")).get("objects")).get(0)).get("body");
            // A null body becomes an IllegalArgumentException, because an RxJava 2 Single cannot
            // succeed with null.
            if (!emitter.isDisposed())
                if (str != null)
                    emitter.onSuccess(str);
                else
                    emitter.onError(new IllegalArgumentException());
        } catch (Exception exception) {
            // This catch covers a missing content or objects entry, an empty list (index 0 is out
            // of range) and a failed cast. Each of these reaches the subscriber as onError.
            if (!emitter.isDisposed())
                emitter.onError(exception);
        }
    }

    ContactUsHotlineCallback(ContactUsHotlineSubscriber contactushotlinesubscriber, io.reactivex.SingleEmitter emitter) {
        subscriber = contactushotlinesubscriber;
        this.emitter = emitter;
    }
}
