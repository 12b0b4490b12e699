/*
 * Holds one reading of temperature and humidity with their bounds. The timestamp stays a String,
 * as received.
 */
package com.bradalin.service;

/**
 * 一个地区某时的温度与湿度，各带区间内的最小、最大值。
 */
public class ACWeather {

    private final String timestamp;
    private final double temperature;
    private final double minTemperature;
    private final double maxTemperature;
    /**
     * Humidity and its bounds are ints, while the temperatures are doubles.
     */
    private final int humidity;
    private final int minHumidity;
    private final int maxHumidity;

    public ACWeather(String timestamp, double temperature, double minTemperature, double maxTemperature,
                     int humidity, int minHumidity, int maxHumidity) {
        this.timestamp = timestamp;
        this.temperature = temperature;
        this.minTemperature = minTemperature;
        this.maxTemperature = maxTemperature;
        this.humidity = humidity;
        this.minHumidity = minHumidity;
        this.maxHumidity = maxHumidity;
    }
}
