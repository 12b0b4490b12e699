package com.dalrerel.suporairclear.activity;

class MainErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    private final MainActivity activity;

    MainErrorConsumer(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Errors reaching this consumer are swallowed without logging or user feedback.
     */
    @Override
    public void accept(Throwable throwable) {
    }
}
