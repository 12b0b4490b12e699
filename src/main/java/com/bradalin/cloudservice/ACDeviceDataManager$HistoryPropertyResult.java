package com.bradalin.cloudservice;

import com.google.gson.JsonElement;

/**
 * Shape of a scanDeviceData reply, holding its list of objects.
 */
class ACDeviceDataManager$HistoryPropertyResult {
    JsonElement[] objects;

    private ACDeviceDataManager$HistoryPropertyResult() {
    }
}
