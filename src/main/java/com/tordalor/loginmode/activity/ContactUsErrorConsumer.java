/*
 * Handles a failed contact content load by printing the stack trace; the screen is left unchanged.
 */
package com.tordalor.loginmode.activity;

class ContactUsErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final ContactUsActivity activity;

    ContactUsErrorConsumer(ContactUsActivity contactusactivity) {
        activity = contactusactivity;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
    }
}
