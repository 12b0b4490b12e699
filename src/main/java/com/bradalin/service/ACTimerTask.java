/*
 * Holds a timer task as the cloud returns it, fixed at construction. Only the task id, time point
 * and status can be read back; the other fields are stored but not read here.
 */
package com.bradalin.service;

/**
 * 旧式定时任务，由云端返回。
 */
public class ACTimerTask {

    /**
     * 任务由云端执行（CLOUD）或由设备执行（DEVICE）
     */
    public enum OP_TYPE {
        CLOUD,
        DEVICE
    }

    private final long taskId;
    private final String taskType;
    private final long userId;
    private final String nickName;
    private final String name;
    private final String description;
    private final String timeZone;
    private final String timePoint;
    private final String timeCycle;
    private final String createTime;
    private final String modifyTime;
    private final int status;

    /**
     * Nine of the twelve arguments are Strings in a row, so swapping timePoint and timeCycle, or
     * createTime and modifyTime, still compiles and fails silently.
     */
    public ACTimerTask(long taskId, String taskType, long userId, String nickName, String name, String description,
                       String timeZone, String timePoint, String timeCycle, String createTime, String modifyTime,
                       int status) {
        this.taskId = taskId;
        this.taskType = taskType;
        this.userId = userId;
        this.nickName = nickName;
        this.name = name;
        this.description = description;
        this.timeZone = timeZone;
        this.timePoint = timePoint;
        this.timeCycle = timeCycle;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.status = status;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTimePoint() {
        return timePoint;
    }

    public int getStatus() {
        return status;
    }
}
