/*
 * Request for a device's stored data in a time range. It carries the logical id plus the start,
 * end and limit read from the QueryOption.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACMsg;
import com.bradalin.service.QueryOption;

/**
 * scanDeviceData 的请求：设备 id 与查询范围。
 */
class ScanQueryParameter extends ACMsg {

    ScanQueryParameter(long logicalId, QueryOption option) {
        put("logicalId", logicalId);
        // option must not be null, as its getters are called directly.
        put("startTime", option.getStartTime());
        put("endTime", option.getEndTime());
        put("limit", option.getLimit());
    }
}
