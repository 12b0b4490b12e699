/*
 * Repeats one UDP broadcast of a local message on a background thread at a fixed interval, until
 * the timeout is used up or cancel is called. Each call to execute starts a new thread, and cancel
 * may be called from another thread. The callback is told only of failures.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;
import com.bradalin.utils.LocalUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

class BroadcastTask {
    LocalMessage localMessage;
    final int interval;
    final int timeout;
    boolean cancel;

    public BroadcastTask(int timeout, int interval, LocalMessage localMessage) {
        this.interval = interval;
        this.timeout = timeout;
        this.localMessage = localMessage;
    }

    public void execute(final BaseCallback callback) {
        new Thread() {
            @Override
            public void run() {
                int i = 0;
                DatagramSocket socket = null;
                try {
                    DatagramPacket packet = LocalUtils.formatBroadcast(localMessage.toBytes(), ACDeviceLocalManager.DEVICE__BC_PLAIN_RECEIVER);
                    socket = new DatagramSocket(null);
                    do {
                        // 每隔 interval 毫秒广播一次消息
                        socket.send(packet);
                        // Elapsed time is counted by adding interval after each send, not by
                        // reading the clock, and the do-while always sends at least once. For
                        // example, timeout 3000 and interval 1000 give three sends, at 0, 1000 and
                        // 2000 ms.
                        Thread.sleep(interval);
                        i+=interval;
                    } while (i < timeout & !cancel);
                } catch (IOException | InterruptedException e) {
                    // A send or sleep failure ends the loop as INTERNAL_ERROR; a normal end or a
                    // cancel calls nothing on the callback.
                    callback.error(new ACException(ACException.INTERNAL_ERROR, e));
                } finally {
                    if (socket != null) {
                        socket.close();
                    }
                }
            }
        }.start();

    }

    public void cancel() {
        cancel = true;
    }
}
