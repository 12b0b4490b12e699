/*
 * Tracked event for one watch or rewatch request, paired with the caller's callback; its data
 * records the table's class name, primary keys as text and operation description.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACPushTable;

import org.json.JSONException;

class WatchEvent extends ACEvent {

    final ACPushManager manager;

    WatchEvent(ACPushManager manager, ACPushTable mTable) {
        super("apm_app_push_table", "watch", null);
        this.manager = manager;
        try {
            data.put("class_name", mTable.getClassName());
            data.put("primary_keys", mTable.getPrimaryKey().toString());
            data.put("operation_type", ACPushTable.getOpDescription(mTable.getOpType()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
