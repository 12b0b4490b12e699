/*
 * Holds a gateway topic and defines its identity. Equality and hash both use subdomain, type and
 * key, so topics work as map keys for subscriptions.
 */
package com.bradalin.service;

import java.util.Objects;

/**
 * 网关订阅的一个主题：子域、类型（如 zc-property）与键（如设备 id）。
 * 订阅请求把它原样序列化为 payload。
 */
public class Topic {

    public String subDomain;
    String type;
    String key;

    /**
     * 自定义数据的主题直接由此构造；设备与数据类主题见 DeviceTopic、ClassTopic。
     */
    public Topic(String subDomain, String type, String key) {
        this.subDomain = subDomain;
        this.type = type;
        this.key = key;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof lets a DeviceTopic equal a plain Topic that has the same three fields.
        if (!(o instanceof Topic)) {
            return false;
        }
        Topic t = (Topic) o;
        // Only subDomain may be null here; a null type or key throws.
        return Objects.equals(subDomain, t.subDomain) && type.equals(t.type) && key.equals(t.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(subDomain, type, key);
    }

    @Override
    public String toString() {
        return "Topic{subDomain=" + subDomain + ", type=" + type + ", key=" + key + "}";
    }
}
