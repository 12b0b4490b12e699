/*
 * Analytics event of type "apm_app_device_ota" describing an OTA check or confirm.
 */
package com.bradalin.cloudservice;

import org.json.JSONException;

class OTAEvent extends ACEvent {
    static final String CHECK = "check";
    static final String CONFIRM = "confirm";

    final ACOTAManager manager;

    OTAEvent(ACOTAManager manager, String subType, String physicalDeviceId, long deviceId, String currentVersion, String targetVersion) {
        super("apm_app_device_ota", subType, null);
        this.manager = manager;
        try {
            this.physicalDeviceId = physicalDeviceId;
            // A deviceId of 0 or less, as passed when unset, leaves the inherited value in place.
            if (deviceId > 0) {
                this.deviceId = deviceId;
            }
            if (currentVersion != null) {
                // Versions go into data only when known, under origin and destination keys.
                data.put("origin_version", currentVersion);
            }
            if (targetVersion != null) {
                data.put("dest_version", targetVersion);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
