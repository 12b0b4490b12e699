/*
 * Process-wide settings kept in static fields. The app sets the mode, region and addresses, and
 * the SDK reads them when building requests, for example the router address in
 * NotifyFastReportTask. Nothing is checked or defaulted, so each getter returns null or 0 until
 * its setter has run.
 */
package com.bradalin.common;

/**
 * SDK 的运行配置：模式、地区，以及云端路由（HTTP）和网关（WebSocket）的地址。
 * 地址由应用从设置里给出（AC.setRouterAddress / setAppGatewayAddr）。
 */
public class ACConfiguration {

    private static int mode;
    private static int regional;
    private static String routerAddr;
    private static String appGatewayAddr;
    private static String lanBroadcastAddr;

    public static int getMode() {
        return mode;
    }

    public static void setMode(int mode) {
        ACConfiguration.mode = mode;
    }

    public static void setRegional(int regional) {
        ACConfiguration.regional = regional;
    }

    public static String getRouterAddr() {
        return routerAddr;
    }

    /**
     * The fields are neither volatile nor synchronized, so a change made while other threads are
     * sending requests is not guaranteed to be seen by them.
     */
    public static void setRouterAddr(String routerAddr) {
        ACConfiguration.routerAddr = routerAddr;
    }

    /**
     * 走 https 的服务也用同一个路由地址，地址的协议由设置决定。
     */
    public static String getHttpsRouterAddr() {
        return routerAddr;
    }

    public static String getAppGatewayAddr() {
        return appGatewayAddr;
    }

    public static void setAppGatewayAddr(String appGatewayAddr) {
        ACConfiguration.appGatewayAddr = appGatewayAddr;
    }

    /**
     * 局域网广播（发现设备、订阅推送、热点配网）发往的地址，由应用从设置里给出。
     */
    public static String getLanBroadcastAddr() {
        return lanBroadcastAddr;
    }

    public static void setLanBroadcastAddr(String lanBroadcastAddr) {
        ACConfiguration.lanBroadcastAddr = lanBroadcastAddr;
    }
}
