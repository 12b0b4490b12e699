/*
 * Request message for one device's current data, carrying only its logical id.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACMsg;

/**
 * findDeviceData 的请求：设备 id。
 */
class FindQueryParameter extends ACMsg {

    FindQueryParameter(long logicalId) {
        put("logicalId", logicalId);
    }
}
