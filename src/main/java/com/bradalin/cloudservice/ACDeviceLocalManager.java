/*
 * Talks to devices on the local network from the phone. It finds devices, sets a device's Wi-Fi
 * while the phone is on its hotspot, sends single requests over TCP, UDP or HTTP, and keeps a
 * subscription to data the devices push. Found devices live in the shared ACConstant.deviceFinds
 * list: findDevice replaces it, updateDevices extends it, removeDevices trims it, and sendToDevice
 * reads it to pick a device's address, transport and key. Registering the first data receiver sets
 * subscribed and starts three tasks: a blocking receive loop on its own thread, plus a repeating
 * subscribe broadcast and a staleness check on the manager thread. Each push refreshes a
 * per-device watcher, and all three tasks stop once the last receiver unregisters.
 */
package com.bradalin.cloudservice;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.bradalin.common.ACConfiguration;
import com.bradalin.common.ACConstant;
import com.bradalin.service.ACDeviceFind;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACDeviceSecurityMode;
import com.bradalin.service.ACException;
import com.bradalin.service.ACWifiInfo;
import com.bradalin.service.Receiver;
import com.bradalin.utils.ACUtils;
import com.bradalin.utils.LocalUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class ACDeviceLocalManager {
    /**
     * Serves as the log tag and as the name of the manager's handler thread.
     */
    public static final String TAG = ACDeviceLocalManager.class.getSimpleName();

    private static final int REQUEST_GET_WIFI = 1;
    private static final int REQUEST_SET_WIFI = 2;
    private static final int PCT_STATE_CONNECT_CLOUD = 6; //等待设备连接上云端

    /**
     * 设备发送本机信息给移动端的UDP接收器端口
     */
    static final int MOBILE__BC_PLAIN_RECEIVER = 8689;
    private static final int MOBILE__BC_SECURE_RECEIVER = 8690;
    static final int REQUEST_DEVICE_STATUS = 3;
    /**
     * 移动端接收设备回应的UDP端口
     */
    private static final int MOBILE__UC_SECURE_RECEIVER = 6690;

    static final int MOBILE__STATUS_RECEIVER = 6691;
    /**
     * 设备UDP接收器端口
     */
    static final int DEVICE__BC_PLAIN_RECEIVER = 7689;
    private static final int DEVICE__UC_SECURE_RECEIVER = 6689;
    /**
     * 订阅设备
     */
    private static final int REQUEST_SUBSCRIBE_DEVICE = 41;
    /**
     * 发现局域网设备
     */
    static final int REQUEST_FIND_DEVICE = 30;
    /**
     * 设备发现回应
     */
    static final int RESPONSE_FIND_DEVICE = 31;
    /**
     * 设备连接成功
     */
    @Deprecated
    static final int RESPONSE_DEVICE_LINK = 27;

    /**
     * Set in the static block to 60000 ms. subscribeTask sends it to devices in whole seconds, so
     * they receive 60.
     */
    static final int DEVICE_REPORT_DURATION_MS;

    /**
     * Runs subscribeTask and watchTask. Both repost themselves here, so every timer change happens
     * on this one thread.
     */
    final Handler handler;
    /**
     * Kept apart from handler because receiveDataTask blocks in a receive loop for as long as
     * subscribed is true. On the shared thread, the subscribe and watch timers would never run.
     */
    private final Handler receiveDataHandler;

    /**
     * Set by the first registerLocalDataReceiver and cleared when the last receiver is removed.
     * All three background tasks check it, and it is their only stop signal.
     */
    boolean subscribed;

    static {
        DEVICE_REPORT_DURATION_MS = (int) TimeUnit.SECONDS.toMillis(60);
    }

    /**
     * Both threads start at once and are never quit, so each manager instance keeps two looper
     * threads alive.
     */
    ACDeviceLocalManager() {
        HandlerThread localManagerThread = new HandlerThread(TAG);
        localManagerThread.start();
        handler = new Handler(localManagerThread.getLooper());

        HandlerThread receiveDataThread = new HandlerThread("ReceiveLocalData");
        receiveDataThread.start();
        receiveDataHandler = new Handler(receiveDataThread.getLooper());
    }

    /**
     * Completes asynchronously. Every outcome, including "no Wi-Fi" and "device not found", goes
     * through eventCallback, which wraps the caller's callback with a LAN ControlEvent. The device
     * must already be in ACConstant.deviceFinds, which findDevice or pushed data fill.
     */
    void sendToDevice(final String physicalDeviceId, final ACDeviceMsg deviceMsg, final int timeoutMs,
                      final PayloadCallback<ACDeviceMsg> callback) {
        final PayloadEventCallback<ACDeviceMsg> eventCallback = new PayloadEventCallback<ACDeviceMsg>(
                new ControlEvent("LAN", null, physicalDeviceId, deviceMsg), callback);

        if (!ACUtils.isWifiConnected()) {
            eventCallback.error(new ACException(ACException.NO_WIFI_CONNECTED, "no wifi connected"));
            return;
        }
        final LocalMessage localMsg = new LocalMessage(deviceMsg.getCode(), deviceMsg.getContent());

        // Only the first entry with a matching id is used, and the return after the try stops the
        // search. A missing id falls through to the ENTRY_EMPTY error.
        for (ACDeviceFind deviceFind : ACConstant.deviceFinds) {
            if (deviceFind.getPhysicalDeviceId().equals(physicalDeviceId)) {
                try {
                    // A stored mode of -1 means the found device gives no mode, so the message's
                    // own mode is used. Otherwise the stored number indexes
                    // ACDeviceSecurityMode.values(); for example, 0 picks the first constant.
                    ACDeviceSecurityMode securityMode = deviceFind.getSecurityMode() == -1 ?
                            deviceMsg.getSecurityMode() :
                            ACDeviceSecurityMode.values()[deviceFind.getSecurityMode()];
                    String aesKey = ((ACBindManager) AC.bindMgr())
                            .getAESKey(deviceFind.getPhysicalDeviceId(), securityMode);
                    // The response is turned back into an ACDeviceMsg with the reply's code and
                    // payload, so the caller never sees LocalMessage.
                    send(deviceFind, aesKey, localMsg, timeoutMs, new PayloadCallback<LocalMessage>() {
                        @Override
                        public void success(LocalMessage response) {
                            eventCallback.success(new ACDeviceMsg(response.msgCode, response.payload));
                        }

                        @Override
                        public void error(ACException e) {
                            eventCallback.error(e);
                        }
                    });
                } catch (ACException e) {
                    eventCallback.error(e);
                }
                return;
            }
        }
        eventCallback.error(new ACException(ACException.ENTRY_EMPTY,
                "physicalDeviceId[" + physicalDeviceId + "] not found on local network"));
    }

    /**
     * Starts a new thread per request because all three transports block for up to timeoutMs. The
     * lan mode chooses the transport: 0 TCP, 1 UDP replying to port 6690, 2 HTTP.
     */
    private void send(final ACDeviceFind deviceFind, final String aesKey, final LocalMessage message,
                      final int timeoutMs, final PayloadCallback<LocalMessage> callback) {
        new Thread() {
            @Override
            public void run() {
                switch (deviceFind.getLanMode()) {
                    case 0://tcp
                        sendDeviceByTcp(deviceFind.getIp(), message, aesKey, timeoutMs, callback);
                        break;
                    case 1://udp
                        sendDeviceByUdp(deviceFind.getIp(), message, aesKey, timeoutMs, MOBILE__UC_SECURE_RECEIVER, callback);
                        break;
                    case 2://http
                        sendDeviceByHttp(deviceFind.getIp(), message, aesKey, timeoutMs, callback);
                        break;
                }
            }
        }.start();
    }

    static final int DEFAULT_INTERVAL_MS = 500;
    static final int DEFAULT_TIMEOUT_MS = 2000;
    static final long DEVICE_PUSH_INTERVAL_MS = 2000;//设备间隔多久推送上报数据
    /**
     * 2000 * 5 / 2 = 5000 ms. This is both the resubscribe period and the silence after which
     * watchTask asks for a resubscribe.
     */
    private static final long SUBSCRIBE_INTERVAL_MS = DEVICE_PUSH_INTERVAL_MS * 5 / 2;
    /**
     * Holds the scan now running, so the next scan or stopFind can cancel it. The two scan kinds
     * share this field, so starting one cancels the other.
     */
    private AbleFind ableFind;

    /**
     * 发现本地设备列表
     *
     * @param timeOutMs 发现限时
     * @param period    发送间隔
     * @param callback  发现回调
     */
    void findDevice(int timeOutMs, int period, final PayloadCallback<List<ACDeviceFind>> callback) {
        // The scan must fit at least two send intervals. For example, 2000 ms with a 500 ms period
        // is accepted, while 800 ms with 500 ms throws before any scan starts.
        if (timeOutMs < period * 2) throw new IllegalArgumentException("Timeout should be twice bigger than interval");
        stopFind();
        // Answers from repeated probes are merged in this set, so the same device seen twice
        // counts once, as far as ACDeviceFind's equality decides.
        final HashSet<ACDeviceFind> set = new HashSet<ACDeviceFind>();
        ableFind = new AbleFind(timeOutMs, period, new Receiver<ACDeviceFind>() {
            @Override
            public void onReceive(ACDeviceFind deviceFind) {
                set.add(deviceFind);
            }
        });
        // Ending with an error is not passed on. Both paths replace the shared device list with
        // whatever was collected and report success, possibly with an empty list.
        ableFind.execute(new VoidCallback() {
            @Override
            public void success() {
                stopFind();
                ACConstant.deviceFinds.clear();
                ACConstant.deviceFinds.addAll(set);
                callback.success(new ArrayList<ACDeviceFind>(set));
            }

            @Override
            public void error(ACException e) {
                stopFind();
                ACConstant.deviceFinds.clear();
                ACConstant.deviceFinds.addAll(set);
                List<ACDeviceFind> devices = new ArrayList<ACDeviceFind>(set);
                callback.success(devices);
            }
        });

    }

    /**
     * 用于扫描连接本地热点
     *
     * @param timeOutMs 超时时间
     * @param period    间隔
     * @param callback  扫描回调
     */
    void findLinkingDevice(int timeOutMs, int period, final PayloadCallback<ACDeviceFind> callback) {
        stopFind();
        ableFind = new AbleLinkingFind(timeOutMs, period, new Receiver<ACDeviceFind>() {
            @Override
            public void onReceive(ACDeviceFind deviceFind) {
                stopFind();
                callback.success(deviceFind);
            }
        });
        ableFind.execute(new VoidCallback() {
            @Override
            public void success() {
                stopFind();
            }

            @Override
            public void error(ACException e) {
                stopFind();
                callback.error(e);
            }
        });
    }

    /**
     * Safe to call with no scan running. It cancels the current scan but keeps the reference, so a
     * second call cancels the same object again.
     */
    void stopFind() {
        if (ableFind != null) {
            ableFind.cancel();
        }
    }

    /**
     * 发送配网指令(热点中)，获取可用的wifi<br/>
     * 此接口挂住线程，不允许在主线程中调用，否则可能出现ANR<br/><br/>
     *
     * @param timeOutMs 超时时间
     * @param callback  回调
     */
    public void getWifiFromAP(final int timeOutMs, final PayloadCallback<List<ACWifiInfo>> callback) {
        // The request goes to the LAN broadcast address with a null key and no payload.
        // sendDeviceByUdp accepts a reply from any host when the target is the broadcast address.
        sendDeviceByUdp(ACConfiguration.getLanBroadcastAddr(), new LocalMessage(REQUEST_GET_WIFI, null),
                null, timeOutMs, MOBILE__UC_SECURE_RECEIVER, new PayloadCallback<LocalMessage>() {
                    @Override
                    public void success(LocalMessage message) {
                        // A reply with the wrong code or an empty payload is rejected before
                        // parsing.
                        if (message.msgCode != REQUEST_GET_WIFI
                                || message.payload == null || message.payload.length < 1) {
                            callback.error(new ACException(ACException.INTERNAL_ERROR, "Unknown response from AP"));
                        } else {
                            ByteBuffer bb = ByteBuffer.wrap(message.payload);
                            // The payload is one count byte, then for each network a length byte,
                            // a signal-level byte and that many SSID bytes. For example, bytes 1,
                            // 4, 60, 'h','o','m','e' give one network "home" at level 60.
                            int netCount = bb.get() & 0xFF;
                            List<ACWifiInfo> wifiInfos = new ArrayList<ACWifiInfo>();
                            for (int i = 0; i < netCount; i++) {
                                // Each record is checked against the bytes left before reading, so
                                // a short or cut-off payload gives an error instead of a
                                // BufferUnderflowException.
                                if (bb.remaining() < 2) {
                                    callback.error(new ACException(ACException.INTERNAL_ERROR, "Unknown response from AP"));
                                    return;
                                }
                                int len = bb.get() & 0xFF;
                                int level = bb.get() & 0xFF;
                                if (bb.remaining() < len) {
                                    callback.error(new ACException(ACException.INTERNAL_ERROR, "Unknown response from AP"));
                                    return;
                                }
                                byte[] nc = new byte[len];
                                bb.get(nc);
                                // Decoded with the platform charset. The trim removes padding
                                // spaces and control characters at the ends.
                                String ssid = new String(nc).trim();
                                wifiInfos.add(new ACWifiInfo(ssid, level));
                            }
                            callback.success(wifiInfos);
                        }
                    }

                    @Override
                    public void error(ACException e) {
                        callback.error(e);
                    }
                });
    }

    /**
     * 控制wifi设备连接特定wifi<br/>
     * 此接口挂住线程，不允许在主线程中调用，否则可能出现ANR<br>
     *
     * @param ssid     配网目标wifi的SSID
     * @param password 目标wifi密码
     * @param timeout  超时时间
     * @param callback 回调
     */
    public void setWifiToAP(String ssid, String password, int timeout, final VoidCallback callback) {
        // The frame is 64 bytes: SSID from offset 0, password from offset 32, and unused bytes
        // left zero. A 4-byte password fills offsets 32 to 35 and zeros follow.
        final byte[] datas = new byte[64];
        byte[] ssids = ssid.getBytes();
        byte[] passwd = password.getBytes();
        // The frame holds 32 bytes of password; a longer one cannot be sent.
        if (passwd.length > 32) {
            callback.error(new ACException(ACException.INVALID_PARAMETERS, "password longer than 32 bytes"));
            return;
        }
        System.arraycopy(ssids, 0, datas, 0, ssids.length);
        System.arraycopy(passwd, 0, datas, 32, passwd.length);
        sendDeviceByUdp(ACConfiguration.getLanBroadcastAddr(), new LocalMessage(REQUEST_SET_WIFI, datas),
                null, timeout, MOBILE__UC_SECURE_RECEIVER, new PayloadCallback<LocalMessage>() {
                    @Override
                    public void success(LocalMessage message) {
                        byte[] payload = message.payload;
                        // Success needs the matching code, at least four payload bytes and a first
                        // byte of 0. Any other reply is reported as a configuration failure.
                        if (message.msgCode == REQUEST_SET_WIFI && payload.length >= 4
                                && payload[0] == 0) {
                            callback.success();
                        } else {
                            callback.error(new ACException(ACException.INTERNAL_ERROR, "Fail to config device AP"));
                        }
                    }

                    @Override
                    public void error(ACException e) {
                        callback.error(e);
                    }
                });
    }

    /**
     * 使用tcp通讯接口<br>
     * 此接口挂住线程，不允许在主线程中调用，否则可能出现ANR<br>
     *
     * @param host     设备地址
     * @param message  请求包
     * @param callback 回调函数
     */
    final void sendDeviceByTcp(final String host, final LocalMessage message, String aesKey,
                               final int timeout, final PayloadCallback<LocalMessage> callback) {
        final Socket socket = new Socket();
        try {
            // The session is built from aesKey before any network work, so a key problem is
            // reported as an error before connecting.
            SecuritySession securitySession = new SecuritySession(aesKey);
            socket.connect(new InetSocketAddress(host, 9689), timeout);
            socket.setSoTimeout(timeout);
            OutputStream os = socket.getOutputStream();
            os.write(securitySession.encrypt(message));
            os.flush();
            LocalMessage response = securitySession.decrypt(socket.getInputStream());
            callback.success(response);
        } catch (IOException | GeneralSecurityException e) {
            callback.error(new ACException(ACException.INTERNAL_ERROR, e));
        } catch (ACException e) {
            callback.error(e);
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 使用udp通讯接口<br>
     * 此接口挂住线程，不允许在主线程中调用，否则可能出现ANR<br>
     *
     * @param host                 设备地址
     * @param message              请求包
     * @param timeout              超时时间
     * @param receivingAppendPort 回应地址接收口
     * @param callback             回调函数
     */
    @SuppressWarnings("SameParameterValue")
    void sendDeviceByUdp(final String host, final LocalMessage message, String aesKey,
                         final int timeout, int receivingAppendPort, final PayloadCallback<LocalMessage> callback) {
        // A 30 KB buffer, so a large reply is not cut off when the packet is copied out.
        final byte[] buffer = new byte[1024 * 30];
        DatagramSocket datagramSocket = null;
        try {
            SecuritySession securitySession = new SecuritySession(aesKey);
            // Created unbound so that address reuse can be set before binding. Back-to-back
            // requests can then bind the same fixed reply port again.
            datagramSocket = new DatagramSocket(null);
            datagramSocket.setReuseAddress(true);
            datagramSocket.bind(new InetSocketAddress(receivingAppendPort));
            // Each receive waits at most one second, so the loop rechecks the overall deadline at
            // least once a second. With timeout 2000 there are about two receive attempts.
            datagramSocket.setSoTimeout(Math.min(1000, timeout));
            byte[] data = securitySession.encrypt(message);
            DatagramPacket datagramPacket = new DatagramPacket(data, data.length,
                    InetAddress.getByName(host), DEVICE__UC_SECURE_RECEIVER);
            datagramSocket.send(datagramPacket);
            DatagramPacket receivedPacket = new DatagramPacket(buffer, buffer.length);
            long outMs = System.currentTimeMillis();
            boolean isSucceed = false;
            // Keeps receiving until a usable reply or the deadline. A packet that fails to
            // decrypt, or comes from another host during a unicast request, is dropped and the
            // wait goes on.
            while (System.currentTimeMillis() - outMs < timeout) {
                try {
                    datagramSocket.receive(receivedPacket);
                    // Copies just the received length out of the shared buffer, so the decrypt
                    // sees no leftover bytes from an earlier, longer packet.
                    byte[] responseData = ByteBuffer.allocate(receivedPacket.getLength())
                            .put(receivedPacket.getData(), 0, receivedPacket.getLength())
                            .array();
                    LocalMessage response = securitySession.decrypt(responseData);
                    String fromHost = receivedPacket.getAddress().getHostAddress();
                    // On a broadcast request the first reply that decrypts is taken from any
                    // sender. On a unicast request the sender must equal the target address.
                    if (host.equals(ACConfiguration.getLanBroadcastAddr()) || host.equals(fromHost)) {
                        isSucceed = true;
                        callback.success(response);
                        break;
                    }
                } catch (@SuppressWarnings("UnusedCatchParameter") SocketTimeoutException | GeneralSecurityException ignore) {
                } catch (ACException e) {
                    e.printStackTrace();
                }
            }
            // Reached with no reply when the deadline passes. Every unanswered request ends in
            // this error, never in silence.
            if (!isSucceed) {
                callback.error(new ACException(ACException.INTERNAL_ERROR, "Local response timeout"));
            }
        } catch (IOException | GeneralSecurityException e) {
            callback.error(new ACException(ACException.INTERNAL_ERROR, e));
        } finally {
            if (datagramSocket != null) {
                datagramSocket.close();
            }
        }
    }

    /**
     * Sends one encrypted message to the device's fixed port 9200. setDoOutput makes
     * HttpURLConnection send it as a POST body, and timeout limits both the connect and each read.
     */
    final void sendDeviceByHttp(final String host, final LocalMessage message, String aesKey,
                                final int timeout, final PayloadCallback<LocalMessage> callback) {
        HttpURLConnection conn = null;
        try {
            HttpSecuritySession securitySession = new HttpSecuritySession(aesKey);
            byte[] data = securitySession.encrypt(message);
            String str = "http://" + host + ":9200/appGetLanData";
            URL url = new URL(str);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            conn.connect();
            OutputStream os = conn.getOutputStream();
            os.write(data);
            os.flush();
            os.close();

            int code = conn.getResponseCode();
            // A non-200 reply is reported with the HTTP status itself as the error code, and no
            // body is read.
            if (code != HttpURLConnection.HTTP_OK) {
                callback.error(new ACException(code, "Http error"));
                return;
            }
            // The reply is read to its end, so one without a length or in several pieces is whole.
            ByteArrayOutputStream responseData = new ByteArrayOutputStream();
            InputStream is = conn.getInputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = is.read(buffer)) > 0; ) {
                responseData.write(buffer, 0, n);
            }
            is.close();
            callback.success(securitySession.decrypt(responseData.toByteArray()));
        } catch (ACException e) {
            callback.error(e);
        } catch (IOException | GeneralSecurityException e) {
            callback.error(new ACException(ACException.INTERNAL_ERROR, e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 接收设备推送的数据
     */
    private Runnable receiveDataTask = new Runnable() {
        @Override
        public void run() {
            DatagramSocket serverSocket = null;
            try {
                serverSocket = new DatagramSocket(MOBILE__BC_SECURE_RECEIVER);
                serverSocket.setSoTimeout(1000);
                final byte[] buffer = new byte[512];
                DatagramPacket datagramPacket = new DatagramPacket(buffer, buffer.length);
                while (subscribed) {
                    try {
                        serverSocket.receive(datagramPacket);
                        byte[] datas = ByteBuffer.allocate(datagramPacket.getLength())
                                .put(datagramPacket.getData(), 0, datagramPacket.getLength())
                                .array();
                        LocalMessage message = SecuritySession.decrypt(datas, null);
                        // Only messages with code 200 or more are device pushes. Lower codes, such
                        // as discovery replies, are skipped.
                        if (message.msgCode < 200) {
                            continue;
                        }
                        if (message.payload == null || message.payload.length < 16) {
                            continue;
                        }
                        // Byte 15 gives how many info bytes follow the first 16. For example, a
                        // value of 6 makes the first 22 bytes the device info and the rest the
                        // pushed message.
                        int infoLength = 16 + (message.payload[15] & 0xFF);
                        if (message.payload.length < infoLength) {
                            continue;
                        }
                        ByteBuffer bb = ByteBuffer.wrap(message.payload);
                        byte[] info = new byte[infoLength];
                        bb.get(info);
                        ACDeviceMsg deviceResponse = new ACDeviceMsg(message.msgCode, LocalUtils.iterateBytes(bb, bb.remaining()));
                        // The info part is parsed with the packet's version. If that gives null,
                        // the packet is dropped before any listener hears of it.
                        ACDeviceFind deviceFind = AbleFind.parseFindDevice(info, message.version);
                        if (deviceFind == null) continue;
                        // Runs before the receivers are told, so the device's address and watcher
                        // are current when they see the data.
                        updateDevices(deviceFind);
                        for (AC.LocalDataReceiver receiver : dataReceivers) {
                            receiver.onDataReceive(deviceFind.getSubDomainId(), deviceFind.getPhysicalDeviceId(), deviceResponse);
                        }
                    } catch (@SuppressWarnings("UnusedCatchParameter") SocketTimeoutException ignore) {
                    } catch (ACException e) {
                        Log.d(TAG, e.getMessage());
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (serverSocket != null) {
                    serverSocket.close();
                }
            }
        }
    };

    /**
     * Broadcasts an unencrypted subscribe request to the devices' plain port and reposts itself
     * every 5000 ms. The 8-byte payload holds four shorts: AC.majorDomainId, the constant 2, the
     * 60-second report duration and the 2-second push interval.
     */
    Runnable subscribeTask = new Runnable() {
        @Override
        public void run() {
            // Drops any pending delayed run first, so an early post from watchTask does not leave
            // two repeating timers.
            handler.removeCallbacks(this);
            if (!subscribed) return;
            DatagramSocket ds = null;
            try {
                byte[] datas = ByteBuffer.allocate(8)
                        .putShort((short) AC.majorDomainId)
                        .putShort((short) 2)
                        .putShort((short) TimeUnit.MILLISECONDS.toSeconds(DEVICE_REPORT_DURATION_MS))
                        .putShort((short) TimeUnit.MILLISECONDS.toSeconds(DEVICE_PUSH_INTERVAL_MS))
                        .array();
                LocalMessage message = new LocalMessage(REQUEST_SUBSCRIBE_DEVICE, datas);
                DatagramPacket datagramPacket = LocalUtils.formatBroadcast(message.toBytes(), DEVICE__BC_PLAIN_RECEIVER);
                ds = new DatagramSocket(null);
                ds.send(datagramPacket);
            } catch (@SuppressWarnings("UnusedCatchParameter") IOException ignore) {
            } finally {
                if (ds != null) {
                    ds.close();
                }
            }
            // Rescheduled even when the send failed, so a short network drop is retried on the
            // next cycle.
            handler.postDelayed(this, SUBSCRIBE_INTERVAL_MS);
        }
    };

    // Read and changed on the receive, handler and callers' threads.
    List<LocalDeviceWatcher> deviceWatchers = new CopyOnWriteArrayList<LocalDeviceWatcher>();
    /**
     * Non-empty while subscribed is true. The size check on unregister is what ends the
     * subscription.
     */
    List<AC.LocalDataReceiver> dataReceivers = new CopyOnWriteArrayList<AC.LocalDataReceiver>();

    /**
     * Only the first receiver, when nothing is subscribed, posts the three tasks. Later receivers
     * only join the list. After the last one leaves, the next register starts the tasks again.
     */
    public void registerLocalDataReceiver(AC.LocalDataReceiver receiver) {
        dataReceivers.add(receiver);
        if (!subscribed) {
            subscribed = true;
            receiveDataHandler.post(receiveDataTask);
            handler.post(subscribeTask);
            handler.post(watchTask);
        }
    }

    /**
     * Clearing subscribed ends the receive loop within about a second and stops both timers at
     * their next run. The watchers are dropped, but ACConstant.deviceFinds is left as it is.
     */
    public void unregisterLocalDataReceiver(AC.LocalDataReceiver receiver) {
        dataReceivers.remove(receiver);
        if (dataReceivers.size() == 0) {
            subscribed = false;
            deviceWatchers.clear();
        }
    }

    /**
     * Tracks when a device last pushed data. watchTask compares lastRecord with the current time
     * to spot devices that have gone quiet.
     */
    class LocalDeviceWatcher {
        public ACDeviceFind device;
        long lastRecord;

        public LocalDeviceWatcher(ACDeviceFind device) {
            update(device);
        }

        /**
         * Each push replaces the stored device and resets the time, so the watcher always holds
         * the newest address.
         */
        public void update(ACDeviceFind device) {
            this.device = device;
            this.lastRecord = System.currentTimeMillis();
        }
    }

    /**
     * Runs every 5000 ms on the manager thread. A device silent for more than 10000 ms is removed.
     * One silent for more than 5000 ms triggers a resubscribe on this thread.
     */
    private Runnable watchTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(this);
            if (!subscribed) return;
            boolean shouldSubscribe = false;
            // Stale watchers are collected first and removed after the loop, so removeDevices can
            // change deviceWatchers without touching the list being scanned.
            List<LocalDeviceWatcher> removeList = new ArrayList<LocalDeviceWatcher>();
            for (LocalDeviceWatcher watcher : deviceWatchers) {
                long interval = System.currentTimeMillis() - watcher.lastRecord;
                if (interval > DEVICE_PUSH_INTERVAL_MS * 5) {
                    removeList.add(watcher);
                } else if (interval > SUBSCRIBE_INTERVAL_MS) {
                    //2.5个设备间隔未收到设备推送，重新订阅设备
                    shouldSubscribe = true;
                }
            }
            if (removeList.size() > 0) {
                removeDevices(removeList);
            }
            if (shouldSubscribe) {
                //重新订阅设备
                handler.post(subscribeTask);
            }
            handler.postDelayed(this, SUBSCRIBE_INTERVAL_MS);
        }
    };

    /**
     * For each stale watcher it drops the watcher and the first shared-list entry with the same
     * id, then tells every observer the device is gone with false.
     */
    final void removeDevices(List<ACDeviceLocalManager.LocalDeviceWatcher> removeList) {
        for (ACDeviceLocalManager.LocalDeviceWatcher removeWatcher : removeList) {
            deviceWatchers.remove(removeWatcher);
            for (int i = 0; i < ACConstant.deviceFinds.size(); i++) {
                if (ACConstant.deviceFinds.get(i).getPhysicalDeviceId().equals(removeWatcher.device.getPhysicalDeviceId())) {
                    ACConstant.deviceFinds.remove(i);
                    break;
                }
            }
            for (AC.LocalDeviceObserver observer : deviceObservers) {
                observer.onDeviceChanged(removeWatcher.device, false);
            }
        }
    }

    /**
     * Any shared-list entry with the same id takes the new IP; otherwise the device is added.
     * While subscribed, the watcher time is reset, and only a device with no watcher yet makes
     * observers hear true.
     */
    final void updateDevices(ACDeviceFind deviceFind) {
        boolean updated = false;
        for (ACDeviceFind mDeviceFind : ACConstant.deviceFinds) {
            if (mDeviceFind.getPhysicalDeviceId().equals(deviceFind.getPhysicalDeviceId())) {
                mDeviceFind.setIp(deviceFind.getIp());
                updated = true;
            }
        }
        if (!updated) {
            ACConstant.deviceFinds.add(deviceFind);
        }

        // Without a subscription only the shared list is updated, and no watcher is made or
        // observer told.
        if (!subscribed) return;

        for (LocalDeviceWatcher deviceWatcher : deviceWatchers) {
            if (deviceWatcher.device.getPhysicalDeviceId().equals(deviceFind.getPhysicalDeviceId())) {
                deviceWatcher.update(deviceFind);
                return;
            }
        }
        deviceWatchers.add(new LocalDeviceWatcher(deviceFind));
        for (AC.LocalDeviceObserver observer : deviceObservers) {
            observer.onDeviceChanged(deviceFind, true);
        }
    }

    /**
     * Told when a watched device first appears (true) or is dropped for silence (false). Refreshes
     * of a device already watched are not reported.
     */
    private List<AC.LocalDeviceObserver> deviceObservers = new CopyOnWriteArrayList<AC.LocalDeviceObserver>();

    public void registerLocalDeviceObserver(AC.LocalDeviceObserver observer) {
        deviceObservers.add(observer);
    }

    public void unregisterLocalDeviceObserver(AC.LocalDeviceObserver observer) {
        deviceObservers.remove(observer);
    }
}
