/*
 * Manages the cloud timer tasks and task groups of one device. Each public method checks that an
 * account is logged in, and some also check their parameters. It then fills an ACMsg with a
 * request name and fields, marshals that message into its own JSON payload, and hands it to
 * sendReq. Calls that return data attach an ACMsgListener, which unmarshals the reply and turns
 * the task objects into ACDeviceTask or ACDeviceGroup values through getTaskFromObj or
 * getTasksFromObjs. Outgoing tasks are built by getObjFromTask or getObjsFromTasks. Both put this
 * manager's deviceId into every command and use the manager's time zone when a task has none.
 */
package com.bradalin.cloudservice;

import android.util.Base64;

import com.bradalin.service.ACDeviceGroup;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACDeviceTask;
import com.bradalin.service.ACDeviceTimerMgr;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Holds two values fixed at construction: the device every request refers to, and the zone used
 * for tasks that give no zone of their own.
 */
public class ACDeviceTimerManager extends ACBaseManager implements ACDeviceTimerMgr {
    /**
     * Sent as ownerId in list queries and as deviceId inside every outgoing device command,
     * whatever device a task object itself describes.
     */
    private long deviceId;
    /**
     * Fallback only: its ID is written into a task's timeRule when task.getTimeZone() returns
     * null.
     */
    private TimeZone timeZone;

    /**
     * Reads TimeZone.getDefault() once, here, so a later change to the JVM default does not reach
     * this manager.
     */
    public ACDeviceTimerManager(final long deviceId) {
        this(deviceId, TimeZone.getDefault());
    }

    public ACDeviceTimerManager(final long deviceId, TimeZone timeZone) {
        super("zc-timer-task", 1, false);
        this.deviceId = deviceId;
        this.timeZone = timeZone;
    }

