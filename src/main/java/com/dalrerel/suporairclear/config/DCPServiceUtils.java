/*
 * Static helpers that build ACMsg requests by name and send them to the service dcp at version 1.
 * syncContent goes through sendToServiceWithoutSign; send and logout go through sendToService and
 * wrap the caller's callback, send with DCPTokenCallback and logout with DCPLogoutCallback.
 * tokenInvalidCallback is the only shared state, and DCPTokenCallback reads it.
 */
package com.dalrerel.suporairclear.config;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACMsg;

import java.util.Locale;

/**
 * Calls on the app's own cloud service (DCP): content pages and the session.
 */
public class DCPServiceUtils {
    static final String SERVICE = "dcp";
    static final int VERSION = 1;

    /** Told when the cloud refuses the session's token. */
    public interface DCPTokenInvalidCallback {
        void onDCPTokenInvalid();
    }

    /**
     * Static and public, so any class may set it; only the last value assigned is told, and while
     * it is null nobody is told.
     */
    public static DCPTokenInvalidCallback tokenInvalidCallback;

    /** The kinds of content page the service holds. */
    public enum DCPServiceContentType {
        DCPServiceContentAfterSales, DCPServiceContentHOTLINE, DCPServiceContentLibraries,
        DCPServiceContentAPPLIANCESHOP, DCPServiceContentAppliances, DCPServiceContentAgreement, DCPServiceContentIFU
    }

    /** The pages of one kind, as {content: {objects: [...]}}; needs no login. */
    public static void syncContent(DCPServiceContentType type, PayloadCallback<ACMsg> callback) {
        ACMsg req = new ACMsg();
        req.setName("syncContent");
        // The constant's name is sent as it stands, so DCPServiceContentIFU travels as that exact
        // text and renaming a constant changes the request.
        req.put("contentType", type.name());
        AC.sendToServiceWithoutSign(SERVICE, VERSION, req, callback);
    }

    /** A call in the session; a refused token is also told to tokenInvalidCallback. */
    public static void send(ACMsg req, PayloadCallback<ACMsg> callback) {
        // The caller's callback still gets every answer; the wrapper only adds the token check on
        // errors.
        AC.sendToService(SERVICE, VERSION, req, new DCPTokenCallback(callback));
    }

    public static void changeNickName(String nickName, VoidCallback callback) {
        // Goes to the account manager directly, not through the dcp service.
        AC.accountMgr().changeNickName(nickName, callback);
    }

    /** The phone's language, as the user profile stores it. */
    public static String getLanguage() {
        // Only the language code of the default locale, with no region: English (US) gives en.
        return Locale.getDefault().getLanguage();
    }

    /** Ends the session on the cloud, then forgets the account here. */
    public static void logout(PayloadCallback<ACMsg> callback) {
        ACMsg req = new ACMsg();
        req.setName("logout");
        // The wrapper logs out locally whatever the service answers, then passes the answer on.
        AC.sendToService(SERVICE, VERSION, req, new DCPLogoutCallback(callback));
    }
}
