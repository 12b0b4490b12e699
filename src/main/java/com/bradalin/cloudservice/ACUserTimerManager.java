package com.bradalin.cloudservice;

import com.bradalin.service.ACUserTimerMgr;

import java.util.TimeZone;

/**
 * 用户定时任务管理接口的实现类, on the timer service; it keeps the zone its tasks are set in.
 */
class ACUserTimerManager extends ACBaseManager implements ACUserTimerMgr {

    private TimeZone timeZone;

    ACUserTimerManager() {
        this(TimeZone.getDefault());
    }

    ACUserTimerManager(TimeZone timeZone) {
        super("zc-timer-task", 1, false);
        this.timeZone = timeZone;
    }
}
