/*
 * Mutable bean describing a timed task: it has a no-argument constructor, getters and setters, and
 * a nested ACDeviceMsg to deliver when the task fires. ACDeviceTimerMgr.addTask takes one and
 * yields a task back through its callback. modifyTask sends a whole task, while openTask,
 * closeTask and deleteTask refer to it only by taskId.
 */
package com.bradalin.service;

/**
 * 设备的云端定时任务：定时规则（时区、周期、时间点）与到时发给设备的消息。
 */
public class ACDeviceTask {

    /**
     * A primitive long, so a task that was never given an id reads 0 rather than null.
     */
    private long taskId;
    private String name;
    private String description;
    private String tag;
    private int status;
    private String timeZone;
    private String timeCycle;
    private String timePoint;
    /**
     * Held by reference, so the message and its content array are shared with whoever set them.
     */
    private ACDeviceMsg deviceMsg;
    private String createTime;
    private String modifyTime;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * null 时用定时管理器的时区
     */
    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * once、hour、day、month、year 或 week[0,1,...]
     */
    public String getTimeCycle() {
        return timeCycle;
    }

    public void setTimeCycle(String timeCycle) {
        this.timeCycle = timeCycle;
    }

    public String getTimePoint() {
        return timePoint;
    }

    public void setTimePoint(String timePoint) {
        this.timePoint = timePoint;
    }

    public ACDeviceMsg getDeviceMsg() {
        return deviceMsg;
    }

    public void setDeviceMsg(ACDeviceMsg deviceMsg) {
        this.deviceMsg = deviceMsg;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
}
