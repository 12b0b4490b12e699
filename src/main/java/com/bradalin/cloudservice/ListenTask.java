/*
 * Listens for UDP datagrams on the fixed MOBILE__BC_PLAIN_RECEIVER port on a background thread.
 * Each parsed LocalMessage goes to the listener until timeout_ms has passed or cancel is called.
 * The receive timeout of interval_ms wakes the loop even when no packet arrives, so the elapsed
 * time and the cancel flag keep being checked. The callback gets success only after a cancel, and
 * a TIMEOUT error otherwise.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;
import com.bradalin.service.Receiver;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

class ListenTask {
    final int timeout_ms;
    final int interval_ms;
    final Receiver<LocalMessage> listener;
    boolean cancel;

    public ListenTask(int timeout_ms, int interval_ms, Receiver<LocalMessage> listener) {
        this.timeout_ms = timeout_ms;
        this.interval_ms = interval_ms;
        this.listener = listener;
    }

    public void execute(final VoidCallback callback) {
        new Thread() {
            @Override
            public void run() {
                // The same buffer and packet serve every receive, so each datagram is copied out
                // by its length before it is parsed.
                byte[] buffer = new byte[84];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket(ACDeviceLocalManager.MOBILE__BC_PLAIN_RECEIVER);
                    socket.setSoTimeout(interval_ms);

                    long start = System.currentTimeMillis();
                    long current = start;

                    // 没有到超时时间前一直循环
                    while (current - start < timeout_ms & !cancel) {
                        try {
                            socket.receive(packet);
                            byte[] data = ByteBuffer.allocate(packet.getLength()).put(packet.getData(), 0, packet.getLength()).array();

                            // onReceive runs on this listening thread, so a slow listener delays
                            // the next receive.
                            listener.onReceive(LocalMessage.fromBytes(data));
                        } catch (SocketTimeoutException e) {
                            // 如果 SocketTimeoutException，则进行下次监听
                            // 这里不判断 时间，因为非 Socket 超时（如打包错误）也会一直监听
                            // 直到 timeout_ms 超时后，最外层的循环结束 while
                        } catch (ACException e) {
                            // 数据包解析错误，继续监听
                        }

                        // The clock is read after every packet, idle timeout or parse failure. For
                        // example, timeout_ms 5000 with interval_ms 1000 allows about five idle
                        // wakeups before the loop ends.
                        current = System.currentTimeMillis();
                    }

                } catch (IOException e) {
                    // A failure to open the socket also lands here; unless cancel was set, it is
                    // then reported as the TIMEOUT error below.
                    e.printStackTrace();
                } finally {
                    if (socket != null) {
                        socket.close();
                    }
                }

                if (cancel) {
                    callback.success();
                } else {
                    callback.error(new ACException(ACException.TIMEOUT, "Listen local message timeout"));
                }
            }
        }.start();
    }

    public void cancel() {
        cancel = true;
    }
}
