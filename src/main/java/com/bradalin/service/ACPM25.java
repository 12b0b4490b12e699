/*
 * Immutable PM2.5 reading built in the constructor; only the value has a getter, while timestamp,
 * min and max are kept inside.
 */
package com.bradalin.service;

/**
 * 一个地区某时的 PM2.5：读数与区间内的最小、最大值。
 */
public class ACPM25 {

    private final String timestamp;
    private final int value;
    private final int min;
    private final int max;

    public ACPM25(String timestamp, int value, int min, int max) {
        this.timestamp = timestamp;
        this.value = value;
        this.min = min;
        this.max = max;
    }

    public int getValue() {
        return value;
    }
}
