package com.dalrerel.suporairclear.activity;

/**
 * Errors from the content stream are ignored here, with no logging and no user feedback.
 */
class ExternUriErrorConsumer implements io.reactivex.b.d<Throwable> {

    private final FilterCheckActivity activity;

    ExternUriErrorConsumer(FilterCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Throwable throwable) {
    }
}
