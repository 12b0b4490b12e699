package com.bradalin.service;

/**
 * 用户定时任务管理; AC.userTimerMgr() hands it out, nothing calls into it yet.
 */
public interface ACUserTimerMgr {
}
