/*
 * Holds the major domain, identity and timestamp given at construction, which never change
 * afterwards, plus an access mode that is set later; ACMsg.setContext(ACContext) attaches it to a
 * request.
 */
package com.bradalin.service;

/**
 * 免签名调用的上下文：主域、身份与访问方式。
 */
public class ACContext {

    private String majorDomain;
    private String identity;
    private long timestamp;
    /**
     * Stays null until setAccessMode is called, because the constructor does not set it.
     */
    private String accessMode;

    public ACContext(String majorDomain, String identity, long timestamp) {
        this.majorDomain = majorDomain;
        this.identity = identity;
        this.timestamp = timestamp;
    }

    public String getMajorDomain() {
        return majorDomain;
    }

    public String getIdentity() {
        return identity;
    }

    public String getAccessMode() {
        return accessMode;
    }

    public void setAccessMode(String accessMode) {
        this.accessMode = accessMode;
    }
}
