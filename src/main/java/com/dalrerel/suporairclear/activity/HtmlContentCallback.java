/*
 * Loads an HTML body from the cloud into IFUActivity's WebView. On success the dialog is closed,
 * the reply's content.objects is looked up step by step, and the first object's body is rendered
 * as text/html in UTF-8. On error, or when any lookup is missing, a load-error toast is shown
 * instead.
 */
package com.dalrerel.suporairclear.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;
import com.tordalor.loginmode.utils.MessageUtils;
import com.dalrerel.suporairclear.R;

import java.util.ArrayList;
import java.util.HashMap;

class HtmlContentCallback extends PayloadCallback {

    private final IFUActivity activity;

    HtmlContentCallback(IFUActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object data) {
        handleContent((ACMsg) data);
    }

    @Override
    public void error(ACException error) {
        MessageUtils.showToast(activity, activity.getString(R.string.ifu_load_error));
        activity.dimissDialog();
    }

    public void handleContent(ACMsg content) {
        activity.dimissDialog();
        HashMap<String, Object> objectData = content.getObjectData();
        // Each lookup is guarded by the one before it, so a missing object data map or content
        // entry ends as null rather than an exception.
        ACObject contentObj = objectData != null ? (ACObject) objectData.get("content") : null;
        Object uObjects = contentObj != null ? contentObj.get("objects") : null;
        if ((content == null) || (objectData == null) || (contentObj == null) || (uObjects == null) || (activity.webView == null)) {
            MessageUtils.showToast(activity, activity.getString(R.string.ifu_load_error));
            return;
        }
        // objects must be a non-empty list whose first entry has a string "body".
        String html = (String) ((ACObject) ((ArrayList) uObjects).get(0)).get("body");
        // With a null base URL, relative links in the HTML resolve against about:blank rather than
        // any site.
        activity.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
