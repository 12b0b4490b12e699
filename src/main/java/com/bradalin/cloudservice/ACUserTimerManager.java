/*
 * Binds to the zc-timer-task service, version 1; the zone constructor only delegates to the
 * no-argument one.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACUserTimerMgr;

import java.util.TimeZone;

/**
 * 用户定时任务管理接口的实现类, on the timer service; nothing calls into it yet, so the zone
 * AC.userTimerMgr(tz) is given goes unused.
 */
class ACUserTimerManager extends ACBaseManager implements ACUserTimerMgr {

    ACUserTimerManager() {
        super("zc-timer-task", 1, false);
    }

    ACUserTimerManager(TimeZone timeZone) {
        this();
    }
}
