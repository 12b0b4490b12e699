/*
 * Opens the instructions-for-use and filter-shop screens after a fresh login and checks what their
 * web views load and the titles they show. The error tests point the SDK at a router path that has
 * no service, so the content call fails and a toast appears. Their finally blocks restore the
 * default route even if the wait fails, so later tests reach the cloud again.
 */
package com.dalrerel.suporairclear.activity;

import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static com.dalrerel.suporairclear.AppCloud.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bradalin.cloudservice.AC;
import com.dalrerel.suporairclear.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The instructions-for-use and filter-shop pages, with what the cloud stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentSyncPagesTest {

    @Before
    public void setUp() throws Exception {
        login(newPhone());
    }

    @Test
    public void ifuShowsInstructionsUnderTheCallersTitle() throws Exception {
        // The title shown comes from the titlebar extra, as the last assertion checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IFUActivity.class)
                .putExtra("titlebar", "IFU").putExtra("data", "1");
        IFUActivity activity = Robolectric.buildActivity(IFUActivity.class, intent).setup().get();
        // The page loads its data only after the cloud answers, so the test waits until the web
        // view has recorded a load.
        until(() -> shadowOf(activity.webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(activity.webView).getLastLoadDataWithBaseURL().data.contains("30 cm from walls"));
        assertEquals("IFU", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void ifuContentErrorShowsItsMessage() throws Exception {
        // A router address the cloud has no service under: the content call fails.
        AC.setSendToLocalUDS(RuntimeEnvironment.getApplication().getString(R.string.cloud_router_addr) + "/none");
        try {
            Robolectric.buildActivity(IFUActivity.class).setup();
            // getTextOfLatestToast returns null until a toast appears, and until keeps waiting on
            // null.
            until(() -> ShadowToast.getTextOfLatestToast());
        } finally {
            // Setting null goes back to the default route.
            AC.setSendToLocalUDS(null);
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ifu_load_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filterPageOpensTheShopLinkUnderItsTitle() throws Exception {
        FilterCheckActivity activity = Robolectric.buildActivity(FilterCheckActivity.class).setup().get();
        until(() -> shadowOf(activity.webView).getLastLoadedUrl() != null);
        assertEquals("https://shop.example.com/filters", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("Filter shop", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void filterContentErrorShowsItsMessage() throws Exception {
        AC.setSendToLocalUDS(RuntimeEnvironment.getApplication().getString(R.string.cloud_router_addr) + "/none");
        try {
            Robolectric.buildActivity(FilterCheckActivity.class).setup();
            until(() -> ShadowToast.getTextOfLatestToast());
            // The loading dialog has been closed by the time the error toast appears.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            AC.setSendToLocalUDS(null);
        }
        // The filter page reports its failure with the same message as the instructions page.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ifu_load_error), ShadowToast.getTextOfLatestToast());
    }
}
