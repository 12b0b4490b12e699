/*
 * Shows the fetched HTML body in the contact screen's WebView once the Single succeeds.
 */
package com.tordalor.loginmode.activity;

class ContactUsContentConsumer implements io.reactivex.functions.Consumer<String> {
    final ContactUsActivity activity;

    ContactUsContentConsumer(ContactUsActivity contactusactivity) {
        activity = contactusactivity;
    }

    @Override
    public void accept(String body) {
        // Both URLs are null, so relative links in the body have no base page; the text is read as
        // UTF-8 HTML.
        activity.webView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
    }
}
