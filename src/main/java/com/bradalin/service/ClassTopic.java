/*
 * Builds the subscription topic for a data class. The subdomain is null, the type is fixed and the
 * key is built from the class, the sub-key and the mask.
 */
package com.bradalin.service;

import java.util.Map;
import java.util.TreeMap;

/**
 * 一个数据类的订阅主题，不属于子域。键为 "类名:{子键=值,...}:操作"，子键按名排序，
 * 例如 format("purifier", {id=1}, 15) 的键为 "purifier:{id=1}:15"。
 */
public class ClassTopic extends Topic {

    private ClassTopic(String key) {
        super(null, "zc-class", key);
    }

    /**
     * @param fixedTopic 订阅的操作，ACPushTable.OPTYPE_* 相或
     */
    public static ClassTopic format(String className, Map<String, Object> subKey, int fixedTopic) {
        // TreeMap orders the sub-key, so {b=2, a=1} and {a=1, b=2} both print as "{a=1, b=2}" and
        // give equal topics. A null map or null key throws.
        return new ClassTopic(className + ":" + new TreeMap<>(subKey) + ":" + fixedTopic);
    }
}
