/*
 * Runs one HTTP POST to a cloud service and turns the reply into an ACMsg. It is used two ways:
 * execute() runs send() off the main thread and routes the result through onPostExecute to the
 * listener or the callback, while a direct send() blocks and throws. Headers come from the
 * request's context and, when a user is stored, from signing fields. The body is either the
 * marshalled fields or a raw stream.
 */
package com.bradalin.cloudservice;

import android.os.AsyncTask;

import com.bradalin.common.ACHelper;
import com.bradalin.common.ACSignature;
import com.bradalin.service.ACContext;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.utils.PreferencesUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one service call to {addr}/{service}/v{version}/{method} and hands the reply to the
 * listener, or the failure to the callback, on the main thread.
 */
class ACServiceClient extends AsyncTask<Void, Void, Object> {

    private final String serviceName;
    private final int serviceVersion;
    private final String addr;
    private final ACMsg req;
    /**
     * callback and listener are read only in onPostExecute, so both may be null when send() is
     * called directly, as the managers do.
     */
    private final BaseCallback callback;
    private final ACMsgListener listener;

    ACServiceClient(String serviceName, int serviceVersion, String addr, ACMsg req, BaseCallback callback,
                    ACMsgListener listener) {
        this.serviceName = serviceName;
        this.serviceVersion = serviceVersion;
        this.addr = addr;
        this.req = req;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            return send();
        } catch (ACException e) {
            // The failure is returned rather than thrown, so onPostExecute can tell it from a
            // reply by its type.
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the main thread; exactly one of callback.error and listener.finish is called per
        // task.
        if (result instanceof ACException) {
            callback.error((ACException) result);
        } else {
            listener.finish((ACMsg) result);
        }
    }

    /**
     * Makes the call on the calling thread. The call is signed whenever a user is stored, except
     * one from sendToServiceWithoutSign (its context is an ACContext), which carries no user.
     */
    ACMsg send() throws ACException {
        HttpURLConnection conn = null;
        try {
            // For example, service "zc-bind", version 1 and name "listDevices" give addr +
            // "/zc-bind/v1/listDevices".
            conn = (HttpURLConnection) new URL(addr + "/" + serviceName + "/v" + serviceVersion + "/" + req.getName()).openConnection();
            conn.setRequestMethod("POST");
            // Past 10 s to connect or 30 s reading, the IOException surfaces as INTERNET_ERROR.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            Object context = req.getContext();
            // An ACContext request states its own domain, identity and access mode and is never
            // signed; any other context is read as the sub-domain string.
            if (context instanceof ACContext) {
                ACContext acContext = (ACContext) context;
                setHeader(conn, "X-Zc-Major-Domain", acContext.getMajorDomain());
                setHeader(conn, "X-Zc-Identity", acContext.getIdentity());
                setHeader(conn, "X-Zc-Access-Mode", acContext.getAccessMode());
            } else {
                setHeader(conn, "X-Zc-Major-Domain", AC.majorDomain);
                // Any context other than a String or null fails this cast, and the
                // RuntimeException catch turns that into INTERNET_ERROR.
                setHeader(conn, "X-Zc-Sub-Domain", (String) context);
            }
            long userId = context instanceof ACContext ? 0 : PreferencesUtils.getLong(AC.context, "ablecloud_private_userId", 0);
            if (userId > 0) {
                ACSignature signature = new ACHelper().genSignature();
                conn.setRequestProperty("X-Zc-User-Id", String.valueOf(userId));
                conn.setRequestProperty("X-Zc-Timestamp", String.valueOf(signature.getTimestamp()));
                conn.setRequestProperty("X-Zc-Timeout", String.valueOf(signature.getTimeout()));
                conn.setRequestProperty("X-Zc-Nonce", signature.getNonce());
                conn.setRequestProperty("X-Zc-User-Signature", signature.getSignature());
            }
            InputStream stream = req.getStreamPayload();
            byte[] body = null;
            if (stream != null) {
                // The fields travel in a header, the stream is the body.
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                conn.setRequestProperty("X-Zc-Object", new String(ACObjectMarshaller.marshal(req), "UTF-8"));
                // The size must equal the bytes the stream yields, since fixed-length mode rejects
                // a mismatch.
                conn.setFixedLengthStreamingMode(req.getStreamPayloadSize());
            } else {
                conn.setRequestProperty("Content-Type", "text/json");
                // A raw payload, when set, is sent instead of the marshalled fields.
                body = req.getPayload() != null ? req.getPayload() : ACObjectMarshaller.marshal(req);
                conn.setFixedLengthStreamingMode(body.length);
            }
            OutputStream os = conn.getOutputStream();
            if (body != null) {
                os.write(body);
            } else {
                copy(stream, os);
            }
            os.close();

            int code = conn.getResponseCode();
            // Non-200 replies are read from the error stream, which may be null and then leaves
            // the reply empty.
            InputStream is = code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            if (is != null) {
                copy(is, reply);
                is.close();
            }
            if (code != HttpURLConnection.HTTP_OK) {
                // If the error body does not parse, the status is reported instead, for example
                // "http status 503".
                ResponseError error = ResponseError.parse(reply.toString("UTF-8"));
                if (error == null) {
                    throw new ACException(ACException.INTERNET_ERROR, "http status " + code);
                }
                throw error.getException();
            }
            ACMsg msg = new ACMsg();
            msg.setName(req.getName());
            // The reply keeps its raw bytes as payload and also its parsed fields, so listeners
            // may read either.
            msg.setPayload(reply.toByteArray(), "text/json");
            ACObjectMarshaller.unmarshal(msg, reply.toByteArray());
            return msg;
        } catch (IOException | RuntimeException e) {
            // Network and runtime failures alike reach the caller as INTERNET_ERROR.
            throw new ACException(ACException.INTERNET_ERROR, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void setHeader(HttpURLConnection conn, String name, String value) {
        if (value != null) {
            conn.setRequestProperty(name, value);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // Stops at end of stream, when read returns -1.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
