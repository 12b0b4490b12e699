/*
 * Bridges a cloud content request into an RxJava Single. On success, the reply's "content" entry
 * is parsed with Gson into an ExternUriBean and handed to the emitter; cloud errors are passed to
 * the emitter unchanged.
 */
package com.dalrerel.suporairclear.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.dalrerel.suporairclear.model.ExternUriBean;

class ContentSyncCallback extends PayloadCallback {

    private final io.reactivex.SingleEmitter emitter;

    private final ContentSyncSubscriber parent;

    ContentSyncCallback(ContentSyncSubscriber parent, io.reactivex.SingleEmitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void success(Object data) {
        parseContent((ACMsg) data);
    }

    @Override
    public void error(ACException error) {
        // The error is forwarded only while emitter.isDisposed() is false; the success path does not make
        // this check.
        if (!emitter.isDisposed()) {
            emitter.onError(error);
        }
    }

    /**
     * Reads the object data entry "content" as JSON text. A null result from Gson, as for empty
     * text, fails the Single with an IllegalArgumentException instead of emitting null, which a
     * Single cannot carry.
     */
    public void parseContent(ACMsg msg) {
        String jsonstr = msg.getObjectData().get("content").toString();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        ExternUriBean bean = gson.fromJson(jsonstr, ExternUriBean.class);
        if (bean != null) {
            emitter.onSuccess(bean);
            return;
        }
        emitter.onError(new IllegalArgumentException());
    }
}
