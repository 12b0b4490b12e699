// Cloud stand-in: the feedback service.
package stubs.cloud;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubs.cloud.CloudStub.Auth;

/**
 * zc-feedback: submitFeedback keeps the user's feedback {userId, subDomain, type, extend}; the
 * pictures are download URLs inside extend.
 */
final class FeedbackRoutes {
    private static final List<JsonObject> FEEDBACK = new ArrayList<>();

    private FeedbackRoutes() {
    }

    static void register() {
        CloudStub.route("zc-feedback", "submitFeedback", Auth.USER, call -> {
            JsonObject f = new JsonObject();
            f.addProperty("userId", call.user.id);
            f.addProperty("subDomain", call.subDomain);
            f.add("type", call.body.get("type"));
            f.add("extend", call.body.get("extend"));
            FEEDBACK.add(f);
            return new JsonObject();
        });
    }
}
