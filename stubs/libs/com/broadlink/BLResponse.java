// Stand-in for Broadlink's reply type (not served): the JSON a NetworkAPI call gives, read with Gson.
package com.broadlink;

public class BLResponse {
    public int status;
    public String msg;

    public boolean isSuccessful() {
        return status == 0;
    }
}
