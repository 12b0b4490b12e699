/*
 * An immutable value that FetchProductsCallback builds once for each matching page. The three
 * strings are stored as given and returned unchanged, and the icon is an empty string when the
 * page has no media.
 */
package com.dalrerel.suporairclear.config;

/**
 * One appliance type the AP flow offers: its name and icon from the content pages, and the
 * sub-domain id of its product.
 */
public class DeviceTypebean {
    private final String deviceName;
    private final String deivceIconUrl;
    private final String subDominId;

    public DeviceTypebean(String deviceName, String deivceIconUrl, String subDominId) {
        this.deviceName = deviceName;
        this.deivceIconUrl = deivceIconUrl;
        this.subDominId = subDominId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeivceIconUrl() {
        return deivceIconUrl;
    }

    public String getSubDominId() {
        return subDominId;
    }
}
