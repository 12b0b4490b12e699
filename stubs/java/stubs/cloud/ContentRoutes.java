// Cloud stand-in: the app's own service (content pages, session).
package stubs.cloud;

import static stubs.cloud.CloudStub.STATE;

import com.google.gson.JsonObject;

import stubs.cloud.CloudStub.Auth;

/**
 * dcp, the app's own service: syncContent {contentType} gives {content: {objects: [...]}}, the
 * pages seeded under that type (a DCPServiceContentType name); logout revokes the caller's tokens.
 */
final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register() {
        CloudStub.route("dcp", "syncContent", Auth.NONE, call -> {
            String type = call.str("contentType");
            JsonObject pages = STATE.seed.getAsJsonObject("content");
            if (type == null || !pages.has(type)) {
                throw new CloudError(1993, "invalid parameters", "no content of type " + type);
            }
            JsonObject content = new JsonObject();
            content.add("objects", pages.get(type).deepCopy());
            JsonObject o = new JsonObject();
            o.add("content", content);
            return o;
        });
        CloudStub.route("dcp", "logout", Auth.USER, call -> {
            call.user.token = null;
            call.user.refreshToken = null;
            return new JsonObject();
        });
    }
}
