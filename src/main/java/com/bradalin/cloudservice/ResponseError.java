/*
 * Parses a JSON error body with Gson into a code, an error name and a description, and wraps them
 * in an ACException.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;
import com.google.gson.Gson;

class ResponseError {
    int errorCode;
    String error;
    String description;

    static ResponseError parse(String json) {
        return new Gson().fromJson(json, ResponseError.class);
    }

    ACException getException() {
        return new ACException(errorCode, error, description);
    }
}
