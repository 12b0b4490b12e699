/*
 * Gson target that takes the reply's faultStatus member as a raw JSON array, left null when
 * absent.
 */
package com.bradalin.cloudservice;

import com.google.gson.JsonArray;

/**
 * Shape of a getDeviceFaultStatus reply, holding its faultStatus list.
 */
class CurrentWarningResult {
    JsonArray faultStatus;

    private CurrentWarningResult() {
    }
}
