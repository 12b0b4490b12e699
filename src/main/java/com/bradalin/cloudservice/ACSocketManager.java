/*
 * Keeps one WebSocket session to the app gateway, logs in over it with a signed frame, and routes
 * server frames back to request callbacks or data receivers. connectInternal builds a client whose
 * callbacks move the state from Connecting to Connected, then handleLogin moves it to Logined,
 * starts the heartbeat loop and flushes requests queued before login. Every outgoing frame gets a
 * sequence id stored in mRequestQueue so handleMessage can match its reply. A non-normal close, an
 * error before opening, a failed heartbeat reply or a stale heartbeat sets Disconnected and
 * schedules a reconnect on the main-looper Handler with a growing delay. Receivers and non-login
 * callbacks are posted to the main thread.
 */
package com.bradalin.cloudservice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bradalin.common.ACConfiguration;
import com.bradalin.common.ACHelper;
import com.bradalin.service.ACException;
import com.bradalin.service.ClassData;
import com.bradalin.service.Receiver;
import com.bradalin.service.Topic;
import com.bradalin.service.TopicData;
import com.bradalin.utils.LogUtil;
import com.bradalin.utils.PreferencesUtils;
import com.google.gson.Gson;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

public class ACSocketManager {

    private static final String TAG = "ACSocketManager";

    /**
     * The heartbeat is sent every 120000 ms and the connection counts as lost once 180000 ms pass
     * without a good reply, so one missed reply triggers a reconnect at the next tick.
     */
    static final long HEARTBEAT_PERIOD_MS = TimeUnit.MINUTES.toMillis(2);
    static final long HEARTBEAT_TIMEOUT_MS = (long) (HEARTBEAT_PERIOD_MS * 1.5);
    /**
     * Reconnect delays run 0, 2000, 4000, 8000, 16000 ms, then stay at 16000 ms until a successful
     * open or a disconnect resets them.
     */
    private static final long BASE_RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(2);
    private static final long MAX_RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(16);
    private static final int MSG_HEARTBEAT = 0;
    private static final int MSG_RECONNECT = 1;

    /**
     * A server error code of 0 means the frame succeeded.
     */
    private static final int NO_ERROR = 0;

    /**
     * These names are sent as request frame names and also matched against reply names in
     * handleMessage.
     */
    private static final String FRAME_LOGIN = "loginWithSign";
    private static final String FRAME_HEARTBEAT = "heartbeat";
    private static final String FRAME_SUBSCRIBE = "subscribe";
    private static final String FRAME_UNSUBSCRIBE = "unSubscribe";

    /**
     * Replaced on every connectInternal; the previous client is closed by resetConnection first.
     */
    private WebSocketClient mSocketClient;
    private VoidCallback mConnectionCallback;
    /**
     * Read and written only through the synchronized getState and setState.
     */
    private State mState = State.Disconnected;

    Receiver<ClassData> mClassDataReceiver;
    Receiver<TopicData> mDeviceDataReceiver;
    Receiver<TopicData> mCustomDataReceiver;

    /**
     * Set on login success and on each good heartbeat reply; compared with the current time when
     * the heartbeat timer fires.
     */
    long mLastHeartBeatResponse;
    /**
     * Delay used by the next reconnect; reset to 0 on open and on disconnect so the first retry
     * after either is immediate.
     */
    long mRetryDelay = 0;

    /**
     * Incremented under sendRequest's lock, so each frame in a session gets a distinct id.
     */
    private int mFrameSeqId = 0;
    private Map<Integer, SocketRequest> mRequestQueue = new ConcurrentHashMap<>();
    /**
     * Holds subscribe and unsubscribe requests built while not logged in, keyed by their count at
     * insertion, until handleLogin sends them.
     */
    private Map<Integer, SocketRequest> mPendingRequestQueue = new ConcurrentHashMap<>();

    private String getGatewayAddress() {
        return ACConfiguration.getAppGatewayAddr();
    }

    /**
     * Signs each request with the stored user id (0 when none is stored) and a fresh signature;
     * subDomain is set only when non-null.
     */
    final SocketRequest buildRequest(String frameName, String subDomain, Object payload,
                               VoidCallback callback) {
        SocketRequest request = new SocketRequest(frameName);
        if (subDomain != null) {
            request.setSubDomain(subDomain);
        }
        long userId = PreferencesUtils.getLong(AC.context, "ablecloud_private_userId", 0);
        ACHelper help = new ACHelper();
        request.setSignature(userId, help.genSignature());
        request.setPayload(payload);
        request.setCallback(callback);

        return request;
    }

