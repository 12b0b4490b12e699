/*
 * Handles a historical-data reply. The payload is parsed into HistoryPropertyResult, and each
 * record goes to the PayloadCallback as one JSON string in a list.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACMsg;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;

class HistoryPropertyListener implements ACMsgListener {
    HistoryPropertyListener(ACDeviceDataManager manager, PayloadCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void finish(ACMsg msg) {
        // The payload bytes are decoded with the platform default charset.
        String payload = new String(msg.getPayload());
        // An empty payload parses to null and so reports success(null).
        HistoryPropertyResult result = (new Gson()).fromJson(payload, HistoryPropertyResult.class);
        // A reply with no objects reports success(null), not an empty list.
        if (result != null && result.objects != null) {
            // The list is raw-typed, but every element added to it is a String, so a reply with an
            // empty array gives an empty list.
            ArrayList list = new ArrayList();
            for (JsonElement object : result.objects) {
                // Each record is passed on in its string form, in reply order.
                list.add(object.toString());
            }

            this.callback.success(list);
        } else {
            this.callback.success(null);
        }

    }

    final ACDeviceDataManager manager;
    final PayloadCallback callback;
}
