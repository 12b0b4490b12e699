/*
 * Carries one boolean from the link callback to SuccessFragment and, when run, picks which of the
 * fragment's two handlers updates the screen.
 */
package com.dalrerel.suporairclear.common.fragment;

/**
 * The activator's answer, on the main thread: the device linked, or none in time.
 */
class LinkResultRunnable implements Runnable {
    final SuccessFragment fragment;
    final boolean linked;

    LinkResultRunnable(SuccessFragment fragment, boolean linked) {
        this.fragment = fragment;
        this.linked = linked;
    }

    @Override
    public void run() {
        // True calls onDeviceLinked, which shows the name field and confirm button; false only
        // sets the failure text.
        if (linked) {
            fragment.onDeviceLinked();
        } else {
            fragment.onLinkFailed();
        }
    }
}
