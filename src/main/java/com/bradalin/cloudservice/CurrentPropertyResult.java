/*
 * Gson target whose single field takes the reply's "object" member as an untyped JSON tree.
 */
package com.bradalin.cloudservice;

import com.google.gson.JsonElement;

/**
 * Shape of a findDeviceData reply. The private constructor means instances come only from parsing.
 */
class CurrentPropertyResult {
    JsonElement object;

    private CurrentPropertyResult() {
    }
}
