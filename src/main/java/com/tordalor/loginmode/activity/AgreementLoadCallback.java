/*
 * Fills the agreement screen's text view from a cloud message. On success, the payload's "content"
 * object is read, and the first entry of its "objects" list supplies an HTML "body" that is
 * rendered into contentText. Request errors are ignored, and any parsing failure is only printed.
 */
package com.tordalor.loginmode.activity;

import android.text.Html;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;

import java.util.ArrayList;

class AgreementLoadCallback extends PayloadCallback<ACMsg> {
    final AgreementActivity activity;

    AgreementLoadCallback(AgreementActivity activity) {
        this.activity = activity;
    }

    public void success(ACMsg msg) {
        parseContent(msg);
    }

    public void error(ACException e) {
    }

    public void parseContent(ACMsg msg) {
        try {
            ACObject content = (ACObject) msg.getObjectData().get("content");
            if (content != null) {
                String body;
                ArrayList<ACObject> objects = (ArrayList) content.get("objects");
                if (objects != null && !objects.isEmpty()) {
                    // If the first object has no "body" key, the body is an empty string, so the
                    // view is cleared rather than left unchanged.
                    body = objects.get(0).contains("body") ? (String) objects.get(0).get("body") : "";
                    this.activity.contentText.setText(Html.fromHtml(body));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
