/*
 * Keeps one WebSocket to the app gateway through which a logged-in user watches push tables and
 * receives their row changes. connect() builds the client in init(); socket callbacks arrive on
 * the client's own thread and post messages to a main-looper handler. That handler logs in with a
 * signed request, matches replies to requests by seqId, keeps a heartbeat going and reconnects
 * with doubling delays after a close or error. Every table given to watch() stays in pushTables so
 * it can be watched again after a reconnect or when the server asks. disconnect() resets all state
 * and stops reconnecting.
 */
package com.bradalin.cloudservice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bradalin.common.ACConfiguration;
import com.bradalin.common.ACHelper;
import com.bradalin.common.ACSignature;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACPushMgr;
import com.bradalin.service.ACPushReceive;
import com.bradalin.service.ACPushTable;
import com.bradalin.utils.ACUtils;
import com.bradalin.utils.LogUtil;
import com.bradalin.utils.PreferencesUtils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;

public class ACPushManager implements ACPushMgr {
    public static final String TAG = ACPushManager.class.getSimpleName();
    private static final String VERSION = "1.1.0";

    /**
     * Sequence number stamped on each login, watch and unwatch request; watch and unwatch also use
     * it as the key for their callbacks, and the server echoes it in its reply. disconnect()
     * resets it to 0.
     */
    public int seqId = 0;
    /**
     * Guards pushTables, which is iterated while rewatching and changed by watch, unwatch and
     * unwatchAll.
     */
    final Object lock = new Object();

    /**
     * Time in ms of the last login success or heartbeat reply; the heartbeat check measures
     * against it, and 0 after disconnect() ends the check loop.
     */
    long timestamp = 0;
    /**
     * Current reconnect delay in ms. Each close or error sleeps TIME and then doubles it while it
     * is below MAX_TIME, giving 2000, 4000, 8000, 16000, 16000 and so on; onOpen and disconnect()
     * set it back to 2000.
     */
    int TIME = 2000;
    private static final int MAX_TIME = 16000;

    private static final int MSG_CONNECT_ERROR = -1;
    private static final int MSG_CONNECT_SUCCESS = 0;
    private static final int MSG_DATA = 1;
    private static final int MSG_REWATCHING = 2;
    private static final int MSG_HEARTBEAT = 3;
    /**
     * A heartbeat goes out every 2 minutes; if no heartbeat reply or login has refreshed timestamp
     * for 3 minutes, the socket is closed and the close handler reconnects.
     */
    private static final int HEARTBEAT_PERIOD = 2 * 60 * 1000;
    private static final int HEARTBEAT_TIMEOUT = 3 * 60 * 1000;

    WebSocketClient client;
    /**
     * True from the start of a fresh connect until onOpen; another connect() in that window queues
     * its callback in syncCallbacks instead of opening a second socket.
     */
    boolean onConnect = false;
    /**
     * True while the socket is open: set in onOpen, cleared on close, on error and by
     * disconnect().
     */
    boolean isConnect = false;

    /**
     * Set only by disconnect() and cleared by init(); while it is set, the close and error
     * handlers schedule no reconnect.
     */
    boolean disconnect = false;
    /**
     * Marks a connect() issued by the reconnect path, which skips the network check and the
     * in-progress wait; connect() clears it before returning.
     */
    boolean reConnect = false;
    /**
     * True after the socket was lost without disconnect() and until the next onOpen; watch() still
     * accepts tables in this state, and connect() treats it as connected.
     */
    boolean isReWatching = false;

    /**
     * Callback of the connect in flight; it receives the login result and is then set to null.
     * While it is still set, a reconnect retries with it instead of rewatching.
     */
    VoidCallback connectCallback;
    /**
     * Callbacks of connect() calls made while another connect was in progress; all of them succeed
     * and the list is cleared on login success.
     */
    List<VoidCallback> syncCallbacks;

    PayloadCallback<ACPushReceive> receiver;
    StatusEvent statusEvent;

