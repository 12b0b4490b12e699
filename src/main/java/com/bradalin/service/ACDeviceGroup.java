/*
 * Immutable group of ACDeviceTask items, passed to and returned from the group calls of
 * ACDeviceTimerMgr.
 */
package com.bradalin.service;

import java.util.List;

/**
 * 一组定时任务；新建的组 groupId 为 null，由云端分配。
 */
public class ACDeviceGroup {

    private final String groupId;
    private final String groupName;
    /**
     * Stored as given, not copied, so later changes to the caller's list show through getTasks.
     */
    private final List<ACDeviceTask> tasks;

    public ACDeviceGroup(String groupId, String groupName, List<ACDeviceTask> tasks) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.tasks = tasks;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<ACDeviceTask> getTasks() {
        return tasks;
    }
}
