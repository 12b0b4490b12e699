package com.bradalin.cloudservice;

import com.google.gson.JsonArray;

/**
 * Shape of a getDeviceFaultStatus reply, holding its faultStatus list.
 */
class ACDeviceDataManager$CurrentWarningResult {
    JsonArray faultStatus;

    private ACDeviceDataManager$CurrentWarningResult() {
    }
}
