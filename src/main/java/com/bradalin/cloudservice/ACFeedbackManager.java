/*
 * Submits user feedback to the cloud service after first uploading every attached picture.
 * submitFeedback checks login, then runs the picture-upload step; only when that step reports
 * success is a "submitFeedback" message built and sent through sendReq. Each picture goes to the
 * file manager under a random name in the "feedback" bucket, its download URL is fetched and
 * recorded on the feedback object with its picture key, and a lock-guarded counter decides when
 * every upload is done. The first failure ends the submission and is passed to the caller's
 * callback.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;
import com.bradalin.service.ACFeedback;
import com.bradalin.service.ACFeedbackMgr;
import com.bradalin.service.ACFileInfo;
import com.bradalin.service.ACMsg;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ACFeedbackManager extends ACBaseManager implements ACFeedbackMgr {

    /**
     * isFail and uploadNum are reset at the start of each picture batch and only read or changed
     * inside synchronized (lock) by the upload callbacks.
     */
    boolean isFail;
    final Object lock = new Object();
    int uploadNum = 0;

    public ACFeedbackManager() {
        super("zc-feedback", 1, false);
    }

    @Override
    public void submitFeedback(final ACFeedback feedback, final VoidCallback callback) {
        // Login is checked before any picture is uploaded, so a logged-out user stores no files.
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        uploadFile(feedback, new VoidCallback() {
            @Override
            public void success() {
                // Runs only after all pictures are uploaded, so every URL added by
                // addFeedbackPicture is already on the feedback object when the message is built.
                ACMsg acMsg = ACMsg.getACMsg(feedback.getSubDomain());
                acMsg.setName("submitFeedback");

                if (feedback.getType() != null) {
                    acMsg.put("type", feedback.getType());
                }

                acMsg.put("extend", feedback.getExtend());

                sendReq(acMsg, callback);
            }

            @Override
            public void error(ACException e) {
                callback.error(e);
            }
        });
    }

    /**
     * 上传反馈图片文件
     *
     * @param feedback 反馈对象
     * @param callback 结果回调
     */
    private void uploadFile(final ACFeedback feedback, final VoidCallback callback) {
        Map<String, List<byte[]>> map=feedback.getPictureMap();
        isFail = false;
        uploadNum = 0;
        // With no picture keys the counter could never reach the total, so success is reported at
        // once.
        if (map.keySet().size() == 0) {
            callback.success();
            return;
        }

        for (final String key : map.keySet()) {
            for (byte[] bytes : map.get(key)) {
                uploadFile(feedback, key, bytes, new VoidCallback() {
                    @Override
                    public void success() {
                        synchronized (lock) {
                            uploadNum++;
                            // Completion is measured against getPictureNum, not the map contents:
                            // for two keys holding 2 and 1 pictures, getPictureNum must be 3 for
                            // success to fire on the third completed upload.
                            if (!isFail && uploadNum == feedback.getPictureNum()) {
                                callback.success();
                            }

                        }
                    }

                    @Override
                    public void error(ACException e) {
                        synchronized (lock) {
                            // Only the first error reaches the caller; once isFail is set, later
                            // successes also stop the success branch from firing.
                            if (!isFail) {
                                isFail = true;
                                callback.error(e);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 上传反馈图片文件
     *
     * @param feedback 反馈对象
     * @param pictureKey 反馈文本输入框图片对应的key
     * @param data 反馈文件数据
     * @param callback 结果回调
     */
    private void uploadFile(final ACFeedback feedback, final String pictureKey, byte[] data, final VoidCallback callback) {
        // A random UUID as filename keeps pictures from the same feedback from overwriting each
        // other in the bucket.
        final ACFileInfo info = new ACFileInfo(true, "feedback", UUID.randomUUID().toString());
        info.setData(data);
        AC.fileMgr().uploadFile(info, null, new VoidCallback() {
            @Override
            public void success() {
                // The download URL is requested only after the upload succeeds, since the service
                // must already hold the file.
                AC.fileMgr().getDownloadUrl(info, 0, new PayloadCallback<String>() {
                    @Override
                    public void success(String downloadUrl) {
                        feedback.addFeedbackPicture(pictureKey,downloadUrl);
                        callback.success();
                    }

                    @Override
                    public void error(ACException e) {
                        callback.error(e);
                    }
                });
            }

            @Override
            public void error(ACException e) {
                callback.error(e);
            }
        });
    }

}
