/*
 * Immutable air-quality reading together with its range and a timestamp kept as the string it was
 * given.
 */
package com.bradalin.service;

/**
 * 一个地区某时的空气质量指数：读数与区间内的最小、最大值。
 */
public class ACAQI {

    private final int aqi;
    private final int min;
    private final int max;
    private final String timestamp;

    public ACAQI(int aqi, int min, int max, String timestamp) {
        this.aqi = aqi;
        this.min = min;
        this.max = max;
        this.timestamp = timestamp;
    }
}