    /**
     * The request is registered before sending so a fast reply on the socket thread still finds
     * it. Needs mSocketClient, so connectInternal must have run.
     */
    final synchronized void sendRequest(SocketRequest request) {
        int seqId = mFrameSeqId++;
        request.setSeqId(seqId);
        mRequestQueue.put(seqId, request);
        String json = request.toJson();
        // The request carries the signature, so only its sequence id is logged
        LogUtil.d(TAG, "send request: seqId(" + seqId + ")");
        mSocketClient.send(json);
    }

    /**
     * Removing the entry means each sequence id is answered once; pushed data frames with no
     * matching id give null.
     */
    private SocketRequest pollRequest(int seqId) {
        SocketRequest request = mRequestQueue.get(seqId);
        mRequestQueue.remove(seqId);
        return request;
    }

    /**
     * Only starts a connection from Disconnected; Connecting, Connected and Logined are left
     * alone.
     */
    void tryConnect() {
        if (getState() == State.Disconnected) {
            connectInternal();
        }
    }

    final void connectInternal() {
        // setState returns false when already Connecting, so overlapping calls start only one
        // client.
        if (!setState(State.Connecting)) {
            return;
        }
        LogUtil.d(TAG, "connect");
        resetConnection();
        URI uri;
        try {
            uri = new URI(getGatewayAddress());
        } catch (URISyntaxException e) {
            // A malformed gateway address goes through disconnect, which reports the error and
            // schedules no retry.
            disconnect(e);
            return;
        }
        mSocketClient = new WebSocketClient(uri, new Draft_17()) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                LogUtil.d(TAG, toString());
                LogUtil.d(TAG, "onOpen: " + handshake.getContent());
                // State must become Connected before login, which returns early in any other
                // state.
                setState(State.Connected);
                mRetryDelay = 0;
                login();
            }

            @Override
            public void onMessage(String s) {
                LogUtil.d(TAG, toString());
                LogUtil.d(TAG, "onMessage: " + s);
                handleMessage(s);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                LogUtil.d(TAG, toString());
                LogUtil.d(TAG, "onClose: code(" + code + ") reason(" + reason + ") remote(" + remote + ")");
                // A normal close code leaves the state alone and schedules nothing; any other code
                // marks Disconnected and retries.
                if (code != CloseFrame.NORMAL) {
                    setState(State.Disconnected);
                    reconnect();
                }
            }

