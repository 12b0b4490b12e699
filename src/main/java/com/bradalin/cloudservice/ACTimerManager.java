/*
 * Sends timer-task requests for a device to a cloud service: creating, modifying, starting,
 * stopping, deleting and listing tasks. Each public method first validates its arguments, then
 * checks that an account is logged in, and only then builds a named ACMsg and hands it to the
 * inherited sendReq together with the caller's callback. A failed check reports an ACException
 * through callback.error and sends nothing. Replies to create and list requests are unpacked field
 * by field into ACTimerTask objects inside an ACMsgListener before callback.success is called.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACTimerMgr;
import com.bradalin.service.ACTimerTask;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Every request goes through sendReq from ACBaseManager, which is configured by the super call in
 * the constructor; the methods here only validate input and assemble messages.
 */
public class ACTimerManager extends ACBaseManager implements ACTimerMgr {

    /**
     * Its ID is sent as "timeZone" with every addTask and modifyTask request; nothing in this
     * class reassigns it after construction.
     */
    private TimeZone timeZone;
    public ACTimerManager() {
        // The default zone is read once, here, so later changes to the JVM default do not affect
        // an existing instance.
        this(TimeZone.getDefault());
    }
    public ACTimerManager(TimeZone timeZone) {
        super("zc-timer-task", 1, false);
        this.timeZone = timeZone;
    }

