// Cloud stand-in: a call's failure.
package stubs.cloud;

import com.google.gson.JsonObject;

/**
 * A failed call: answered with HTTP 400 and {errorCode, error, description}, or as errCode on the gateway.
 */
class CloudError extends Exception {
    final int code;
    final String error;

    CloudError(int code, String error, String description) {
        super(description);
        this.code = code;
        this.error = error;
    }

    JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("error", error);
        o.addProperty("description", getMessage());
        return o;
    }
}