    @Override
    public void addTask(final ACDeviceTask task, final PayloadCallback<ACDeviceTask> cb) {
        // The event is built before any check and reads task.getTaskId() and task.getName(), so
        // task must be non-null even when the call fails for lack of login.
        final PayloadCallback<ACDeviceTask> wrappedCallback = new PayloadEventCallback<>(new ACTaskEvent("create",
                String.valueOf(task.getTaskId()), "device", task.getName(), "single"), cb);
        // When no one is logged in, the error goes through the wrapped callback and no request is
        // built or sent.
        if (!AC.accountMgr().isLogin()) {
            wrappedCallback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        final ACMsg msgbegin = ACMsg.getACMsg("");
        msgbegin.setName("addCloudTask");
        // The task object carries no id, so the id of the created task is only known from the task
        // read back out of the reply.
        msgbegin.put("task", getObjFromTask(task));
        try {
            // The payload is marshalled from the message's fields as they stand at this point, so
            // every put must come before this call or it will not be sent.
            msgbegin.setPayload(ACObjectMarshaller.marshal(msgbegin), "text/json");
        } catch (IOException e1) {

        }
        sendReq(msgbegin, wrappedCallback, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                try {
                    // Fills msg's fields from the reply payload; msg.get returns nothing useful
                    // before this step.
                    ACObjectMarshaller.unmarshal(msg, msg.getPayload());
                    ACObject taskObj = (ACObject) msg.get("task");
                    // Only IOException is caught here; a ClassCastException or
                    // NullPointerException from a missing or mistyped field in the reply is not
                    // turned into an error callback.
                    ACDeviceTask newdevTask = getTaskFromObj(taskObj);
                    wrappedCallback.success(newdevTask);
                } catch (IOException e) {
                    wrappedCallback.error(new ACException(ACException.MARSHAL_ERROR, e.toString()));
                }
            }
        });
    }

    @Override
    public void modifyTask(ACDeviceTask task, VoidCallback cb) {
        final VoidCallback wrappedCallback = new VoidEventCallback(new ACTaskEvent("modify", String.valueOf(task.getTaskId()),
                "device", task.getName(), "single"), cb);
        if (!AC.accountMgr().isLogin()) {
            wrappedCallback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        final ACMsg msgmodi = ACMsg.getACMsg("");
        msgmodi.setName("updateCloudTask");
        // The id goes at the top level because getObjFromTask never writes an id into the task
        // object.
        msgmodi.put("taskId", task.getTaskId());
        msgmodi.put("task", getObjFromTask(task));
        try {
            msgmodi.setPayload(ACObjectMarshaller.marshal(msgmodi), "text/json");
        } catch (IOException e) {

        }
        // No listener is passed, so this method never reads the reply body itself.
        sendReq(msgmodi, wrappedCallback);
    }

    @Override
    public void openTask(long taskId, VoidCallback cb) {
        final VoidCallback wrappedCallback = new VoidEventCallback(new ACTaskEvent("start", String.valueOf(taskId), "device", null,
                "single"), cb);
        // Of the single-task calls, only this one checks the id range: for example, taskId 0 or -5
        // gives INVALID_PARAMETERS before the login check is reached.
        if (taskId <= 0) {
            wrappedCallback.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }
        if (!AC.accountMgr().isLogin()) {
            wrappedCallback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        final ACMsg enablemsg = ACMsg.getACMsg("");
        enablemsg.setName("enableCloudTask");
        enablemsg.put("taskId", taskId);
        try {
            enablemsg.setPayload(ACObjectMarshaller.marshal(enablemsg), "text/json");
        } catch (IOException e) {

        }
        sendReq(enablemsg, wrappedCallback);
    }

    @Override
    public void closeTask(long taskId, VoidCallback cb) {
        // No range check on taskId here, unlike openTask; any value, including 0, is sent.
        final VoidCallback wrappedCallback = new VoidEventCallback(new ACTaskEvent("stop", String.valueOf(taskId), "device", null,
                "single"), cb);
        if (!AC.accountMgr().isLogin()) {
            wrappedCallback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        final ACMsg disablemsg = ACMsg.getACMsg("");
        disablemsg.setName("disableCloudTask");
        disablemsg.put("taskId", taskId);
        try {
            disablemsg.setPayload(ACObjectMarshaller.marshal(disablemsg), "text/json");
        } catch (IOException e) {

        }
        sendReq(disablemsg, wrappedCallback);
    }

    @Override
    public void deleteTask(long taskId, VoidCallback cb) {
        final VoidCallback wrappedCallback = new VoidEventCallback(new ACTaskEvent("delete", String.valueOf(taskId), "device", null,
                "single"), cb);
        // Same login gate as the other calls; as in closeTask, the id is sent without a range
        // check.
        if (!AC.accountMgr().isLogin()) {
            wrappedCallback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        final ACMsg delemsg = ACMsg.getACMsg("");
        delemsg.setName("delCloudTask");
        delemsg.put("taskId", taskId);
        try {
            delemsg.setPayload(ACObjectMarshaller.marshal(delemsg), "text/json");
        } catch (IOException e) {

        }
        sendReq(delemsg, wrappedCallback);
    }

    @Override
    public void listTasks(final PayloadCallback<List<ACDeviceTask>> cb) {
        // The caller's callback is used directly, with no event wrapper, for both error and
        // success.
        if (!AC.accountMgr().isLogin()) {
            cb.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        final ACMsg listmsg = ACMsg.getACMsg("");
        listmsg.setName("listCloudTasksByOwner");
        // ownerType 1 goes with the device id as ownerId; listTaskGroups sends the same pair.
        listmsg.put("ownerType", 1);
        listmsg.put("ownerId", deviceId);
        try {
            listmsg.setPayload(ACObjectMarshaller.marshal(listmsg), "text/json");
        } catch (IOException e) {

        }
        sendReq(listmsg, cb, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                try {
                    ACObjectMarshaller.unmarshal(msg, msg.getPayload());
                    // An unchecked cast; if the reply has no "tasks" field, the null list becomes
                    // an empty result in getTasksFromObjs.
                    List<ACObject> listTasks = (List<ACObject>) msg.get("tasks");
                    cb.success(getTasksFromObjs(listTasks));
                } catch (IOException e) {
                    cb.error(new ACException(ACException.MARSHAL_ERROR, e.toString()));
                }
            }
        });
    }

    @Override
    public void addTaskGroup(ACDeviceGroup group, final PayloadCallback<ACDeviceGroup> cb) {
        // group must be non-null, because its id and name are read here before any check.
        final PayloadCallback<ACDeviceGroup> wrappedCallback = new PayloadEventCallback<>(new ACTaskEvent("create", group.getGroupId(), "device", group.getGroupName(), "group"), cb);
        if (!AC.accountMgr().isLogin()) {
            wrappedCallback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        // Checked after login, so a logged-out caller gets NO_LOGIN even with a bad group; a null
        // or empty task list, for example zero tasks, gives INVALID_PARAMETERS.
        if (group.getTasks() == null || 0 >= group.getTasks().size()) {
            wrappedCallback.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }
        final ACMsg taskGroupMsg = ACMsg.getACMsg("");
        taskGroupMsg.setName("addTaskGroup");
        // The group's tasks go through getObjsFromTasks, which leaves out "desc" for tasks whose
        // description is null.
        taskGroupMsg.put("tasks", getObjsFromTasks(group.getTasks()));
        taskGroupMsg.put("groupName", group.getGroupName());
        try {
            taskGroupMsg.setPayload(ACObjectMarshaller.marshal(taskGroupMsg), "text/json");
        } catch (IOException e1) {

        }
        sendReq(taskGroupMsg, wrappedCallback, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                try {
                    // If unmarshalling fails, the early return makes sure success is never called
                    // after the error.
                    ACObjectMarshaller.unmarshal(msg, msg.getPayload());
                } catch (IOException e) {
                    wrappedCallback.error(new ACException(ACException.MARSHAL_ERROR, e.toString()));
                    return;
                }
                // Assumes the reply holds a "group" object; if it is absent, groupObj.get throws a
                // NullPointerException.
                ACObject groupObj = (ACObject) msg.get("group");
                String groupId = (String) groupObj.get("id");
                String groupName = (String) groupObj.get("name");
                List<ACObject> tasks = (List<ACObject>) groupObj.get("tasks");
                ACDeviceGroup taskGroup = new ACDeviceGroup(groupId, groupName, getTasksFromObjs(tasks));
                wrappedCallback.success(taskGroup);
            }
        });
    }

    @Override
    public void modifyTaskGroup(ACDeviceGroup group, VoidCallback cb) {
        // Both values are read null-safely so that a null group gets as far as the validation
        // below instead of failing while the event is built.
        final VoidCallback wrappedCallback = new VoidEventCallback(new ACTaskEvent("modify", group != null ? group.getGroupId() : null, "device", group != null ? group.getGroupName() : null, "group"), cb);
        if (!AC.accountMgr().isLogin()) {
            wrappedCallback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        // Needs a non-null group, a non-null group id and at least one task; the group name is not
        // checked and may be sent as null.
        if (group == null || group.getGroupId() == null || null == group.getTasks() || group.getTasks().size() <= 0) {
            wrappedCallback.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }

        final ACMsg modifymsg = ACMsg.getACMsg("");
        modifymsg.setName("updateTaskGroup");
        // The group id goes at the top level, beside the replacement task list and name.
        modifymsg.put("groupId", group.getGroupId());
        modifymsg.put("tasks", getObjsFromTasks(group.getTasks()));
        modifymsg.put("groupName", group.getGroupName());
        try {
            modifymsg.setPayload(ACObjectMarshaller.marshal(modifymsg), "text/json");
        } catch (IOException e1) {

        }
        sendReq(modifymsg, wrappedCallback);
    }

    @Override
    public void listTaskGroups(final PayloadCallback<List<ACDeviceGroup>> cb) {
        if (!AC.accountMgr().isLogin()) {
            cb.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        // Only the group listing rejects a non-positive deviceId; for example, a manager built
        // with 0 reports INVALID_PARAMETERS here, while listTasks still sends its request.
        if (deviceId <= 0) {
            cb.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }
        final ACMsg listmsg = ACMsg.getACMsg("");
        listmsg.setName("listTaskGroups");
        listmsg.put("ownerId", deviceId);
        listmsg.put("ownerType", 1);
        try {
            listmsg.setPayload(ACObjectMarshaller.marshal(listmsg), "text/json");
        } catch (IOException e1) {

        }
        sendReq(listmsg, cb, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                try {
                    ACObjectMarshaller.unmarshal(msg, msg.getPayload());
                } catch (IOException e) {
                    cb.error(new ACException(ACException.MARSHAL_ERROR, e.toString()));
                    return;
                }
                List<ACObject> groups = (List<ACObject>) msg.get("groups");
                List<ACDeviceGroup> taskGroups = new ArrayList<>();
                // A reply with no "groups" field still calls success, with an empty list.
                if (null != groups) {
                    for (ACObject groupobj : groups) {
                        String groupId = (String) groupobj.get("id");
                        String groupName = (String) groupobj.get("name");
                        final List<ACObject> tasks = (List<ACObject>) groupobj.get("tasks");
                        // Each group's tasks are converted separately; a group without "tasks"
                        // ends up with an empty task list.
                        taskGroups.add(new ACDeviceGroup(groupId, groupName, getTasksFromObjs(tasks)));
                    }

                }
                cb.success(taskGroups);
            }
        });
    }

    @Override
    public void getTaskGroupInfoById(String groupInfoId, final PayloadCallback<ACDeviceGroup> cb) {
        if (!AC.accountMgr().isLogin()) {
            cb.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        final ACMsg getInfoMsg = ACMsg.getACMsg("");
        getInfoMsg.setName("getTaskGroup");
        // groupInfoId is not checked; a null or empty id is sent as given.
        getInfoMsg.put("groupId", groupInfoId);
        try {
            getInfoMsg.setPayload(ACObjectMarshaller.marshal(getInfoMsg), "text/json");
        } catch (IOException e1) {

        }
        sendReq(getInfoMsg, cb, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                try {
                    ACObjectMarshaller.unmarshal(msg, msg.getPayload());
                } catch (IOException e) {
                    cb.error(new ACException(ACException.MARSHAL_ERROR, e.toString()));
                    return;
                }
                // As in addTaskGroup, the reply must contain "group", otherwise the field reads
                // throw.
                ACObject group = (ACObject) msg.get("group");
                String groupId = (String) group.get("id");
                String groupName = (String) group.get("name");
                List<ACObject> tasks = (List<ACObject>) group.get("tasks");
                ACDeviceGroup taskGroup = new ACDeviceGroup(groupId, groupName, getTasksFromObjs(tasks));
                cb.success(taskGroup);
            }
        });
    }

    @Override
    public void deleteTaskGroup(String groupInfoId, VoidCallback cb) {
        // The event passes null for the name because only the group id is known to this call.
        final VoidCallback wrappedCallback = new VoidEventCallback(new ACTaskEvent("delete", groupInfoId, "device", null, "group"), cb);
        if (!AC.accountMgr().isLogin()) {
            wrappedCallback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        final ACMsg delemsg = ACMsg.getACMsg("");
        delemsg.setName("delTaskGroup");
        delemsg.put("groupId", groupInfoId);
        try {
            delemsg.setPayload(ACObjectMarshaller.marshal(delemsg), "text/json");
        } catch (IOException e) {

        }
        sendReq(delemsg, wrappedCallback);
    }

    @Override
    public void openTaskGroup(String groupId, VoidCallback cb) {
        // openTaskGroup and closeTaskGroup differ only in the action label and the request name;
        // neither checks groupId.
        final VoidCallback wrappedCallback = new VoidEventCallback(new ACTaskEvent("start", groupId, "device", null, "group"), cb);
        if (!AC.accountMgr().isLogin()) {
            wrappedCallback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        final ACMsg enablemsg = ACMsg.getACMsg("");
        enablemsg.setName("enableTaskGroup");
        enablemsg.put("groupId", groupId);
        try {
            enablemsg.setPayload(ACObjectMarshaller.marshal(enablemsg), "text/json");
        } catch (IOException e) {

        }
        sendReq(enablemsg, wrappedCallback);
    }

    @Override
    public void closeTaskGroup(String groupId, VoidCallback cb) {
        final VoidCallback wrappedCallback = new VoidEventCallback(new ACTaskEvent("stop", groupId, "device", null, "group"), cb);
        if (!AC.accountMgr().isLogin()) {
            wrappedCallback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        final ACMsg disablemsg = ACMsg.getACMsg("");
        disablemsg.setName("disableTaskGroup");
        disablemsg.put("groupId", groupId);
        try {
            disablemsg.setPayload(ACObjectMarshaller.marshal(disablemsg), "text/json");
        } catch (IOException e) {

        }
        sendReq(disablemsg, wrappedCallback);
    }

    /**
     * Builds the wire object for one task: name, desc and tag at the top level, a timeRule holding
     * zone, cycle and point, and a command named "device-command" that wraps deviceId, code and
     * binary content. Null desc and tag are put as they are, and there is no id field.
     */
    private ACObject getObjFromTask(ACDeviceTask task) {
        ACObject acObject = new ACObject();
        acObject.put("name", task.getName());
        acObject.put("desc", task.getDescription());
        acObject.put("tag", task.getTag());
        ACObject timeRule = new ACObject();
        if (task.getTimeZone() != null) {
            timeRule.put("timeZone", task.getTimeZone());
        } else {
            // Example: a task with no zone on a manager built with TimeZone.getTimeZone("UTC") is
            // sent with timeZone "UTC".
            timeRule.put("timeZone", timeZone.getID());
        }
        timeRule.put("timeCycle", task.getTimeCycle());
        timeRule.put("timePoint", task.getTimePoint());
        acObject.put("timeRule", timeRule);
        ACObject command = new ACObject();
        command.put("name", "device-command");

        ACObject deviceCmd = new ACObject();
        // The command always targets this manager's deviceId.
        deviceCmd.put("deviceId", deviceId);
        // The code is sent as a decimal string, so 68 becomes "68"; readers convert it back with
        // Integer.valueOf. task.getDeviceMsg() must be non-null here.
        deviceCmd.put("code", String.valueOf(task.getDeviceMsg().getCode()));
        // The raw content is put as it is, while the reading side expects "binary" to come back as
        // a Base64 string and decodes it.
        deviceCmd.put("binary", task.getDeviceMsg().getContent());
        command.put("deviceCmd", deviceCmd);
        acObject.put("command", command);
        return acObject;
    }

    /**
     * Turns one reply task object into an ACDeviceTask. It reads id, name, desc, tag and status,
     * then the timeRule fields, then the device command, then the two timestamps. A missing
     * timeRule or command object, or a missing id, throws a NullPointerException.
     */
    final ACDeviceTask getTaskFromObj(ACObject taskObj) {
        ACDeviceTask acDeviceTask = new ACDeviceTask();
        // Unboxing the Long throws a NullPointerException if "id" is absent, and the cast throws a
        // ClassCastException if it is stored as another type.
        long taskId = (Long) taskObj.get("id");
        String name = (String) taskObj.get("name");
        String description = (String) taskObj.get("desc");
        String tag = (String) taskObj.get("tag");
        // Read with getLong here but with a direct Long cast in getTasksFromObjs; either way the
        // value is narrowed to int below, which keeps only its low 32 bits.
        long status = taskObj.getLong("status");
        acDeviceTask.setTaskId(taskId);
        acDeviceTask.setName(name);
        acDeviceTask.setDescription(description);
        acDeviceTask.setTag(tag);
        acDeviceTask.setStatus((int) status);
        ACObject objtimeRule = (ACObject) taskObj.get("timeRule");
        String timezone = (String) objtimeRule.get("timeZone");
        String cycle = (String) objtimeRule.get("timeCycle");
        String point = (String) objtimeRule.get("timePoint");
        acDeviceTask.setTimeZone(timezone);
        acDeviceTask.setTimeCycle(cycle);
        acDeviceTask.setTimePoint(point);
        ACObject objcommand = (ACObject) taskObj.get("command");
        String commandname = (String) objcommand.get("name");
        // Called on the name, so a command without a name throws; any other name leaves the device
        // message unset on the returned task.
        if (commandname.equals("device-command")) {
            ACObject objdevicecmd = (ACObject) objcommand.get("deviceCmd");
            String code = (String) objdevicecmd.get("code");
            String binary = objdevicecmd.getString("binary");
            // Base64.DEFAULT accepts standard Base64 with line breaks; for example "AQI=" decodes
            // to the two bytes 0x01 and 0x02.
            byte[] cont = Base64.decode(binary, Base64.DEFAULT);
            // A code that is not a decimal integer makes Integer.valueOf throw
            // NumberFormatException, which is not caught in this method.
            ACDeviceMsg msg = new ACDeviceMsg(Integer.valueOf(code), cont);
            acDeviceTask.setDeviceMsg(msg);
        }
        String createTime = taskObj.getString("createTime");
        String modifyTime = taskObj.getString("modifyTime");
        acDeviceTask.setCreateTime(createTime);
        acDeviceTask.setModifyTime(modifyTime);
        return acDeviceTask;
    }

    /**
     * The list form of getObjFromTask, used for group requests. It produces the same shape per
     * task, except that "desc" is left out entirely when it is null. Passing a null list throws,
     * but callers check for that first.
     */
    private List<ACObject> getObjsFromTasks(List<ACDeviceTask> tasks) {
        List<ACObject> list = new ArrayList<>();
        for (ACDeviceTask task : tasks) {
            ACObject taskobjGroup = new ACObject();
            taskobjGroup.put("name", task.getName());
            if (task.getDescription() != null) {
                taskobjGroup.put("desc", task.getDescription());

            }
            taskobjGroup.put("tag", task.getTag());
            ACObject objtimerule = new ACObject();
            // Same fallback as getObjFromTask: the manager's zone ID is used only when the task
            // has none.
            if (task.getTimeZone() == null) {
                objtimerule.put("timeZone", timeZone.getID());
            } else {
                objtimerule.put("timeZone", task.getTimeZone());
            }

            objtimerule.put("timeCycle", task.getTimeCycle());
            objtimerule.put("timePoint", task.getTimePoint());
            taskobjGroup.put("timeRule", objtimerule);
            ACObject objcommand = new ACObject();
            ACObject objcommanddevicecmd = new ACObject();
            objcommanddevicecmd.put("deviceId", deviceId);
            // Each task in a group must have a device message, since getCode and getContent are
            // called on it without a check.
            objcommanddevicecmd.put("code", String.valueOf(task.getDeviceMsg().getCode()));
            objcommanddevicecmd.put("binary", task.getDeviceMsg().getContent());
            objcommand.put("name", "device-command");
            objcommand.put("deviceCmd", objcommanddevicecmd);
            taskobjGroup.put("command", objcommand);
            list.add(taskobjGroup);
        }
        return list;
    }

    /**
     * The list form of getTaskFromObj, used for task and group replies. A null list gives an empty
     * list instead of an error, so callers can pass a missing reply field straight in. Entries are
     * converted in order, and a bad entry throws and ends the whole conversion.
     */
    final List<ACDeviceTask> getTasksFromObjs(List<ACObject> objList) {
        List<ACDeviceTask> listTasks = new ArrayList<>();
        if (null != objList) {
            for (ACObject objtask : objList) {
                ACDeviceTask acDeviceTask = new ACDeviceTask();
                long taskId = (Long) objtask.get("id");
                String name = (String) objtask.get("name");
                String description = (String) objtask.get("desc");
                String tag = (String) objtask.get("tag");
                // Unlike getTaskFromObj, status must be stored as a Long object; an Integer here
                // throws a ClassCastException.
                long status = (Long) objtask.get("status");
                ACObject objtimeRule = (ACObject) objtask.get("timeRule");
                String timezone = (String) objtimeRule.get("timeZone");
                String cycle = (String) objtimeRule.get("timeCycle");
                String point = (String) objtimeRule.get("timePoint");
                acDeviceTask.setTaskId(taskId);
                acDeviceTask.setName(name);
                acDeviceTask.setDescription(description);
                acDeviceTask.setTag(tag);
                acDeviceTask.setTimeZone(timezone);
                acDeviceTask.setTimeCycle(cycle);
                acDeviceTask.setTimePoint(point);
                acDeviceTask.setStatus((int) status);
                ACObject objcommand = (ACObject) objtask.get("command");
                String commandname = (String) objcommand.get("name");
                // Only "device-command" entries get a decoded ACDeviceMsg; other command names
                // leave it unset but the task is still added.
                if (commandname.equals("device-command")) {
                    ACObject objdevicecmd = (ACObject) objcommand.get("deviceCmd");
                    String code = (String) objdevicecmd.get("code");
                    String binary = objdevicecmd.getString("binary");
                    byte[] cont = Base64.decode(binary, Base64.DEFAULT);
                    ACDeviceMsg msg = new ACDeviceMsg(Integer.valueOf(code), cont);
                    acDeviceTask.setDeviceMsg(msg);
                }
                // The timestamps are copied as strings with no parsing, so their format is
                // whatever the reply holds.
                String createTime = objtask.getString("createTime");
                String modifyTime = objtask.getString("modifyTime");
                acDeviceTask.setCreateTime(createTime);
                acDeviceTask.setModifyTime(modifyTime);
                listTasks.add(acDeviceTask);
            }
        }
        return listTasks;
    }

}
