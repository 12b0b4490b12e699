// Cloud stand-in: one service method.
package stubs.cloud;

import com.google.gson.JsonObject;

/**
 * One (service, method) of the cloud: computes the reply object from the call and the state.
 */
interface Route {

    JsonObject handle(Call call) throws CloudError;

    /**
     * One service call: the signed user (null when the route needs none), the subDomain context and
     * the body (the fields; for a stream call, the stream is raw).
     */
    final class Call {
        final CloudState.User user;
        final String subDomain;
        final JsonObject body;
        final byte[] raw;

        Call(CloudState.User user, String subDomain, JsonObject body, byte[] raw) {
            this.user = user;
            this.subDomain = subDomain;
            this.body = body;
            this.raw = raw;
        }

        String str(String key) {
            return CloudState.str(body, key);
        }

        long lng(String key) {
            return body.get(key).getAsLong();
        }
    }
}
