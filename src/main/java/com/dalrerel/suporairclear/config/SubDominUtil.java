/*
 * A linear search over the constants of SubDominConfig.
 */
package com.dalrerel.suporairclear.config;

/**
 * Maps a sub-domain id to the name the cloud calls take.
 */
public class SubDominUtil {

    /** The name of the sub-domain with that id; null for an unknown id. */
    public static String findNameById(Long subDominId) {
        for (SubDominConfig config : SubDominConfig.values()) {
            // Calls equals on the constant's id, so a null argument never matches and the method
            // returns null; 3L gives xlus.
            if (config.mSubDominId.equals(subDominId)) {
                return config.mSubDominName;
            }
        }
        return null;
    }
}
