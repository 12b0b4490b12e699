/*
 * Handles the reply to a current-property query. The raw payload is parsed with Gson into
 * CurrentPropertyResult, and the device data goes to the PayloadCallback as one JSON string.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACMsg;
import com.google.gson.Gson;

class CurrentPropertyListener implements ACMsgListener {
    CurrentPropertyListener(ACDeviceDataManager manager, PayloadCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void finish(ACMsg msg) {
        // The bytes are decoded with the platform default charset.
        String payload = new String(msg.getPayload());
        // Gson gives null for an empty payload, and the check below turns that into success(null).
        CurrentPropertyResult result = (new Gson()).fromJson(payload, CurrentPropertyResult.class);
        // Only the "object" field is passed on, as a string. A reply without one reports
        // success(null).
        if (result != null && result.object != null) {
            this.callback.success(result.object.toString());
        } else {
            this.callback.success(null);
        }

    }

    final ACDeviceDataManager manager;
    final PayloadCallback callback;
}
