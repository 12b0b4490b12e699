/*
 * Builds the tracking event recorded when network provisioning begins. It stores the target SSID
 * and a masked form of the password, has no error, and keeps the activator that started it.
 */
package com.bradalin.cloudservice;

import org.json.JSONException;

class BeginLinkEvent extends ACEvent {
    BeginLinkEvent(final ACDeviceActivator activator, String ssid, String password) {
        // The category and step names are fixed and the error is null, since this event only marks
        // the start.
        super("apm_app_dist_network", "begin", null);
        this.activator = activator;

        try {
            this.data.put("ssid", ssid);
            String passwordLogContent;
            // The password is masked to its first and last characters around six fixed stars, so
            // its length is hidden. For example, "secret" becomes "s******t" and "a" becomes
            // "a******a". Null or empty gives "".
            if (password == null || password.length() == 0) {
                passwordLogContent = "";
            } else {
                char first = password.charAt(0);
                passwordLogContent = first + "******" + password.charAt(password.length() - 1);
            }

            this.data.put("password", passwordLogContent);
        } catch (JSONException e) {
            // A failed put is only printed, so the event is still created with whatever fields
            // were already set.
            e.printStackTrace();
        }

    }

    final ACDeviceActivator activator;
}
