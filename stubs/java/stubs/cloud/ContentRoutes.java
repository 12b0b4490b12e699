package stubs.cloud;

import static stubs.cloud.CloudStub.STATE;

import com.google.gson.JsonObject;

import stubs.cloud.CloudStub.Auth;

/**
 * dcp-content, the app's own content service: syncContent {contentType} gives
 * {content: {objects: [...]}}, the pages seeded under that type (a DCPServiceContentType name).
 */
final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register() {
        CloudStub.route("dcp-content", "syncContent", Auth.NONE, call -> {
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
    }
}
