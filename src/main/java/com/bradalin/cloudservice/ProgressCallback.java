/*
 * Receives progress updates for uploads and downloads as a percentage.
 */
package com.bradalin.cloudservice;

/**
 * 上传、下载进度，单位为百分比。
 */
public interface ProgressCallback {

    void progress(double progress);
}
