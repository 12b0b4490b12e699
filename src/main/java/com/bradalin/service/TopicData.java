/*
 * Holds one pushed topic value. Gson fills type, key and value, and subDomain stays null until
 * setSubDomain is called, so read it only after that.
 */
package com.bradalin.service;

/**
 * 网关推来的一项主题数据，由 Gson 读出：主题类型、键与值（JSON 文本）。子域取自推送帧。
 */
public class TopicData {

    private String type;
    private String key;
    private String value;
    private String subDomain;

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getSubDomain() {
        return subDomain;
    }

    public void setSubDomain(String subDomain) {
        this.subDomain = subDomain;
    }
}
