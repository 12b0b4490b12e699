// Stand-in for Broadlink's AP config request (not served), written as JSON with Gson for
// NetworkAPI.deviceAPConfig; type is the network's security (0 none, 1 WEP, 2 WPA, 3 WPA2).
package com.broadlink.networkapi;

public class APConfigRequest {
    public String ssid;
    public String password;
    public int type;

    public APConfigRequest(String ssid, String password, int type) {
        this.ssid = ssid;
        this.password = password;
        this.type = type;
    }
}
