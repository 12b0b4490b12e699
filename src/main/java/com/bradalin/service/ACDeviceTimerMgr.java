/*
 * Asynchronous create, read, update and delete calls for one device's timed tasks and task groups.
 * Tasks are addressed by a long taskId and groups by a string id, and each call reports through a
 * VoidCallback or a PayloadCallback.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;

import java.util.List;

/**
 * 一台设备的云端定时任务与任务组。
 */
public interface ACDeviceTimerMgr {

    void addTask(ACDeviceTask task, PayloadCallback<ACDeviceTask> cb);

    void modifyTask(ACDeviceTask task, VoidCallback cb);

    void openTask(long taskId, VoidCallback cb);

    void closeTask(long taskId, VoidCallback cb);

    void deleteTask(long taskId, VoidCallback cb);

    void listTasks(PayloadCallback<List<ACDeviceTask>> cb);

    /**
     * The getGroupId of the returned group is the id that getTaskGroupInfoById, deleteTaskGroup,
     * openTaskGroup and closeTaskGroup take.
     */
    void addTaskGroup(ACDeviceGroup group, PayloadCallback<ACDeviceGroup> cb);

    void modifyTaskGroup(ACDeviceGroup group, VoidCallback cb);

    void listTaskGroups(PayloadCallback<List<ACDeviceGroup>> cb);

    void getTaskGroupInfoById(String groupInfoId, PayloadCallback<ACDeviceGroup> cb);

    void deleteTaskGroup(String groupInfoId, VoidCallback cb);

    void openTaskGroup(String groupId, VoidCallback cb);

    void closeTaskGroup(String groupId, VoidCallback cb);
}
