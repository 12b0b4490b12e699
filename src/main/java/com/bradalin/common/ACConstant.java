package com.bradalin.common;

import com.bradalin.service.ACDeviceFind;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SDK 内部共享的状态。
 */
public class ACConstant {

    /**
     * 局域网里最近发现的设备；发现、接收与监视线程都会读写它。
     */
    public static final List<ACDeviceFind> deviceFinds = new CopyOnWriteArrayList<>();
}
