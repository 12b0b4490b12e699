package com.tordalor.loginmode.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;

import java.util.ArrayList;

/**
 * Turns the hotline sync reply into one string, either the body text or an error.
 */
class ContactUsHotlineCallback extends PayloadCallback {

    final ContactUsHotlineSubscriber subscriber;
    final io.reactivex.w emitter;

    @Override
    public void success(Object obj) {
        parseMessage((ACMsg) obj);
    }

    @Override
    public void error(ACException acexception) {
        // Errors are forwarded only while emitter.b() is false, the same check parseMessage uses.
        if (!emitter.b())
            emitter.a(acexception);
    }

    public void parseMessage(ACMsg acmsg) {
        String str;

        // A missing key, a wrong type or an empty objects list throws here, and that exception is
        // forwarded as the error.
        try {
            // body of the first object in the content list
            str = (String) ((ACObject) ((ArrayList) ((ACObject) acmsg.getObjectData().get("content")).get("objects")).get(0)).get("body");
            // A null body becomes an IllegalArgumentException rather than a null value.
            if (!emitter.b())
                if (str != null)
                    emitter.a(str);
                else
                    emitter.a(new IllegalArgumentException());
        } catch (Exception exception) {
            if (!emitter.b())
                emitter.a(exception);
        }
    }

    ContactUsHotlineCallback(ContactUsHotlineSubscriber contactushotlinesubscriber, io.reactivex.w w) {
        subscriber = contactushotlinesubscriber;
        emitter = w;
    }
}
