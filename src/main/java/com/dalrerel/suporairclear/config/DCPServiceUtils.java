package com.dalrerel.suporairclear.config;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACMsg;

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

    public static DCPTokenInvalidCallback tokenInvalidCallback;

    /** Ends the session on the cloud, then forgets the account here. */
    public static void logout(PayloadCallback<ACMsg> callback) {
        ACMsg req = new ACMsg();
        req.setName("logout");
        AC.sendToService(SERVICE, VERSION, req, new DCPLogoutCallback(callback));
    }
}