    /**
     * Runs on the main looper, so every message case below changes protocol state on one thread
     * even though socket events come from another.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted when refreshing the access token fails, from onOpen or after a login
                // reply; it fails the pending connect and tears the connection down, which also
                // stops reconnecting.
                case MSG_CONNECT_ERROR:
                    ACException error = (ACException) msg.obj;
                    if (connectCallback != null) {
                        connectCallback.error(error);
                    }
                    connectCallback = null;
                    disconnect();
                    break;
                case MSG_HEARTBEAT:
                    // Example: the last reply came at 0 s. The check at 120 s sees 120 s < 180 s
                    // and sends a heartbeat. If no reply comes, the check at 240 s sees 240 s ≥
                    // 180 s and closes the client without rescheduling.
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - timestamp >= HEARTBEAT_TIMEOUT) {
                        LogUtil.d(TAG, "no receive heartbeat, close client[" + isConnect + "] to reconnect...");
                        // If the socket is already closed, nothing is rescheduled, and the loop
                        // stays stopped until the next login success starts it again.
                        if (isConnect) {
                            client.close();
                        }
                    } else {
                        heartbeat();
                        handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, HEARTBEAT_PERIOD);
                    }
                    break;
                case MSG_REWATCHING:
                    // onError and then onClose of one failed client both ask; once the first has
                    // built a new client, the second (or any after disconnect()) is stale.
                    if (msg.obj != client) {
                        break;
                    }
                    LogUtil.d(TAG, "rewatching");
                    // Set before connect() so the call bypasses the network check and the
                    // in-progress guard and always builds a new client.
                    reConnect = true;
                    // A connect that never finished is retried with its original callback; no
                    // tables are rewatched on this path.
                    if (connectCallback != null) {
                        connect(connectCallback);
                    } else {
                        // After a connection that had completed, the new socket's login success
                        // rewatches every stored table, using callbacks that only log.
                        connect(new VoidCallback() {
                            @Override
                            public void success() {
                                synchronized (lock) {
                                    for (ACPushTable table : pushTables) {
                                        rewatch(table, new VoidCallback() {
                                            @Override
                                            public void success() {
                                                LogUtil.d(TAG, "rewatch success");
                                            }

                                            @Override
                                            public void error(ACException ace) {
                                                LogUtil.d(TAG, "rewatch failed:" + ace.toString());
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void error(ACException ace) {
                                LogUtil.d(TAG, "connect failed:" + ace.toString());
                            }
                        });
                    }
                    break;
                case MSG_CONNECT_SUCCESS:
                    LogUtil.d(TAG, "onConnect");
                    // Login is sent from the main thread once the socket is open and any due token
                    // refresh has finished.
                    loginWithSign();
                    break;
                case MSG_DATA:
                    // Each frame is unmarshalled into an ACObject and dispatched on its "name"
                    // field; seqId links a reply to the request that carried it.
                    byte[] bytes = (byte[]) msg.obj;
                    final ACObject rspObj = new ACObject();
                    // An unreadable frame is dropped.
                    try {
                        ACObjectMarshaller.unmarshal(rspObj, bytes);
                    } catch (IOException e) {
                        break;
                    }
                    final String name = rspObj.getString("name");
                    long errCode = rspObj.getLong("errCode");
                    String errMsg = rspObj.getString("errMsg");
                    String errDesc = rspObj.getString("errDesc");
                    final long msgSeqId = rspObj.getLong("seqId");
                    switch (name) {
                        case "loginWithSign":
                            // Login success completes the pending connect and every queued sync
                            // callback, then starts the heartbeat loop from now.
                            if (errCode == 0) {
                                LogUtil.d(TAG, msgSeqId + ":loginWithSign success");
                                if (connectCallback != null) {
                                    connectCallback.success();
                                }
                                connectCallback = null;
                                if (syncCallbacks != null && syncCallbacks.size() > 0) {
                                    for (VoidCallback callback : syncCallbacks) {
                                        callback.success();
                                    }
                                    syncCallbacks.clear();
                                }

                                timestamp = System.currentTimeMillis();
                                handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, HEARTBEAT_PERIOD);

                            } else if (errCode == 3515) {
                                // refresh the access token in the background
                                LogUtil.d(TAG, msgSeqId + ":loginWithSign failed[" + errCode + "-->" + errMsg + "(" + errDesc + ")]");
                                // updateAccessToken runs off the main thread that drives this
                                // handler. Success logs in again through MSG_CONNECT_SUCCESS; a
                                // failure goes through MSG_CONNECT_ERROR, which also disconnects.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            LogUtil.d(TAG, "updateAccessToken");
                                            AC.accountMgr().updateAccessToken();
                                            handler.sendEmptyMessage(MSG_CONNECT_SUCCESS);
                                        } catch (ACException e) {
                                            handler.obtainMessage(MSG_CONNECT_ERROR, e).sendToTarget();
                                        }
                                    }
                                }).start();

                            } else {
                                // Any other login error fails the pending connect and disconnects,
                                // so no reconnect follows.
                                LogUtil.d(TAG, msgSeqId + ":loginWithSign failed[" + errCode + "-->" + errMsg + "(" + errDesc + ")]");
                                if (connectCallback != null) {
                                    connectCallback.error(new ACException((int) errCode, errMsg, errDesc));
                                }
                                connectCallback = null;
                                disconnect();
                            }
                            break;
                        case "watch":
                            if (errCode == 0) {
                                LogUtil.d(TAG, msgSeqId + ":watch success");
                                // The reply's seqId selects the callback that watch() or rewatch()
                                // stored under the same number.
                                for (int id : watchCallbacks.keySet()) {
                                    if (msgSeqId == id) {
                                        watchCallbacks.get(id).success();
                                    }
                                }
                            } else {
                                LogUtil.d(TAG, msgSeqId + ":watch failed[" + errCode + "-->" + errMsg + "(" + errDesc + ")]");
                                for (int id : watchCallbacks.keySet()) {
                                    if (msgSeqId == id) {
                                        watchCallbacks.get(id).error(new ACException((int) errCode, errMsg, errDesc));
                                    }
                                }
                            }
                            break;

                        case "unwatch":
                            if (errCode == 0) {
                                LogUtil.d(TAG, msgSeqId + ":unwatch success");
                                // The callback that unwatch() stored under the reply's seqId gets
                                // the result; requests sent by unwatchAll() register no callback.
                                for (int id : unwatchCallbacks.keySet()) {
                                    if (msgSeqId == id) {
                                        unwatchCallbacks.get(id).success();
                                    }
                                }
                            } else {
                                LogUtil.d(TAG, msgSeqId + ":unwatch failed[" + errCode + "-->" + errMsg + "(" + errDesc + ")]");
                                for (int id : unwatchCallbacks.keySet()) {
                                    if (msgSeqId == id) {
                                        unwatchCallbacks.get(id).error(new ACException((int) errCode, errMsg, errDesc));
                                    }
                                }
                            }
                            break;

                        case "rewatch":
                            // The server asks for all watches again, so each stored table is sent
                            // as a watch request while the lock is held.
                            LogUtil.d(TAG, msgSeqId + ":cloud call me to rewatch");
                            synchronized (lock) {
                                for (ACPushTable table : pushTables) {
                                    rewatch(table, new VoidCallback() {
                                        @Override
                                        public void success() {
                                            LogUtil.d(TAG, "rewatch success");
                                        }

                                        @Override
                                        public void error(ACException ace) {
                                            LogUtil.d(TAG, "rewatch failed:" + ace.toString());
                                        }
                                    });
                                }
                            }

                            break;

                        case "data":
                            // A push carries the table's class name, operation type and changed
                            // row under "payload"; it is tracked as an event and then handed to
                            // the receiver set by onReceive(), if there is one.
                            ACObject payLoad = rspObj.getACObject("payload");
                            LogUtil.d(TAG, "receive:\n" + rspObj.toString());
                            final String className = payLoad.getString("className");
                            final int opType = payLoad.getInt("opType");
                            final ACObject body = payLoad.getACObject("data");
                            AC.sEventManager.track(new ACEvent("apm_app_push_table", "recv", null) {
                                {
                                    try {
                                        data.put("class_name", className);
                                        data.put("operation_type", ACPushTable.getOpDescription(opType));
                                        data.put("payload", body.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            if (receiver != null) {
                                receiver.success(new ACPushReceive(className, opType, body));
                            }
                            break;

                        case "heartbeat":
                            LogUtil.d(TAG, "receive heartbeat");
                            // A heartbeat reply only refreshes timestamp; the timed check decides
                            // what follows.
                            timestamp = System.currentTimeMillis();
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Pending watch and unwatch callbacks keyed by request seqId; entries stay until disconnect()
     * clears the maps.
     */
    Map<Integer, VoidCallback> watchCallbacks = new HashMap<>();
    Map<Integer, VoidCallback> unwatchCallbacks = new HashMap<>();
    /**
     * Tables currently watched, in watch() order. Duplicates can be added, and unwatch() removes
     * every equal entry.
     */
    public List<ACPushTable> pushTables = new ArrayList<>();

