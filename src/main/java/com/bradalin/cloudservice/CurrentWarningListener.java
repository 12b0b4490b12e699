/*
 * Handles a fault-status reply. It parses the payload into CurrentWarningResult, folds the list of
 * category/value entries into one JSON object, and passes that object's text to the
 * PayloadCallback. On this path success always gets a string, never null.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACMsg;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CurrentWarningListener implements ACMsgListener {
    CurrentWarningListener(ACDeviceDataManager manager, PayloadCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void finish(ACMsg msg) {
        String payload = new String(msg.getPayload());
        CurrentWarningResult result = (new Gson()).fromJson(payload, CurrentWarningResult.class);
        // The reply's faultStatus list is reshaped into one object. A reply without the list
        // reports no faults, "{}".
        JsonArray faultStatus = result.faultStatus != null ? result.faultStatus : new JsonArray();
        JsonObject faults = new JsonObject();

        // Entries are applied in list order. When two share a category, the later value replaces
        // the earlier one, because JsonObject.add overwrites an existing member.
        for (JsonElement element : faultStatus) {
            JsonObject fault = element.getAsJsonObject();
            // Each entry adds one field, named by its "category" and holding its "value". For
            // example, {category:"temp", value:1} becomes "temp":1.
            faults.add(fault.get("category").getAsString(), fault.get("value"));
        }

        // A fresh Gson with default settings writes the result, so a category whose "value" was
        // missing or null is left out of the output.
        this.callback.success((new Gson()).toJson(faults));
    }

    final ACDeviceDataManager manager;
    final PayloadCallback callback;
}
