/*
 * Gets one pushed or local item at a time, typed by T.
 */
package com.bradalin.service;

/**
 * 接收推送或局域网里来的一项数据。
 */
public interface Receiver<T> {

    void onReceive(T data);
}
