package com.bradalin.cloudservice;

import com.google.gson.l;

/**
 * Shape of a getDeviceFaultStatus reply, holding its faultStatus list.
 */
class ACDeviceDataManager$CurrentWarningResult {
    l faultStatus;

    private ACDeviceDataManager$CurrentWarningResult() {
    }
}
