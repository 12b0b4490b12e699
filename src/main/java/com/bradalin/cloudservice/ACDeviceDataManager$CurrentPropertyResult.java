package com.bradalin.cloudservice;

import com.google.gson.o;

/**
 * Shape of a findDeviceData reply. The private constructor means instances come only from parsing.
 */
class ACDeviceDataManager$CurrentPropertyResult {
    o object;

    private ACDeviceDataManager$CurrentPropertyResult() {
    }
}
