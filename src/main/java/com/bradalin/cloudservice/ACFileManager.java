/*
 * Stores and fetches files for the cloud service. An upload first sends "uploadFileInfo" to the
 * service, which answers with a store type, a token and the final bucket and name; the bytes then
 * go either through the Qiniu UploadManager or as an HTTP PUT to the token with AsyncHttpClient.
 * Downloads use the same AsyncHttpClient, tagged by URL so cancelDownload can stop them, and can
 * verify a CRC32 before reporting success. Cancelling an upload sets a flag in uploadCancelledMap
 * keyed "bucket/name" for Qiniu, or cancels tagged requests for the HTTP path. Progress is given
 * as a percentage rounded to two decimals.
 */
package com.bradalin.cloudservice;

import android.os.Handler;

import com.bradalin.service.ACException;
import com.bradalin.service.ACFileInfo;
import com.bradalin.service.ACFileMgr;
import com.bradalin.service.ACMsg;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RangeFileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;

public class ACFileManager extends ACBaseManager implements ACFileMgr {

    /**
     * Created lazily by the first Qiniu upload; cancelUpload uses its presence to choose a cancel
     * method.
     */
    UploadManager uploadManager;
    /**
     * Keyed by getUploadKey; true means the Qiniu cancellation signal reports the upload as
     * cancelled.
     */
    Map<String, Boolean> uploadCancelledMap = new HashMap<String, Boolean>();
    /**
     * Shared by downloads and the HTTP upload path, created on first use.
     */
    AsyncHttpClient client;
    Handler handler;
    /**
     * Per download URL: set true when a download starts and false when its checksum mismatches,
     * then read in onSuccess.
     */
    Map<String, Boolean> isCrcSuccess = new HashMap<String, Boolean>();

    ACFileManager() {
        super("zc-blobstore", 1, false);
        // Handler() binds to the looper of the constructing thread, so Qiniu results posted
        // through it run on that thread.
        this.handler = new Handler();
    }

