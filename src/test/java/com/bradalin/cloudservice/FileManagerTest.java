/*
 * Uploads a short byte string for a newly logged-in user, gets a download URL for it, then
 * downloads it with a CRC32 to check the bytes against. With the CRC32 of the uploaded bytes, the
 * same bytes come back. With any other value, the download ends in CHECK_CRC_FAILURE. setUp logs
 * in a new phone before each test, so every upload belongs to a fresh user.
 */
package com.bradalin.cloudservice;

import static com.dalrerel.suporairclear.AppCloud.done;
import static com.dalrerel.suporairclear.AppCloud.error;
import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static com.dalrerel.suporairclear.AppCloud.result;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bradalin.service.ACException;
import com.bradalin.service.ACFileInfo;
import com.dalrerel.suporairclear.AppCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * Upload, download URL and download with its CRC check through AC.fileMgr(), against the cloud
 * stand-in's "aws" store.
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
    /**
     * Both tests upload these same bytes, and the right CRC is always computed from them.
     */
    private static final byte[] DATA = "a small avatar".getBytes(StandardCharsets.UTF_8);

    @Before
    public void setUp() throws Exception {
        login(newPhone());
    }

    /**
     * Attaches DATA to the file record and uploads it. The URL is requested only after the upload
     * has completed, with 60 passed as its second argument, and both tests download from that URL.
     */
    private static String upload(ACFileInfo info) throws Exception {
        info.setData(DATA);
        done(cb -> AC.fileMgr().uploadFile(info, null, cb));
        return result(cb -> AC.fileMgr().getDownloadUrl(info, 60, cb));
    }

    @Test
    public void uploadThenDownloadWithItsCrc() throws Exception {
        // The nanosecond part keeps each name distinct across runs, so no object stored under an
        // earlier name is fetched.
        String url = upload(new ACFileInfo("avatars", "me" + System.nanoTime() + ".png"));
        byte[] data = result(cb -> AC.fileMgr().downloadFile(url, ACFileManager.crc32(DATA), null, cb));
        assertArrayEquals(DATA, data);
    }

    @Test
    public void downloadWithAnotherCrcFails() throws Exception {
        String url = upload(new ACFileInfo("avatars", "me" + System.nanoTime() + ".png"));
        // 12345 is not the CRC32 of DATA, so the check is expected to fail. The failure reaches
        // the callback as an ACException, and error() hands it back for its code to be read.
        ACException e = error(() -> AppCloud.<byte[]>result(cb -> AC.fileMgr().downloadFile(url, 12345, null, cb)));
        assertEquals(ACException.CHECK_CRC_FAILURE, e.getErrorCode());
    }
}
