/*
 * Builds the tracking event for the find step of provisioning: the SSID, a masked password and how
 * many devices were found. Only the four-argument constructor is reachable from outside the class,
 * so every event made here carries a null error.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;

import org.json.JSONException;

class FindDeviceEvent extends ACEvent {
    /**
     * Records a "find" step with no error, together with the number of devices counted.
     */
    FindDeviceEvent(ACDeviceActivator activator, String ssid, String password, int count) {
        this(activator, ssid, password, count, null);
    }

    private FindDeviceEvent(ACDeviceActivator activator, String ssid, String password, int count, ACException error) {
        // Uses the same category as BeginLinkEvent, with the step named "find".
        super("apm_app_dist_network", "find", error);
        this.activator = activator;

        try {
            this.data.put("ssid", ssid);
            String passwordLogContent;
            // The password is masked as in BeginLinkEvent. For example, "pass1234" becomes
            // "p******4", and null or empty gives "".
            if (password == null || password.length() == 0) {
                passwordLogContent = "";
            } else {
                char first = password.charAt(0);
                passwordLogContent = first + "******" + password.charAt(password.length() - 1);
            }

            this.data.put("password", passwordLogContent);
            // count is stored as given, with no check, so 0 or a negative value is logged
            // unchanged.
            this.data.put("count", count);
        } catch (JSONException e) {
            // A failed put is only printed, and fields set before it stay on the event.
            e.printStackTrace();
        }

    }

    final ACDeviceActivator activator;
}