    @Override
    public void getDownloadUrl(ACFileInfo fileInfo, long expireTime, final PayloadCallback<String> callback) {
        ACMsg msg = ACMsg.getACMsg("");
        msg.setName("getDownloadUrl");
        msg.put("bucket", fileInfo.getBucket());
        msg.put("name", fileInfo.getFilename());
        msg.put("expireTime", expireTime);
        sendReq(msg, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                String downloadUrl = resp.getString("downloadUrl");
                callback.success(downloadUrl);
            }
        });
    }

    @Override
    public void downloadFile(final String url, final int crc, final ProgressCallback progressCallback,
                             final PayloadCallback<byte[]> callback) {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        isCrcSuccess.put(url, true);
        client.get(AC.context, url, new AsyncHttpResponseHandler() {
            @Override
            public Object getTag() {
                return url;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The check runs before the flag is read, so a mismatch has already sent an error
                // and cleared the flag.
                onCrcMessage(crc32(responseBody));
                if (isCrcSuccess.get(url)) {//如果校验失败则不返回结果
                    callback.success(responseBody);
                }
            }

            @Override
            public void onProgress(long dBytesWritten, long dBytesTotal) {
                if (progressCallback != null) {
                    // Percent of bytes received: 512 of 2048 gives 51200 / 2048 = 25.0, then
                    // rounded by getProgress.
                    float f = (float) dBytesWritten * 100;
                    double progress = f / dBytesTotal;

                    progressCallback.progress(getProgress(progress));
                }
            }

            public void onCrcMessage(int crc32) {
                // Only a positive expected crc is checked; zero or a negative value skips
                // verification.
                if (crc > 0) {
                    if (crc != crc32) {
                        callback.error(new ACException(ACException.CHECK_CRC_FAILURE, "check crc failed"));
                        isCrcSuccess.put(url, false);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                callback.error(new ACException(statusCode, e));
            }
        });
    }

    public static Double getProgress(double originalProgress) {
        // Locale.US fixes "." as the decimal mark so Double.valueOf can parse the text; 33.3333
        // formats as "33.33" and returns 33.33.
        DecimalFormat f = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        f.applyPattern("0.00");
        String p = f.format(originalProgress);
        return Double.valueOf(p);
    }

    /**
     * CRC32 of the downloaded bytes, checked by onCrcMessage against the crc asked for.
     */
    static int crc32(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        // The cast keeps the low 32 bits of the long checksum, so values of 2^31 or more come out
        // negative.
        return (int) crc32.getValue();
    }

    /**
     * An unreadable file gives 0, which fails any check.
     */
    static int crc32(File file) {
        try {
            // Reads the whole downloaded file into memory to checksum it.
            return crc32(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return 0;
        }
    }

    @Override
    public void downloadFile(final File file, final String url, final int crc, final ProgressCallback progressCallback,
                             final VoidCallback callback) {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        isCrcSuccess.put(url, true);
        // RangeFileAsyncHttpResponseHandler writes the response body into the given file instead
        // of returning bytes.
        client.get(AC.context, url, new RangeFileAsyncHttpResponseHandler(file) {
            @Override
            public Object getTag() {
                return url;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                callback.error(new ACException(statusCode, throwable));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                onCrcMessage(crc32(file));
                if (isCrcSuccess.get(url)) {//如果校验失败则不返回结果
                    callback.success();
                }
            }

            public void onCrcMessage(int crc32) {
                if (crc > 0) {
                    if (crc != crc32) {
                        callback.error(new ACException(ACException.CHECK_CRC_FAILURE, "check crc failed"));
                        isCrcSuccess.put(url, false);
                    }
                }
            }

            @Override
            public void onProgress(long dBytesWritten, long dBytesTotal) {
                if (progressCallback != null) {
                    float f = (float) dBytesWritten * 100;
                    double progress = f / dBytesTotal;
                    progressCallback.progress(getProgress(progress));
                }
            }
        });
    }

    @Override
    public void cancelDownload(String url) {
        // client is only created by a download or an HTTP upload, so one of those must have run
        // before this is called.
        client.cancelRequestsByTAG(url, true);
    }

    @Override
    public void uploadFile(final ACFileInfo fileInfo, final ProgressCallback progressCallback, final VoidCallback callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        // Validation order: no data and no file at all, then an empty byte array or zero-length
        // file; either stops before any request is sent.
        if (fileInfo.getData() == null && fileInfo.getFile() == null) {
            callback.error(new ACException(ACException.INVALID_PARAMETERS, "no input data"));
            return;
        } else if (fileInfo.getData() != null && fileInfo.getData().length == 0 || fileInfo.getFile() != null && fileInfo
                .getFile().length() == 0) {
            callback.error(new ACException(ACException.INVALID_PARAMETERS, "file or data size is zero"));
            return;
        }
        final String uploadKey = getUploadKey(fileInfo.getBucket(), fileInfo.getFilename());
        // Clears an earlier cancel for the same bucket/name so a retried upload is not cancelled
        // immediately; keys never cancelled are left absent.
        if (uploadCancelledMap.containsKey(uploadKey)) {
            uploadCancelledMap.put(uploadKey, false);
        }
        ACMsg msg = ACMsg.getACMsg("");
        msg.setName("uploadFileInfo");
        msg.put("version", 2);
        msg.put("bucket", fileInfo.getBucket());
        msg.put("name", fileInfo.getFilename());
        msg.put("acl", fileInfo.getACL().toObject());
        if (fileInfo.isPublic()) {
            msg.put("accessType", "public");
        } else {
            msg.put("accessType", "private");
        }
        // The service reply decides where the bytes go; nothing is uploaded until it arrives.
        sendReq(msg, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                final String storeType = resp.getString("storeType");
                String uptoken = resp.getString("uptoken");
                // The Qiniu key is built from the bucket and name in the reply, while the cancel
                // flag reset above used the request values; both match only when the service
                // echoes them.
                final String key = getUploadKey(resp.getString("bucket"), resp.getString("name"));
                // A store type other than "qiniu" or "aws" starts no upload and calls neither
                // callback method.
                if (storeType.equals("qiniu")) {
                    uploadFileToQiniu(uptoken, key, fileInfo, progressCallback, callback);
                } else if (storeType.equals("aws")) {
                    uploadFileToAws(uptoken, fileInfo, progressCallback, callback);
                }
            }
        });
    }

    void uploadFileToQiniu(String uptoken, final String key, final ACFileInfo fileInfo, final ProgressCallback progressCallback,
                           final VoidCallback callback) {
        uploadManager = uploadManager == null ? new UploadManager() : uploadManager;
        UploadOptions options = new UploadOptions(null, null, true, new UpProgressHandler() {
            @Override
            public void progress(String key, final double percent) {
                if (progressCallback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Qiniu reports percent as a fraction from 0 to 1, so it is scaled to
                            // 0–100 and delivered through handler.
                            progressCallback.progress(getProgress(percent * 100));
                        }
                    });
                }
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // A key with no entry counts as not cancelled.
                return uploadCancelledMap.containsKey(key) ? uploadCancelledMap.get(key) : false;
            }
        });
        UpCompletionHandler completionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, final ResponseInfo info, JSONObject response) {
                // Both outcomes are posted through handler so the caller's callback runs on the
                // handler's thread, not the SDK's.
                if (info.isOK()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.success();
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.error(new ACException(ACException.INTERNAL_ERROR, info.error));
                        }
                    });
                }
            }
        };
        // When both data and file are set, the byte array wins and the file is ignored.
        if (fileInfo.getData() != null) {
            uploadManager.put(fileInfo.getData(), key, uptoken, completionHandler, options);
        } else if (fileInfo.getFile() != null) {
            uploadManager.put(fileInfo.getFile(), key, uptoken, completionHandler, options);
        }
    }

    void uploadFileToAws(String uptoken, final ACFileInfo fileInfo, final ProgressCallback progressCallback,
                         final VoidCallback callback) {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        RequestParams params = new RequestParams();
        // Same precedence as the Qiniu path: data is sent before file is considered.
        if (fileInfo.getData() != null) {
            params.put("data", new ByteArrayInputStream(fileInfo.getData()));
        } else if (fileInfo.getFile() != null) {
            try {
                params.put("file", fileInfo.getFile());
            } catch (FileNotFoundException e) {
                callback.error(new ACException(ACException.INTERNAL_ERROR, e));
                return;
            }
        }

        if (fileInfo.isPublic()) {
            client.addHeader("x-amz-acl", "public-read");
        }
        // The uptoken from the service is used directly as the PUT target.
        client.put(AC.context, uptoken, params, new AsyncHttpResponseHandler() {
            @Override
            public Object getTag() {
                // Tagging with bucket/name lets cancelUpload stop this request through
                // cancelRequestsByTAG.
                return getUploadKey(fileInfo.getBucket(), fileInfo.getFilename());
            }

            @Override
            public void onProgress(long dBytesWritten, long dBytesTotal) {
                if (progressCallback != null) {
                    float f = (float) dBytesWritten * 100;
                    double progress = f / dBytesTotal;
                    progressCallback.progress(getProgress(progress));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                callback.success();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                callback.error(new ACException(statusCode, e));
            }
        });
    }

    @Override
    public void cancelUpload(ACFileInfo fileInfo) {
        // The choice depends on whether any Qiniu upload has ever created uploadManager, not on
        // which path this particular file took.
        if (uploadManager != null) {
            uploadCancelledMap.put(getUploadKey(fileInfo.getBucket(), fileInfo.getFilename()), true);
        } else {
            client.cancelRequestsByTAG(getUploadKey(fileInfo.getBucket(), fileInfo.getFilename()), true);
        }
    }

    final String getUploadKey(String bucket, String name) {
        // For bucket "images" and name "a.png" the key is "images/a.png".
        return bucket + "/" + name;
    }

}
