package com.dalrerel.suporairclear.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.dalrerel.suporairclear.model.ExternUriBean;

class ContentSyncCallback extends PayloadCallback {

    private final io.reactivex.w emitter;

    private final ContentSyncSubscriber parent;

    ContentSyncCallback(ContentSyncSubscriber parent, io.reactivex.w emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void success(Object data) {
        parseContent((ACMsg) data);
    }

    @Override
    public void error(ACException error) {
        // The error is forwarded only while emitter.b() is false; the success path does not make
        // this check.
        if (!emitter.b()) {
            emitter.a(error);
        }
    }

    public void parseContent(ACMsg msg) {
        // Expects a "content" entry in the payload; its string form is parsed as JSON into
        // ExternUriBean.
        String jsonstr = msg.getObjectData().get("content").toString();
        com.google.gson.d gson = new com.google.gson.d();
        ExternUriBean bean = gson.a(jsonstr, ExternUriBean.class);
        if (bean != null) {
            emitter.a(bean);
            return;
        }
        // A null parse result reaches the emitter as an IllegalArgumentException instead of a
        // value.
        emitter.a(new IllegalArgumentException());
    }
}
