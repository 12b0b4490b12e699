/*
 * Immutable description of one file in an upgrade package: its name, type, checksum and download
 * URL, all set in the constructor.
 */
package com.bradalin.service;

/**
 * 升级包里的一个文件。
 */
public class ACOTAFileInfo {

    private final String name;
    private final int type;
    private final int checksum;
    private final String downloadUrl;

    public ACOTAFileInfo(String name, int type, int checksum, String downloadUrl) {
        this.name = name;
        this.type = type;
        this.checksum = checksum;
        this.downloadUrl = downloadUrl;
    }
}
