/*
 * Completes the FAQ library Single from the cloud reply. On success it stores the objects list
 * from the reply's content on the activity and then emits that same list. An error is forwarded
 * only while the emitter is not disposed.
 */
package com.tordalor.loginmode.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;

import java.util.ArrayList;

class FAQLibrariesCallback extends PayloadCallback {

    final FAQLibrariesSource source;
    final io.reactivex.SingleEmitter emitter;

    @Override
    public void success(Object object) {
        handleLibraries((ACMsg) object);
    }

    @Override
    public void error(ACException acexception) {
        if (!emitter.isDisposed())
            emitter.onError(acexception);
    }

    public void handleLibraries(ACMsg acmsg) {
        ACObject acobject = (ACObject) acmsg.getObjectData().get("content");
        // The list is stored before onSuccess, so a consumer of the Single can already read
        // activity.faqObjects and gets the list it was given.
        source.activity.faqObjects = (ArrayList<ACObject>) acobject.get("objects");
        emitter.onSuccess(source.activity.faqObjects);
    }

    FAQLibrariesCallback(FAQLibrariesSource faqlibrariessource, io.reactivex.SingleEmitter emitter) {
        source = faqlibrariessource;
        this.emitter = emitter;
    }
}
