/*
 * Holds a query's start, end and row limit, fixed at construction. No check enforces start ≤ end
 * or a positive limit.
 */
package com.bradalin.service;

/**
 * 历史数据查询的时间范围（毫秒）与最多条数。
 */
public class QueryOption {

    private final long startTime;
    private final long endTime;
    private final int limit;

    public QueryOption(long startTime, long endTime, int limit) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.limit = limit;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getLimit() {
        return limit;
    }
}
