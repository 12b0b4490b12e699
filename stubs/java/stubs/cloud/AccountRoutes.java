// Cloud stand-in: the account service.
package stubs.cloud;

import static stubs.cloud.CloudStub.STATE;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import stubs.cloud.CloudStub.Auth;

/**
 * zc-account: register, login, tokens, profile and password.
 */
final class AccountRoutes {
    private static final String SERVICE = "zc-account";

    private AccountRoutes() {
    }

    static void register() {
        CloudStub.route(SERVICE, "checkExist", Auth.NONE, call -> {
            JsonObject o = new JsonObject();
            o.addProperty("exist", STATE.account(call.str("account")) != null);
            return o;
        });
        CloudStub.route(SERVICE, "register", Auth.NONE, call -> {
            String email = given(call.str("email"));
            String phone = given(call.str("phone"));
            String password = call.str("password");
            if ((email == null && phone == null) || password == null || password.isEmpty()) {
                throw new CloudError(1993, "invalid parameters", "register needs an email or phone and a password");
            }
            if (STATE.account(email) != null || STATE.account(phone) != null) {
                throw new CloudError(3502, "account already exists", email != null ? email : phone);
            }
            CloudState.User u = STATE.addUser();
            u.email = email;
            u.phone = phone;
            u.password = password;
            u.nickName = call.str("name");
            STATE.issueTokens(u);
            return user(u);
        });
        CloudStub.route(SERVICE, "login", Auth.NONE, call -> {
            CloudState.User u = existing(call.str("account"));
            if (!u.password.equals(call.str("password"))) {
                throw new CloudError(3503, "wrong password", "wrong password for " + call.str("account"));
            }
            STATE.issueTokens(u);
            return user(u);
        });
        CloudStub.route(SERVICE, "updateAccessToken", Auth.REFRESH, call -> {
            CloudState.User u = call.user;
            if (!u.refreshToken.equals(call.str("refreshToken")) || u.refreshTokenExpire < System.currentTimeMillis()) {
                throw new CloudError(3516, "invalid signature", "refresh token not valid");
            }
            STATE.issueTokens(u);
            return tokens(u);
        });
        CloudStub.route(SERVICE, "getProfile", Auth.USER, call -> {
            JsonObject o = call.user.profile.deepCopy();
            o.addProperty("nickName", call.user.nickName);
            return o;
        });
        CloudStub.route(SERVICE, "setProfile", Auth.USER, call -> {
            for (Map.Entry<String, JsonElement> e : call.body.entrySet()) {
                call.user.profile.add(e.getKey(), e.getValue());
            }
            return new JsonObject();
        });
        CloudStub.route(SERVICE, "changeNickName", Auth.USER, call -> {
            call.user.nickName = call.str("nickName");
            return new JsonObject();
        });
        CloudStub.route(SERVICE, "changePassword", Auth.USER, call -> {
            if (!call.user.password.equals(call.str("old"))) {
                throw new CloudError(3503, "wrong password", "old password does not match");
            }
            if (call.str("new") == null || call.str("new").isEmpty()) {
                throw new CloudError(1993, "invalid parameters", "new password is empty");
            }
            call.user.password = call.str("new");
            return new JsonObject();
        });
        CloudStub.route(SERVICE, "resetPassword", Auth.NONE, call -> {
            CloudState.User u = existing(call.str("account"));
            u.password = CloudState.random(8);
            CloudStub.sendMail(call.str("account"), u.password);
            JsonObject o = new JsonObject();
            o.addProperty("sent", true);
            return o;
        });
    }

    /**
     * An empty field counts as not given.
     */
    private static String given(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    private static CloudState.User existing(String account) throws CloudError {
        CloudState.User u = STATE.account(account);
        if (u == null) {
            throw new CloudError(3501, "account not exist", String.valueOf(account));
        }
        return u;
    }

    private static JsonObject user(CloudState.User u) {
        JsonObject o = tokens(u);
        o.addProperty("userId", u.id);
        o.addProperty("nickName", u.nickName);
        o.addProperty("email", u.email);
        o.addProperty("phone", u.phone);
        return o;
    }

    private static JsonObject tokens(CloudState.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("token", u.token);
        o.addProperty("tokenExpire", u.tokenExpire);
        o.addProperty("refreshToken", u.refreshToken);
        o.addProperty("refreshTokenExpire", u.refreshTokenExpire);
        return o;
    }
}
