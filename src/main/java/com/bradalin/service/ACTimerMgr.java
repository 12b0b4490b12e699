/*
 * Declares the calls for the older kind of timer task on a device. A task is addressed by device
 * id plus task id. Only addTask takes an OP_TYPE and returns the created task; the other changes
 * report through a VoidCallback.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;

import java.util.List;

/**
 * 旧式定时任务。
 */
public interface ACTimerMgr {

    void addTask(ACTimerTask.OP_TYPE opType, long deviceId, String name, String timePoint, String timeCycle, ACDeviceMsg msg, PayloadCallback<ACTimerTask> callback);

    void modifyTask(long deviceId, long taskId, String name, String timePoint, String timeCycle, ACDeviceMsg msg, VoidCallback callback);

    void openTask(long deviceId, long taskId, VoidCallback callback);

    void closeTask(long deviceId, long taskId, VoidCallback callback);

    void deleteTask(long deviceId, long taskId, VoidCallback callback);

    void listTasks(long deviceId, PayloadCallback<List<ACTimerTask>> callback);
}
