// Stand-in for the MXCHIP EasyLink library's FTC listener (not served).
package com.mxchip.easylink;

public interface FTCListener {
    void onFTCfinished(String ip, String cid);

    void isSmallMTU(int ret);
}