            @Override
            public void onError(Exception e) {
                WebSocket.READYSTATE readyState = getReadyState();
                LogUtil.d(TAG, toString());
                LogUtil.d(TAG, "onError: readyState("  + readyState + ") exception(" + e.getClass() + ") message(" + e.getMessage() + ")");
                // NOT_YET_CONNECTED: the connection was never established
                if (readyState == WebSocket.READYSTATE.NOT_YET_CONNECTED) {
                    setState(State.Disconnected);
                    reconnect();
                }
            }
        };
        mSocketClient.connect();
    }

    final void reconnect() {
        // At most one reconnect is pending; failures while it waits neither add messages nor grow
        // the delay.
        if (mHandler.hasMessages(MSG_RECONNECT)) {
            return;
        }
        mHandler.sendEmptyMessageDelayed(MSG_RECONNECT, mRetryDelay);
        // Exponential backoff, capped once the delay reaches the maximum
        if (mRetryDelay == 0) {
            mRetryDelay = BASE_RETRY_DELAY_MS;
        } else if (mRetryDelay < MAX_RETRY_DELAY_MS) {
            mRetryDelay *= 2;
        }
    }

    private void resetConnection() {
        mHandler.removeMessages(MSG_HEARTBEAT);
        if (mSocketClient != null) {
            mSocketClient.close();
        }
        mHandler.removeMessages(MSG_RECONNECT);
    }

    /**
     * Runs on the socket client's thread. Receivers are read inside the posted runnable, so one
     * cleared after posting is not called.
     */
    final void handleMessage(String message) {
        final SocketMessage socketMessage = new Gson().fromJson(message, SocketMessage.class);
        SocketRequest socketRequest = pollRequest(socketMessage.getSeqId());
        final BaseCallback callback = socketRequest == null ? null : socketRequest.getCallback();
        final String name = socketMessage.getName();
        final int errCode = socketMessage.getErrCode();
        LogUtil.d(TAG, "handleMessage: name(" + name + ") errCode(" + errCode + ") callback(" + callback + ")");

        switch (name) {
            case FRAME_LOGIN:
                // Login replies are handled inline rather than posted, so state and heartbeat are
                // set before the next frame is processed.
                handleLogin(socketMessage, (VoidCallback) callback);
                break;
            case FRAME_HEARTBEAT:
                handleHeartbeat(socketMessage);
                break;
            case "classData":
                if (errCode == NO_ERROR) {
                    final ClassData data = new Gson().fromJson(socketMessage.getPayload(), ClassData.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mClassDataReceiver != null) {
                                mClassDataReceiver.onReceive(data);
                            }
                        }
                    });
                }
                break;
            case "deviceData":
                if (errCode == NO_ERROR) {
                    final TopicData data = new Gson().fromJson(socketMessage.getPayload(), TopicData.class);
                    data.setSubDomain(socketMessage.getSubDomain());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mDeviceDataReceiver != null) {
                                mDeviceDataReceiver.onReceive(data);
                            }
                        }
                    });
                }
                break;
            case "customData":
                if (socketMessage.getErrCode() == NO_ERROR) {
                    final TopicData data = new Gson().fromJson(socketMessage.getPayload(), TopicData.class);
                    data.setSubDomain(socketMessage.getSubDomain());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCustomDataReceiver != null) {
                                mCustomDataReceiver.onReceive(data);
                            }
                        }
                    });
                }
                break;
            // Replies to other requests such as subscribe: success calls the void form or the
            // payload form with null, a non-zero code passes the server error.
            default:
                if (callback != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (errCode == NO_ERROR) {
                                if (callback instanceof VoidCallback) {
                                    ((VoidCallback) callback).success();
                                } else {
                                    ((PayloadCallback) callback).success(null);
                                }
                            } else {
                                callback.error(socketMessage.getError());
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * A non-zero heartbeat reply is treated like a lost connection.
     */
    private void handleHeartbeat(SocketMessage socketMessage) {
        int errCode = socketMessage.getErrCode();
        if (errCode == NO_ERROR) {
            mLastHeartBeatResponse = System.currentTimeMillis();
        } else {
            setState(State.Disconnected);
            reconnect();
        }
    }

    private void handleLogin(SocketMessage socketMessage, VoidCallback callback) {
        int errCode = socketMessage.getErrCode();
        if (errCode != NO_ERROR) {
            switch (errCode) {
                // Error code 3515 refreshes the access token and resends login over the same open
                // socket; if the refresh throws, the session is dropped.
                case 3515:
                    try {
                        LogUtil.d(TAG, "updateAccessToken");
                        AC.accountMgr().updateAccessToken();
                        login();
                    } catch (ACException e) {
                        disconnect(e);
                    }
                    break;
                default:
                    // Other login errors disconnect, which also resets the retry delay and cancels
                    // any pending reconnect, so no retry follows.
                    disconnect(socketMessage.getError());
                    break;
            }
        } else {
            setState(State.Logined);
            if (callback != null) {
                callback.success();
            }
            // Setting the last response to now makes the first tick, 120000 ms later, see a gap of
            // exactly one period, below the timeout.
            mLastHeartBeatResponse = System.currentTimeMillis();
            mHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT, HEARTBEAT_PERIOD_MS);

            for(SocketRequest request : mPendingRequestQueue.values()) {
                sendRequest(request);
            }
            // Cleared after the loop so flushed requests are not sent again at the next login.
            mPendingRequestQueue.clear();
            // Listeners are told on every successful login, including after each reconnect.
            for(ConnectionListener listener:mConnectionListeners) {
                listener.onLogin();
            }
        }
    }

    /**
     * keepAlive is sent in seconds: 120000 ms becomes 120.
     */
    final void login() {
        if (getState() != State.Connected) {
            return;
        }
        Map<String, Object> payload = new HashMap<>();
        payload.put("keepAlive", TimeUnit.MILLISECONDS.toSeconds(HEARTBEAT_PERIOD_MS));
        sendRequest(buildRequest(FRAME_LOGIN, null, payload, null));
    }

    private void disconnect(Exception e) {
        // A second call while already Disconnected does nothing, so the connection callback is
        // told at most once.
        if (!setState(State.Disconnected)) {
            return;
        }
        LogUtil.d(TAG, "disconnect "
                + (e == null ? "exception(null)" : "exception(" + e.getClass() + ") message(" + e.getMessage() + ")"));
        mRetryDelay = 0;
        resetConnection();
        if (mConnectionCallback != null) {
            if (e != null) {
                ACException exception;
                if (e instanceof ACException) {
                    exception = (ACException) e;
                } else {
                    // Exceptions that are not ACException are wrapped as INTERNAL_ERROR; a null
                    // exception notifies nobody and only clears the callback.
                    exception = new ACException(ACException.INTERNAL_ERROR, e);
                }
                mConnectionCallback.error(exception);
            }
        }
        mConnectionCallback = null;
    }

    /**
     * One receiver per kind of data; setting another replaces it and null stops delivery.
     */
    void setClassDataReceiver(Receiver<ClassData> receiver) {
        mClassDataReceiver = receiver;
    }

    void setDeviceDataReceiver(Receiver<TopicData> receiver) {
        mDeviceDataReceiver = receiver;
    }

    void setCustomDataReceiver(Receiver<TopicData> receiver) {
        mCustomDataReceiver = receiver;
    }

    /**
     * Shares the monitor with sendRequest, so the state check and the queue-or-send choice are not
     * split by another request.
     */
    synchronized void subscribe(Topic topic, VoidCallback callback) {
        SocketRequest request = buildRequest(FRAME_SUBSCRIBE, topic.subDomain, topic, callback);
        if (getState() != State.Logined) {
            mPendingRequestQueue.put(mPendingRequestQueue.size(), request);
        } else {
            sendRequest(request);
        }
    }

    synchronized void unSubscribe(Topic topic, VoidCallback callback) {
        SocketRequest request = buildRequest(FRAME_UNSUBSCRIBE, topic.subDomain, topic, callback);
        // Held until login like a subscribe and sent after those held before it, so a topic dropped
        // before login does not end up subscribed.
        if (getState() != State.Logined) {
            mPendingRequestQueue.put(mPendingRequestQueue.size(), request);
        } else {
            sendRequest(request);
        }
    }

    boolean isLogined() {
        return getState() == State.Logined;
    }

    /**
     * Returns whether the state changed, which connectInternal and disconnect use to ignore
     * repeated calls.
     */
    final synchronized boolean setState(State state) {
        boolean changed = mState != state;
        mState = state;
        return changed;
    }

    final synchronized State getState() {
        return mState;
    }

    enum State {
        Connecting, Connected, Disconnected, Logined
    }

    /**
     * Runs on the main looper. The heartbeat tick either reconnects when the last reply is too old
     * or sends a heartbeat and re-arms itself.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HEARTBEAT:
                    // Example: last reply at 0 and ticks at 120000 and 240000; if the reply after
                    // the first tick never comes, the second sees a 240000 ms gap, above 180000,
                    // and reconnects.
                    if (System.currentTimeMillis() - mLastHeartBeatResponse > HEARTBEAT_TIMEOUT_MS) {
                        setState(State.Disconnected);
                        reconnect();
                    } else {
                        sendRequest(buildRequest(FRAME_HEARTBEAT, null, null, null));
                        mHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT, HEARTBEAT_PERIOD_MS);
                    }
                    break;
                case MSG_RECONNECT:
                    // Skipped unless still Disconnected, so a connection begun meanwhile is not
                    // duplicated.
                    if (getState() == State.Disconnected) {
                        connectInternal();
                    }
                    break;
            }
        }
    };

    void addConnectionListener(ConnectionListener listener) {
        mConnectionListeners.add(listener);
    }


    /**
     * A copy-on-write list lets listeners be added while handleLogin iterates over it.
     */
    private List<ConnectionListener> mConnectionListeners = new CopyOnWriteArrayList<>();
    interface ConnectionListener{
        void onLogin();
    }
}