    public ACPushManager() {

    }

    @Override
    public synchronized void connect(VoidCallback callback) {
        final VoidEventCallback vec = new VoidEventCallback(new ACEvent("apm_app_push_table", "connect", null) {

        }, callback);

        if (!AC.accountMgr().isLogin()) {
            // A reconnect that finds the user logged out fails here and leaves reConnect cleared.
            reConnect = false;
            vec.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        if (!reConnect && !ACUtils.isNetworkConnected()) {
            vec.error(new ACException(ACException.NO_NETWORK_AVAILABLE, "no network available"));
            return;
        }

        if (onConnect && !reConnect) {
            LogUtil.d(TAG, "socket now is connecting, wait until socket connected");
            if (syncCallbacks == null) {
                syncCallbacks = new ArrayList<>();
            }
            syncCallbacks.add(vec);
            return;
        } else {
            onConnect = true;
        }

        LogUtil.d(TAG, "isConnect:" + isConnect + " isRewatching:" + isReWatching + " reconnect:" + reConnect);
        // A new client is built when the socket is neither open nor awaiting reconnect, or
        // whenever this is a reconnect; init() replaces the client reference.
        if ((!isConnect && !isReWatching) || reConnect) {
            LogUtil.d(TAG, "connecting");
            init();
            client.connect();
            connectCallback = vec;
        } else {
            LogUtil.d(TAG, "socket has been connected, return");
            onConnect = false;
            vec.success();
        }
        reConnect = false;
    }

    /**
     * Creates a fresh client for the configured gateway address and clears disconnect so that
     * reconnects are allowed again; opening happens in connect().
     */
    private void init() {
        try {
            disconnect = false;
            LogUtil.d(TAG, ACConfiguration.getAppGatewayAddr());
            client = new WebSocketClient(new URI(ACConfiguration.getAppGatewayAddr()), new Draft_17()) {
                @Override
                public void onOpen(ServerHandshake serverHandshake) {
                    LogUtil.d(TAG, "onOpen");
                    if (statusEvent != null) {
                        statusEvent.onConnect();
                    }
                    // A successful open resets the backoff to 2000 ms and clears the connecting
                    // and reconnect flags.
                    TIME = 2000;
                    onConnect = false;
                    isConnect = true;
                    isReWatching = false;
                    try {
                        // Tokens that expire within the next 5 s count as expired. Example: an
                        // access token expiring 1000 ms from now is before now + 5000, so if the
                        // refresh token's expiry lies beyond now + 5000, the access token is
                        // refreshed before login. A stored expiry of 0 skips the refresh.
                        long now = System.currentTimeMillis() + 5000;
                        long privateTokenExpire = PreferencesUtils.getLong(AC.context, "ablecloud_private_token_expire", 0);
                        long privateFreshTokenExpire = PreferencesUtils.getLong(AC.context, "ablecloud_private_fefresh_token_expire", 0);
                        if (privateTokenExpire != 0 && privateTokenExpire < now && privateFreshTokenExpire > now) {
                            AC.accountMgr().updateAccessToken();
                        }
                        // The login itself is sent by the handler, not from this socket thread.
                        handler.sendEmptyMessage(MSG_CONNECT_SUCCESS);
                    } catch (ACException e) {
                        Message msg = handler.obtainMessage();
                        msg.what = MSG_CONNECT_ERROR;
                        msg.obj = e;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onMessage(String s) {
                    Message m = handler.obtainMessage();
                    m.what = MSG_DATA;
                    // Text frames are turned into bytes so that both frame kinds share the
                    // MSG_DATA path.
                    m.obj = s.getBytes();
                    handler.sendMessage(m);
                }

                @Override
                public void onMessage(ByteBuffer message) {
                    Message m = handler.obtainMessage();
                    m.what = MSG_DATA;
                    m.obj = message.array();
                    handler.sendMessage(m);
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    LogUtil.d(TAG, "onClose:" + reason);
                    if (statusEvent != null) {
                        statusEvent.onDisconnect();
                    }
                    // Only the close of a socket that was open is tracked. A normal close started
                    // by this side is tracked without an error; anything else is tracked with
                    // INTERNAL_ERROR.
                    if (isConnect) {
                        boolean isNormal = (code == CloseFrame.NORMAL && !remote);
                        AC.sEventManager.track(new DisconnectEvent(ACPushManager.this, isNormal ? null : new ACException(ACException.INTERNAL_ERROR)));
                    }
                    isConnect = false;
                    if (!disconnect) {
                        isReWatching = true;
                    }
                    try {
                        // The delay runs on the socket's callback thread before the reconnect is
                        // requested; a disconnect() during the sleep cancels it, because
                        // disconnect is checked again afterwards.
                        Thread.sleep(TIME);
                    } catch (InterruptedException e) {
                    }
                    if (!disconnect) {
                        if (TIME < MAX_TIME) {
                            TIME = TIME * 2;
                        }
                        // The closing client travels with the message so that the handler can drop
                        // the request once a newer client exists.
                        handler.obtainMessage(MSG_REWATCHING, this).sendToTarget();
                    }
                }

                @Override
                public void onError(Exception e) {
                    LogUtil.d(TAG, "onError:" + e.getMessage());
                    if (statusEvent != null) {
                        statusEvent.onDisconnect();
                    }
                    isConnect = false;
                    // Same backoff as onClose: the sleep uses the current TIME, and TIME doubles
                    // for the next failure.
                    isReWatching = true;
                    try {
                        Thread.sleep(TIME);
                    } catch (InterruptedException e1) {
                    }
                    if (!disconnect) {
                        if (TIME < MAX_TIME) {
                            TIME = TIME * 2;
                        }
                        handler.obtainMessage(MSG_REWATCHING, this).sendToTarget();
                    }
                }
            };
        } catch (URISyntaxException e) {
        }
    }

    /**
     * Sends a login signed with a fresh signature (timestamp, timeout, nonce, sign), along with
     * the domain and the stored user id; the reply comes back as a "loginWithSign" frame in
     * MSG_DATA. The request uses the current seqId and then advances it, and any exception from
     * marshalling or sending is caught and dropped.
     */
    public void loginWithSign() {
        LogUtil.d(TAG, seqId + ":loginWithSign");
        ACObject req = new ACObject();
        ACObject header = new ACObject();
        header.put("name", "loginWithSign");
        header.put("type", "json");
        header.put("ver", VERSION);
        header.put("seqId", seqId++);
        ACObject verifySign = new ACObject();
        ACHelper helper = new ACHelper();
        ACSignature signature = helper.genSignature();
        verifySign.put("domain", AC.majorDomain);
        verifySign.put("userId", PreferencesUtils.getLong(AC.context, "ablecloud_private_userId", 0));
        verifySign.put("timestamp", signature.getTimestamp());
        verifySign.put("timeout", signature.getTimeout());
        verifySign.put("nonce", signature.getNonce());
        verifySign.put("sign", signature.getSignature());
        ACObject payload = new ACObject();
        payload.put("keepAlive", 120);
        req.put("header", header);
        req.put("verifySign", verifySign);
        req.put("payload", payload);

        try {
            client.send(ACObjectMarshaller.marshal(req));
        } catch (Exception e) {
        }
    }

    @Override
    public synchronized void watch(ACPushTable table, VoidCallback callback) {
        if (!isConnect && !isReWatching) {
            callback.error(new ACException(ACException.CONNECTED_FIRST, "you should use connect first"));
            return;

        }
        LogUtil.d(TAG, seqId + ":watch---className[" + table.getClassName() + "], primaryKey[" + table.getPrimaryKey().toString() + "]");
        synchronized (lock) {
            pushTables.add(table);
        }
        final VoidEventCallback vec = new VoidEventCallback(new WatchEvent(this, table), callback);
        watchCallbacks.put(seqId, vec);
        ACObject req = new ACObject();
        ACObject header = new ACObject();
        header.put("name", "watch");
        header.put("type", "json");
        header.put("ver", VERSION);
        header.put("seqId", seqId++);
        req.put("header", header);
        ACObject payload = new ACObject();
        payload.put("className", table.getClassName());
        payload.put("primaryKey", table.getPrimaryKey());
        payload.put("opType", table.getOpType());
        req.put("payload", payload);
        ACObject verifySign = new ACObject();

        ACHelper helper = new ACHelper();
        ACSignature signature = helper.genSignature();
        verifySign.put("domain", AC.majorDomain);
        verifySign.put("userId", PreferencesUtils.getLong(AC.context, "ablecloud_private_userId", 0));
        verifySign.put("timestamp", signature.getTimestamp());
        verifySign.put("timeout", signature.getTimeout());
        verifySign.put("nonce", signature.getNonce());
        verifySign.put("sign", signature.getSignature());
        req.put("verifySign", verifySign);

        try {
            client.send(ACObjectMarshaller.marshal(req));
        } catch (Exception e) {
        }

    }

    /**
     * Resends a watch for a table already in pushTables, with the same request and callback keying
     * as watch() but no connection check and no list change, so it can run while pushTables is
     * iterated under the lock.
     */
    public void rewatch(ACPushTable table, VoidCallback callback) {
        LogUtil.d(TAG, seqId + ":rewatch");
        final VoidEventCallback vec = new VoidEventCallback(new WatchEvent(this, table), callback);
        watchCallbacks.put(seqId, vec);
        ACObject req = new ACObject();
        ACObject header = new ACObject();
        header.put("name", "watch");
        header.put("type", "json");
        header.put("ver", VERSION);
        header.put("seqId", seqId++);
        req.put("header", header);
        ACObject payload = new ACObject();
        payload.put("className", table.getClassName());
        payload.put("primaryKey", table.getPrimaryKey());
        payload.put("opType", table.getOpType());
        req.put("payload", payload);
        ACObject verifySign = new ACObject();

        ACHelper helper = new ACHelper();
        ACSignature signature = helper.genSignature();
        verifySign.put("domain", AC.majorDomain);
        verifySign.put("userId", PreferencesUtils.getLong(AC.context, "ablecloud_private_userId", 0));
        verifySign.put("timestamp", signature.getTimestamp());
        verifySign.put("timeout", signature.getTimeout());
        verifySign.put("nonce", signature.getNonce());
        verifySign.put("sign", signature.getSignature());
        req.put("verifySign", verifySign);

        try {
            client.send(ACObjectMarshaller.marshal(req));
        } catch (Exception e) {
        }

    }

    @Override
    public synchronized void unwatch(ACPushTable table, VoidCallback callback) {
        synchronized (lock) {
            for (int i = 0; i < pushTables.size(); i++) {
                ACPushTable t = pushTables.get(i);
                if (t.equals(table)) {
                    LogUtil.d(TAG, "remove className[" + table.getClassName() + "], payload[" + table.getPrimaryKey().toString() + "]");
                    pushTables.remove(t);
                    // Stepping back keeps the element that shifted into slot i from being skipped.
                    i--;
                }
            }
        }
        if (!ACUtils.isNetworkConnected() || !isConnect) {
            callback.success();
            return;
        }
        LogUtil.d(TAG, seqId + ":unwatch");
        final VoidEventCallback vec = new VoidEventCallback(new ACEvent("apm_app_push_table", "unwatch", null) {
            {
                try {
                    data.put("class_name", table.getClassName());
                    data.put("primary_keys", table.getPrimaryKey().toString());
                    data.put("operation_type", ACPushTable.getOpDescription(table.getOpType()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, callback);
        unwatchCallbacks.put(seqId, vec);
        ACObject req = new ACObject();
        ACObject header = new ACObject();
        header.put("name", "unwatch");
        header.put("type", "json");
        header.put("ver", VERSION);
        header.put("seqId", seqId++);
        req.put("header", header);
        ACObject payload = new ACObject();
        payload.put("className", table.getClassName());
        payload.put("primaryKey", table.getPrimaryKey());
        // Only the class name and primary key identify the watch to drop; no operation type is
        // sent.
        req.put("payload", payload);
        ACObject verifySign = new ACObject();

        ACHelper helper = new ACHelper();
        ACSignature signature = helper.genSignature();
        verifySign.put("domain", AC.majorDomain);
        verifySign.put("userId", PreferencesUtils.getLong(AC.context, "ablecloud_private_userId", 0));
        verifySign.put("timestamp", signature.getTimestamp());
        verifySign.put("timeout", signature.getTimeout());
        verifySign.put("nonce", signature.getNonce());
        verifySign.put("sign", signature.getSignature());
        req.put("verifySign", verifySign);

        try {
            client.send(ACObjectMarshaller.marshal(req));
        } catch (Exception e) {
        }

    }

    @Override
    public void unwatchAll() {
        LogUtil.d(TAG, "unwatchAll");
        synchronized (lock) {
            for (ACPushTable table : pushTables) {
                if (!ACUtils.isNetworkConnected()  || !isConnect) {
                    break;
                }
                LogUtil.d(TAG, seqId + ":unwatch, remove className[" + table.getClassName() + "], payload[" + table.getPrimaryKey().toString() + "]");
                ACObject req = new ACObject();
                ACObject header = new ACObject();
                header.put("name", "unwatch");
                header.put("type", "json");
                header.put("ver", VERSION);
                header.put("seqId", seqId++);
                req.put("header", header);
                ACObject payload = new ACObject();
                payload.put("className", table.getClassName());
                payload.put("primaryKey", table.getPrimaryKey());
                req.put("payload", payload);
                ACObject verifySign = new ACObject();

                ACHelper helper = new ACHelper();
                ACSignature signature = helper.genSignature();
                verifySign.put("domain", AC.majorDomain);
                verifySign.put("userId", PreferencesUtils.getLong(AC.context, "ablecloud_private_userId", 0));
                verifySign.put("timestamp", signature.getTimestamp());
                verifySign.put("timeout", signature.getTimeout());
                verifySign.put("nonce", signature.getNonce());
                verifySign.put("sign", signature.getSignature());
                req.put("verifySign", verifySign);

                try {
                    client.send(ACObjectMarshaller.marshal(req));
                } catch (Exception e) {
                }
            }
            pushTables.clear();
        }
    }

    /**
     * A header-only request with no seqId; the server's "heartbeat" reply is what refreshes
     * timestamp.
     */
    public void heartbeat() {
        LogUtil.d(TAG, "heartbeat");
        ACObject req = new ACObject();
        ACObject header = new ACObject();
        header.put("name", "heartbeat");
        header.put("type", "json");
        header.put("ver", VERSION);
        req.put("header", header);
        try {
            client.send(ACObjectMarshaller.marshal(req));
        } catch (Exception e) {
        }
    }


    @Override
    public void onReceive(PayloadCallback<ACPushReceive> receiver) {
        this.receiver = receiver;
    }

    @Override
    public void disconnect() {
        seqId = 0;
        pushTables.clear();
        watchCallbacks.clear();
        unwatchCallbacks.clear();
        receiver = null;
        disconnect = true;
        reConnect = false;
        onConnect = false;
        // isConnect is cleared before the client closes, so onClose sees it false and tracks no
        // second disconnect event.
        if (isConnect) {
            AC.sEventManager.track(new DisconnectEvent(this, null));
        }
        isConnect = false;
        isReWatching = false;
        TIME = 2000;
        if (client != null) {
            client.close();
            client = null;
        }
        // With timestamp at 0, any heartbeat check still queued sees a gap far over 3 minutes,
        // finds isConnect false and stops.
        timestamp = 0;
    }

    @Override
    public void dispatchStatusEvent(StatusEvent statusEvent) {
        this.statusEvent = statusEvent;
    }
}
