/*
 * Moves files to and from cloud storage asynchronously, with progress reports. Downloads take a
 * URL and a crc and either return the bytes or write them into a File. Cancelling names the same
 * url or ACFileInfo that started the transfer.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.ProgressCallback;
import com.bradalin.cloudservice.VoidCallback;

import java.io.File;

/**
 * 文件上传、下载。
 */
public interface ACFileMgr {

    void getDownloadUrl(ACFileInfo fileInfo, long expireTime, PayloadCallback<String> callback);

    void downloadFile(String url, int crc, ProgressCallback progressCallback, PayloadCallback<byte[]> callback);

    void downloadFile(File file, String url, int crc, ProgressCallback progressCallback, VoidCallback callback);

    void cancelDownload(String url);

    void uploadFile(ACFileInfo fileInfo, ProgressCallback progressCallback, VoidCallback callback);

    void cancelUpload(ACFileInfo fileInfo);
}