    @Override
    public void addTask(ACTimerTask.OP_TYPE opType, long deviceId, String name, String timePoint, String timeCycle, ACDeviceMsg msg, final PayloadCallback<ACTimerTask> callback) {
        // deviceId must be positive and both schedule strings non-empty; for example, deviceId 0
        // or timePoint "" is rejected here before the timeCycle checks run.
        if (deviceId <= 0 || timePoint.length() <= 0 || timeCycle.length() <= 0) {
            callback.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }
        // "min" is tested before the general list so the caller gets a specific message instead of
        // the generic one.
        if (timeCycle.equals("min")) {
            callback.error(new ACException(ACException.INVALID_PARAMETERS, "timeCycle can not support min in new version"));
            return;
        }
        // Only the prefix is checked for weekly cycles, so "week[1,3,5]" passes; the day list
        // after "week" is not examined here.
        if (!timeCycle.equals("once") && !timeCycle.equals("hour") && !timeCycle.equals("day") && !timeCycle.equals("month")
                && !timeCycle.equals("year") && !timeCycle.startsWith("week")) {
            callback.error(new ACException(ACException.INVALID_PARAMETERS, "timeCycle must be one of \"once/hour/day/month/year/week[0，1，2，3，4，5，6]\""));
            return;
        }
        // Login is checked after parameter validation, so a bad argument is reported as
        // INVALID_PARAMETERS even when no one is logged in.
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg msgObj = ACMsg.getACMsg("");
        msgObj.setName("addTask");
        // taskFlag is 0 for CLOUD and 1 for every other OP_TYPE value.
        if (opType == ACTimerTask.OP_TYPE.CLOUD) {
            msgObj.put("taskFlag", 0);
        } else {
            msgObj.put("taskFlag", 1);
        }
        msgObj.put("deviceId", deviceId);
        msgObj.put("timeZone", timeZone.getID());
        msgObj.put("timePoint", timePoint);
        msgObj.put("timeCycle", timeCycle);
        msgObj.put("name", name);
        // The description key is left out of the message entirely when the device message has
        // none.
        if (msg.getDescription() != null) {
            msgObj.put("description", msg.getDescription());
        }
        msgObj.put("messageCode", msg.getCode());
        // Content travels as a stream payload with its exact byte length; without content an
        // explicit null stream of length 0 is set.
        byte[] content = msg.getContent();
        if (content != null) {
            msgObj.setStreamPayload(new ByteArrayInputStream(content), content.length);
        } else {
            msgObj.setStreamPayload(null, 0);
        }
        sendReq(msgObj, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg reply) {
                // The reply is expected to hold a "task" object; its fields are copied one by one
                // into the returned ACTimerTask.
                ACObject result = (ACObject) reply.get("task");
                long taskId = result.getLong("taskId");
                String taskType = result.getString("taskType");
                long userId = result.getLong("userId");
                String nickName = result.getString("nickName");
                String name = result.getString("name");
                String description = result.getString("description");
                String timeZone = result.getString("timeZone");
                String timePoint = result.getString("timePoint");
                String timeCycle = result.getString("timeCycle");
                String createTime = result.getString("createTime");
                String modifyTime = result.getString("modifyTime");
                long status = result.getLong("status");

                // status is read as a long and narrowed to int for the ACTimerTask constructor.
                ACTimerTask task = new ACTimerTask(taskId, taskType, userId, nickName, name, description, timeZone,
                        timePoint, timeCycle, createTime, modifyTime, (int) status);
                callback.success(task);
            }
        });
    }

    @Override
    public void modifyTask(long deviceId, long taskId, String name, String timePoint, String timeCycle, ACDeviceMsg msg, final VoidCallback callback) {
        // Same rules as addTask plus a positive taskId; for example, taskId 0 stops here with
        // INVALID_PARAMETERS.
        if (deviceId <= 0 || taskId <= 0 || timePoint.length() <= 0 || timeCycle.length() <= 0) {
            callback.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }
        if (timeCycle.equals("min")) {
            callback.error(new ACException(ACException.INVALID_PARAMETERS, "timeCycle can not support min in new version"));
            return;
        }
        if (!timeCycle.equals("once") && !timeCycle.equals("hour") && !timeCycle.equals("day") && !timeCycle.equals("month")
                && !timeCycle.equals("year") && !timeCycle.startsWith("week")) {
            callback.error(new ACException(ACException.INVALID_PARAMETERS, "timeCycle must be one of \"once/hour/day/month/year/week[0，1，2，3，4，5，6]\""));
            return;
        }
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg msgObj = ACMsg.getACMsg("");
        // Unlike addTask, no taskFlag is sent, so this request carries no task-type choice.
        msgObj.setName("modifyTask");
        msgObj.put("deviceId", deviceId);
        msgObj.put("taskId", taskId);
        msgObj.put("timeZone", timeZone.getID());
        msgObj.put("timePoint", timePoint);
        msgObj.put("timeCycle", timeCycle);
        msgObj.put("name", name);
        msgObj.put("messageCode", msg.getCode());
        if (msg.getDescription() != null) {
            msgObj.put("description", msg.getDescription());
        }
        byte[] content = msg.getContent();
        if (content != null) {
            msgObj.setStreamPayload(new ByteArrayInputStream(content), content.length);
        } else {
            msgObj.setStreamPayload(null, 0);
        }
        // No listener is passed, so nothing from the reply is parsed; the VoidCallback only learns
        // of success or error.
        sendReq(msgObj, callback);
    }

    @Override
    public void openTask(long deviceId, long taskId, final VoidCallback callback) {
        if (deviceId <= 0 || taskId <= 0) {
            callback.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg msgObj = ACMsg.getACMsg("");
        // The message name is "startTask", not the method name, so the two must not be assumed to
        // match.
        msgObj.setName("startTask");
        msgObj.put("deviceId", deviceId);
        msgObj.put("taskId", taskId);
        sendReq(msgObj, callback);
    }

    @Override
    public void closeTask(long deviceId, long taskId, final VoidCallback callback) {
        if (deviceId <= 0 || taskId <= 0) {
            callback.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg msgObj = ACMsg.getACMsg("");
        // closeTask sends "stopTask"; only deviceId and taskId go with it.
        msgObj.setName("stopTask");
        msgObj.put("deviceId", deviceId);
        msgObj.put("taskId", taskId);
        sendReq(msgObj, callback);
    }

    @Override
    public void deleteTask(long deviceId, long taskId, final VoidCallback callback) {
        if (deviceId <= 0 || taskId <= 0) {
            callback.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg msgObj = ACMsg.getACMsg("");
        // Deletion needs only the device and task IDs; no schedule or payload is sent.
        msgObj.setName("deleteTask");
        msgObj.put("deviceId", deviceId);
        msgObj.put("taskId", taskId);
        sendReq(msgObj, callback);
    }

    @Override
    public void listTasks(long deviceId, final PayloadCallback<List<ACTimerTask>> callback) {
        // Only deviceId is validated, since the request lists every task of that device.
        if (deviceId <= 0) {
            callback.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg msgObj = ACMsg.getACMsg("");
        msgObj.setName("listTasks");
        msgObj.put("deviceId", deviceId);
        sendReq(msgObj, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg reply) {
                // A missing "tasks" entry is not treated as an error: the loop is skipped and an
                // empty list is returned.
                List<ACObject> results = (List<ACObject>) reply.get("tasks");
                List<ACTimerTask> tasks = new ArrayList<ACTimerTask>();
                if (results != null) {
                    // Tasks are added in the order the reply lists them, each built the same way
                    // as in addTask.
                    for (ACObject result : results) {
                        long taskId = result.getLong("taskId");
                        String taskType = result.getString("taskType");
                        long userId = result.getLong("userId");
                        String nickName = result.getString("nickName");
                        String name = result.getString("name");
                        String description = result.getString("description");
                        String timeZone = result.getString("timeZone");
                        String timePoint = result.getString("timePoint");
                        String timeCycle = result.getString("timeCycle");
                        String createTime = result.getString("createTime");
                        String modifyTime = result.getString("modifyTime");
                        long status = result.getLong("status");

                        ACTimerTask task = new ACTimerTask(taskId, taskType, userId, nickName, name, description, timeZone,
                                timePoint, timeCycle, createTime, modifyTime, (int) status);
                        tasks.add(task);
                    }
                }
                // success is called even when the list is empty, so callers must handle zero
                // tasks.
                callback.success(tasks);
            }
        });
    }
}
