package com.bradalin.cloudservice;

import com.google.gson.o;

/**
 * Shape of a scanDeviceData reply, holding its list of objects.
 */
class ACDeviceDataManager$HistoryPropertyResult {
    o[] objects;

    private ACDeviceDataManager$HistoryPropertyResult() {
    }
}
