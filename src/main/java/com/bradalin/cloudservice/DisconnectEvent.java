/*
 * Tracked event for the push socket closing; a null exception marks a close by this client.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;

class DisconnectEvent extends ACEvent {

    final ACPushManager manager;

    DisconnectEvent(ACPushManager manager, ACException e) {
        super("apm_app_push_table", "disconnect", e);
        this.manager = manager;
    }
}
