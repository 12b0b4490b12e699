/*
 * Gson target for frames from the gateway. Its fields are filled only by parsing, as the class has
 * no setters.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;

/**
 * One text frame from the gateway: a reply to the request with the same seqId, or a push
 * (classData, deviceData, customData) whose payload is a JSON text.
 */
class SocketMessage {
    private String name;
    private int seqId;
    private int errCode;
    private String payload;
    private String subDomain;
    private String error;

    String getName() {
        return name;
    }

    int getSeqId() {
        return seqId;
    }

    int getErrCode() {
        return errCode;
    }

    String getPayload() {
        return payload;
    }

    String getSubDomain() {
        return subDomain;
    }

    /**
     * A new ACException is built on every call, even when errCode shows no failure, so the caller
     * has to decide from errCode first.
     */
    ACException getError() {
        return new ACException(errCode, error);
    }
}
