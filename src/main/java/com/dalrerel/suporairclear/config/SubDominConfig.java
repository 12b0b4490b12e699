/*
 * Pairs each product line's numeric id with its name; the ids 1 to 6 are unique, and SubDominUtil
 * looks names up by id.
 */
package com.dalrerel.suporairclear.config;

/**
 * The product lines (cloud sub-domains) the app knows, by id.
 */
public enum SubDominConfig {
    XL(1L, "rowentaxl"),
    XS(2L, "rowentaxs"),
    XL_US(3L, "xlus"),
    XS_US(4L, "xsus"),
    TEFAL_XL(5L, "tefalxl"),
    TEFAL_XS(6L, "tefalxs");

    /**
     * A boxed Long, so the lookup compares it with equals.
     */
    public final Long mSubDominId;
    public final String mSubDominName;

    SubDominConfig(Long subDominId, String subDominName) {
        mSubDominId = subDominId;
        mSubDominName = subDominName;
    }
}
