/*
 * RxJava Action holding MainActivity whose run does nothing, so using it as a completion handler
 * ignores completion.
 */
package com.dalrerel.suporairclear.activity;

class MainEmptyAction implements io.reactivex.functions.Action {

    private final MainActivity activity;

    MainEmptyAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
