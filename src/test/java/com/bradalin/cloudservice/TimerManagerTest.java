package com.bradalin.cloudservice;

import static com.bradalin.cloudservice.DeviceCalls.bindNewDevice;
import static com.dalrerel.suporairclear.AppCloud.done;
import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static com.dalrerel.suporairclear.AppCloud.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradalin.service.ACDeviceGroup;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACDeviceTask;
import com.bradalin.service.ACDeviceTimerMgr;
import com.bradalin.service.ACTimerMgr;
import com.bradalin.service.ACTimerTask;
import com.dalrerel.suporairclear.AppCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Timers through AC.timerMgr() (old-style tasks) and AC.deviceTimerMgr(id) (cloud tasks and task
 * groups), against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerManagerTest {
    /**
     * The one command every task here carries: message code 68 with a JSON body.
     * cloudTaskLifecycle checks that these same bytes come back from the cloud unchanged.
     */
    private static final ACDeviceMsg ON = new ACDeviceMsg(68, "{\"on_off\":1}".getBytes(StandardCharsets.UTF_8));

    @Before
    public void setUp() throws Exception {
        // A new phone number gives each test its own account, so tasks and groups left by other
        // tests never show up in the lists asserted below.
        login(newPhone());
    }

    @Test
    public void taskAddModifyStopStartListAndDelete() throws Exception {
        long deviceId = bindNewDevice().getDeviceId();
        ACTimerMgr timers = AC.timerMgr();
        ACTimerTask task = result(cb -> timers.addTask(ACTimerTask.OP_TYPE.CLOUD, deviceId, "Wake", "2030-01-01 07:00:00",
                "day", ON, cb));
        // A newly added task has status 1. After closeTask the list reports 0, and after openTask
        // it reports 1 again.
        assertEquals(1, task.getStatus());

        done(cb -> timers.modifyTask(deviceId, task.getTaskId(), "Wake", "2030-01-01 07:30:00", "day", ON, cb));
        done(cb -> timers.closeTask(deviceId, task.getTaskId(), cb));
        List<ACTimerTask> tasks = result(cb -> timers.listTasks(deviceId, cb));
        assertEquals(1, tasks.size());
        // The list still holds one task, and its time point is 07:30 rather than 07:00, so
        // modifyTask replaced the task in place instead of adding a second one.
        assertEquals("2030-01-01 07:30:00", tasks.get(0).getTimePoint());
        assertEquals(0, tasks.get(0).getStatus());
        done(cb -> timers.openTask(deviceId, task.getTaskId(), cb));
        // The explicit type argument is needed because T cannot be inferred through the chained
        // get(0) call.
        assertEquals(1, AppCloud.<List<ACTimerTask>>result(cb -> timers.listTasks(deviceId, cb)).get(0).getStatus());

        done(cb -> timers.deleteTask(deviceId, task.getTaskId(), cb));
        assertTrue(AppCloud.<List<ACTimerTask>>result(cb -> timers.listTasks(deviceId, cb)).isEmpty());
    }

    @Test
    public void cloudTaskLifecycle() throws Exception {
        ACDeviceTimerMgr timers = AC.deviceTimerMgr(bindNewDevice().getDeviceId());
        // The returned task is the cloud's copy; the name and content assertions show that both
        // fields survived the round trip.
        ACDeviceTask task = result(cb -> timers.addTask(task("Night"), cb));
        assertEquals("Night", task.getName());
        assertEquals("{\"on_off\":1}", new String(task.getDeviceMsg().getContent(), StandardCharsets.UTF_8));

        done(cb -> timers.closeTask(task.getTaskId(), cb));
        // The returned object keeps its taskId, so sending it whole through modifyTask updates the
        // existing task instead of creating a new one.
        task.setName("Late night");
        done(cb -> timers.modifyTask(task, cb));
        List<ACDeviceTask> tasks = result(timers::listTasks);
        assertEquals(1, tasks.size());
        assertEquals("Late night", tasks.get(0).getName());
        done(cb -> timers.openTask(task.getTaskId(), cb));

        done(cb -> timers.deleteTask(task.getTaskId(), cb));
        assertTrue(AppCloud.<List<ACDeviceTask>>result(timers::listTasks).isEmpty());
    }

    @Test
    public void taskGroupLifecycle() throws Exception {
        ACDeviceTimerMgr timers = AC.deviceTimerMgr(bindNewDevice().getDeviceId());
        // The group id is null because the cloud assigns it; the returned group carries that id
        // and both tasks.
        ACDeviceGroup group = result(cb -> timers.addTaskGroup(new ACDeviceGroup(null, "Workdays",
                Arrays.asList(task("On"), task("Off"))), cb));
        assertEquals(2, group.getTasks().size());

        done(cb -> timers.closeTaskGroup(group.getGroupId(), cb));
        ACDeviceGroup closed = result(cb -> timers.getTaskGroupInfoById(group.getGroupId(), cb));
        // Closing a group keeps its tasks: the lookup still finds both.
        assertEquals(2, closed.getTasks().size());
        done(cb -> timers.openTaskGroup(group.getGroupId(), cb));
        // A new group object that reuses the old id and task list, so only the name changes, from
        // Workdays to Weekend.
        done(cb -> timers.modifyTaskGroup(new ACDeviceGroup(group.getGroupId(), "Weekend", group.getTasks()), cb));
        List<ACDeviceGroup> groups = result(timers::listTaskGroups);
        assertEquals(1, groups.size());
        assertEquals("Weekend", groups.get(0).getGroupName());

        done(cb -> timers.deleteTaskGroup(group.getGroupId(), cb));
        assertTrue(AppCloud.<List<ACDeviceGroup>>result(timers::listTaskGroups).isEmpty());
    }

    /**
     * Builds a task that repeats each day at 22:00 with the ON command. It has no task id; addTask
     * returns one from the cloud.
     */
    private static ACDeviceTask task(String name) {
        ACDeviceTask task = new ACDeviceTask();
        task.setName(name);
        task.setTimeCycle("day");
        task.setTimePoint("22:00:00");
        task.setDeviceMsg(ON);
        return task;
    }
}
