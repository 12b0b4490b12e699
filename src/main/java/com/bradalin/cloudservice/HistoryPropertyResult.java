/*
 * Gson target for the reply's objects member as an array of JSON trees, null when the member is
 * absent.
 */
package com.bradalin.cloudservice;

import com.google.gson.JsonElement;

/**
 * Shape of a scanDeviceData reply, holding its list of objects.
 */
class HistoryPropertyResult {
    JsonElement[] objects;

    private HistoryPropertyResult() {
    }
}
