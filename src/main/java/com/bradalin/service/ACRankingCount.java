/*
 * Holds a ranking board's head count and the timestamp it was taken at; nothing reads it back
 * here.
 */
package com.bradalin.service;

/**
 * 排行榜上的人数。
 */
public class ACRankingCount {

    private final long timestamp;
    private final int count;

    public ACRankingCount(long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }
}
