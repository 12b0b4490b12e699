/*
 * Logs in a new phone account before each test, then opens the contact-us and FAQ screens and
 * checks what they show from the content CloudStub serves. Cloud replies arrive asynchronously, so
 * each check waits with until for a view or adapter to be filled. One test replaces the
 * after-sales content through CloudEvents and puts the seed's value back in a finally, so other
 * tests keep the seeded page.
 */
package com.tordalor.loginmode.activity;

import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static com.dalrerel.suporairclear.AppCloud.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.dalrerel.suporairclear.R;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileReader;

import io.reactivex.Single;
import stubs.cloud.CloudEvents;

/**
 * Contact us and the FAQ, with the pages the cloud stand-in serves (stubs/cloud-seed.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {

    @Before
    public void setUp() throws Exception {
        login(newPhone());
    }

    @Test
    public void contactUsShowsAfterSalesPageAndDialsHotline() throws Exception {
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The hotline text fills once the after-sales content arrives; the web page is checked
        // after that.
        until(() -> activity.hotlineText.getText().length() > 0);
        ShadowWebView web = shadowOf(activity.webView);
        // The page is loaded as data with a base URL, so the shadow's last such call holds the
        // HTML.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("contact your retailer"));
        assertEquals("400-000-0000", activity.hotlineText.getText().toString());

        activity.findViewById(R.id.contact_call).performClick();
        // The call button starts a dial intent with "tel:" plus the shown number, not a direct
        // call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    /** With no after-sales page published yet, the request ends in an error. */
    @Test
    public void noAfterSalesPageEndsTheRequestInAnError() throws Exception {
        // An empty array replaces the seeded after-sales content for this test only.
        CloudEvents.content("DCPServiceContentAfterSales", "[]");
        try {
            ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
            // A one-element array lets the lambdas store either the body or the error; until waits
            // for it to become non-null.
            Object[] out = {null};
            // Subscribes to ContactUsAfterSalesSource directly, apart from the activity's own
            // request, to catch the error it ends with.
            Single.create(new ContactUsAfterSalesSource(activity)).subscribe(body -> out[0] = body, e -> out[0] = e);
            assertTrue(until(() -> out[0]) instanceof IllegalArgumentException);
        } finally {
            // Reads content.DCPServiceContentAfterSales back from the seed file as JSON text and
            // restores it.
            try (FileReader seed = new FileReader("stubs/cloud-seed.json")) {
                CloudEvents.content("DCPServiceContentAfterSales", JsonParser.parseReader(seed).getAsJsonObject()
                        .getAsJsonObject("content").get("DCPServiceContentAfterSales").toString());
            }
        }
    }

    @Test
    public void faqEntryOpensItsDocument() throws Exception {
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        until(() -> faq.listView.getAdapter() != null);
        // Item 0 of the FAQ list is the category "Filters".
        assertEquals("Filters", faq.listView.getAdapter().getItem(0));

        // Clicks position 1, then builds FAQChildActivity from the intent that click started, as
        // the app would open it.
        faq.listView.performItemClick(null, 1, 1);
        FAQChildActivity child = Robolectric.buildActivity(FAQChildActivity.class,
                shadowOf(faq).getNextStartedActivity()).setup().get();
        ListView entries = (ListView) child.findViewById(R.id.list_page);
        assertEquals("Why does the purifier not connect to Wi-Fi?", entries.getAdapter().getItem(0));

        entries.performItemClick(null, 0, 0);
        FAQDocumentActivity doc = Robolectric.buildActivity(FAQDocumentActivity.class,
                shadowOf(child).getNextStartedActivity()).setup().get();
        WebView web = (WebView) doc.findViewById(R.id.web_page);
        // The document page is loaded as data; "2.4 GHz" comes from the seeded answer.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("2.4 GHz"));
    }
}
