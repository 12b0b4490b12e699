package com.bradalin.service;

/**
 * 设备局域网通讯的加密方式，设备以序号上报。
 */
public enum ACDeviceSecurityMode {
    /**
     * 不加密
     */
    NO_ENCRYPTION,
    /**
     * 静态密钥
     */
    STATIC_ENCRYPTION,
    /**
     * 由云端分配的动态密钥
     */
    DYNAMIC_ENCRYPTION
}
