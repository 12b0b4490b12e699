/*
 * Sends named ACMsg requests to services of the cloud stub, through signed and unsigned calls, and
 * checks both replies and error codes. A signed call to dcp returns content objects, and firstBody
 * reads the first object's body. Unsigned calls to an unknown service or to a zc-account route
 * fail with the cloud's codes. An unsigned call stays refused even while a user is logged in,
 * while the signed call returns that user's nick name.
 */
package com.bradalin.cloudservice;

import static com.dalrerel.suporairclear.AppCloud.error;
import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.AppCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.cloud.CloudStub;

/**
 * AC.sendToService and sendToServiceWithoutSign reaching a custom service of the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceClientTest {

    @Before
    public void setUp() throws Exception {
        // The stub is started before each test. The first and third tests log in themselves; the
        // second runs with no user.
        CloudStub.start();
    }

    @Test
    public void jsonPayloadGoesAsTheBody() throws Exception {
        login(newPhone());
        ACMsg payload = new ACMsg();
        payload.setName("syncContent");
        // The request body is the JSON bytes, sent with the text/json type. The reply's first
        // content object is expected to carry the string checked on the next line.
        payload.setPayload("{\"contentType\":\"DCPServiceContentHOTLINE\"}".getBytes(StandardCharsets.UTF_8), "text/json");
        assertEquals("400-000-0000", firstBody(AppCloud.<ACMsg>result(cb -> AC.sendToService("dcp", 1, payload, cb))));
    }

    @Test
    public void cloudErrorsBecomeACExceptions() throws Exception {
        ACMsg msg = new ACMsg();
        msg.setName("nothing");
        // zc-none names no service, and the cloud's code 1999 reaches the callback as the
        // ACException's error code.
        ACException e = error(() -> AppCloud.<ACMsg>result(cb -> AC.sendToServiceWithoutSign("zc-none", 1, msg, cb)));
        assertEquals(1999, e.getErrorCode());

        // An unsigned call to a route that needs a user.
        msg.setName("getProfile");
        e = error(() -> AppCloud.<ACMsg>result(cb -> AC.sendToServiceWithoutSign("zc-account", 1, msg, cb)));
        // The same unsigned call aimed at a zc-account route comes back with a different code,
        // 3516.
        assertEquals(3516, e.getErrorCode());
    }

    @Test
    public void unsignedCallsCarryNoUserWhenLoggedIn() throws Exception {
        String nick = login(newPhone()).getName();
        ACMsg msg = new ACMsg();
        msg.setName("getProfile");
        // The signed call acts for the logged-in user, so the profile returns the name given at
        // login.
        assertEquals(nick, AppCloud.<ACMsg>result(cb -> AC.sendToService("zc-account", 1, msg, cb)).getString("nickName"));
        // The stand-in answers a user's route only with a user id and its signature.
        ACException e = error(() -> AppCloud.<ACMsg>result(cb -> AC.sendToServiceWithoutSign("zc-account", 1, msg, cb)));
        // The failure is checked through its text, which must mention the unsigned call.
        assertTrue(e.toString(), e.toString().contains("unsigned call"));
    }

    /**
     * Reads content.objects[0].body from the reply. An empty objects list throws
     * IndexOutOfBoundsException at get(0) instead of returning null.
     */
    private static String firstBody(ACMsg reply) {
        List<ACObject> objects = reply.getACObject("content").getList("objects");
        return objects.get(0).getString("body");
    }
}
