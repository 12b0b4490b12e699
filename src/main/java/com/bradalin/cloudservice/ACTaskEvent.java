/*
 * Timer task events: the operation becomes the event subtype, and the task's details go into data
 * under fixed keys.
 */
package com.bradalin.cloudservice;

import org.json.JSONException;

/**
 * 定时任务的事件：操作（create、modify、start、stop、delete）、任务或任务组的 id 与名称。
 */
class ACTaskEvent extends ACEvent {

    /**
     * @param ownerType 任务的归属，如 "device"
     * @param kind      "single" 单个任务或 "group" 任务组
     */
    ACTaskEvent(String operation, String taskId, String ownerType, String name, String kind) {
        super("apm_app_timer_task", operation, null);
        try {
            data.put("task_id", taskId);
            data.put("owner_type", ownerType);
            data.put("task_name", name);
            data.put("task_kind", kind);
        } catch (JSONException e) {
            // A JSON failure is only printed; the event keeps whatever fields were already put.
            e.printStackTrace();
        }
    }
}
