/*
 * Holds one user's entry on a board, with uid, value, place, timestamp and profile, all fixed at
 * construction; no getters are declared.
 */
package com.bradalin.service;

/**
 * 排行榜上一个用户的值与名次。
 */
public class ACRankingValue {

    private final long uid;
    private final double value;
    private final long place;
    private final long timestamp;
    private final ACObject profile;

    public ACRankingValue(long uid, double value, long place, long timestamp, ACObject profile) {
        this.uid = uid;
        this.value = value;
        this.place = place;
        this.timestamp = timestamp;
        this.profile = profile;
    }
}
