/*
 * Declares the ranking-board calls. Every method returns nothing and hands its outcome to the
 * callback later. Writes report through a VoidCallback, and reads bring back an ACRankingValue, a
 * list of them or an ACRankingCount.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;

import java.util.List;

/**
 * 排行榜。
 */
public interface ACRankingMgr {

    void set(String name, long timestamp, double value, VoidCallback callback);

    void inc(String name, long timestamp, double delta, VoidCallback callback);

    /**
     * get yields one entry, while ranks and scan below yield lists of entries.
     */
    void get(String name, String order, long timestamp, String window, PayloadCallback<ACRankingValue> callback);

    void ranks(String name, String order, long timestamp, long limit, String window, PayloadCallback<List<ACRankingValue>> callback);

    void totalCount(String name, String order, long timestamp, PayloadCallback<ACRankingCount> callback);

    void rangeCount(String name, String order, long timestamp, double lower, double upper, PayloadCallback<ACRankingCount> callback);

    void scan(String name, String order, long timestamp, long start, long end, String window, PayloadCallback<List<ACRankingValue>> callback);
}
