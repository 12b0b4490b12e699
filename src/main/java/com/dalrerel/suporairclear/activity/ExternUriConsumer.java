/*
 * Success end of the shop-content Single. It closes the loading dialog, loads the first object's
 * external link into the activity's WebView and uses that object's title as the screen title, so
 * the bean must hold at least one object.
 */
package com.dalrerel.suporairclear.activity;

import com.dalrerel.suporairclear.model.ExternUriBean;

class ExternUriConsumer implements io.reactivex.functions.Consumer<ExternUriBean> {

    private final FilterCheckActivity activity;

    ExternUriConsumer(FilterCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ExternUriBean value) {
        activity.dimissDialog();
        activity.webView.loadUrl(value.getObjects().get(0).getExternalLink());
        activity.setTitle(value.getObjects().get(0).getTitle());
    }
}
