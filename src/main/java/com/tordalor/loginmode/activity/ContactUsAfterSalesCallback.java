package com.tordalor.loginmode.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;

import java.util.ArrayList;

class ContactUsAfterSalesCallback extends PayloadCallback {

    final ContactUsAfterSalesSource source;
    final io.reactivex.SingleEmitter emitter;

    @Override
    public void success(Object object) {
        handleResponse((ACMsg) object);
    }

    @Override
    public void error(ACException acexception) {
        if (!emitter.isDisposed())
            emitter.onError(acexception);
    }

    public void handleResponse(ACMsg acmsg) {
        String s = "";
        ArrayList<ACObject> objects = null;
        // These reads run inside the try, so a reply lacking content or objects leaves s empty.
        try {
            objects = (ArrayList<ACObject>) ((ACObject) acmsg.getObjectData().get("content")).get("objects");
            System.out.println("lena str = " + acmsg.getObjectData().get("content").toString());
            s = ((ACObject) acmsg.getObjectData().get("content")).get("objects").toString();
            System.out.println("lena str = " + s);
        } catch (Exception e) {
            System.out.println("lena err");
        }
        // s is still empty only when reading the objects text threw above; that case and an
        // empty objects list become an IllegalArgumentException.
        if (s.equals("") || objects.isEmpty())
        {
            emitter.onError(new IllegalArgumentException());
        } else
        {
            // Only the first object's body is used, and a null body is reported as an error.
            String body = (String) objects.get(0).get("body");
            if (body != null)
            {
                emitter.onSuccess(body);
            } else
            {
                emitter.onError(new IllegalArgumentException());
            }
        }
    }

    ContactUsAfterSalesCallback(ContactUsAfterSalesSource contactusaftersalessource, io.reactivex.SingleEmitter emitter) {
        source = contactusaftersalessource;
        this.emitter = emitter;
    }
}
