/*
 * Fetches the product of SUB_DOMAIN from those the cloud stub is seeded with. It also submits
 * feedback that carries two pictures as raw bytes under a key. After submitFeedback, the extend
 * object holds a list of URLs under that key, one per picture. One picture is downloaded again and
 * checked against the CRC32 of its bytes.
 */
package com.bradalin.cloudservice;

import static com.bradalin.cloudservice.DeviceCalls.SUB_DOMAIN;
import static com.dalrerel.suporairclear.AppCloud.done;
import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static com.dalrerel.suporairclear.AppCloud.result;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bradalin.service.ACFeedback;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACProduct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.cloud.CloudStub;

/**
 * Products through AC.productMgr() (the seeded ones) and feedback with pictures through
 * AC.feedbackMgr(), against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductAndFeedbackTest {

    @Before
    public void setUp() throws Exception {
        // The stub is started before each test. The product fetch needs no login; the feedback
        // test logs in itself.
        CloudStub.start();
    }

    @Test
    public void oneProduct() throws Exception {
        ACProduct product = result(cb -> AC.productMgr().fetchProduct(SUB_DOMAIN, cb));
        // The seeded product is expected to carry "1" as its sub_domain.
        assertEquals("1", product.sub_domain);
    }

    @Test
    public void feedbackPicturesAreUploadedFirst() throws Exception {
        login(newPhone());
        byte[] picture = "a photo of the filter".getBytes(StandardCharsets.UTF_8);
        ACObject extend = new ACObject().put("text", "The filter light stays on");
        // The same picture goes in twice under photos, and that key names the extend entry that
        // later holds the URLs.
        ACFeedback feedback = new ACFeedback(SUB_DOMAIN, "filter", extend,
                Collections.singletonMap("photos", Arrays.asList(picture, picture)));
        done(cb -> AC.feedbackMgr().submitFeedback(feedback, cb));

        // Reading photos from extend after the submit works only because that entry now holds one
        // URL string per picture.
        List<String> urls = extend.getList("photos");
        assertEquals(2, urls.size());
        // The second URL is downloaded and must pass the CRC32 of the picture's bytes and equal
        // them.
        byte[] uploaded = result(cb -> AC.fileMgr().downloadFile(urls.get(1), ACFileManager.crc32(picture), null, cb));
        assertArrayEquals(picture, uploaded);
    }
}
