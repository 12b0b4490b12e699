/*
 * Defers a call to MainActivity.showPosition, with the position fixed at construction, until
 * whatever queue it is given runs it.
 */
package com.dalrerel.suporairclear.activity;

class PositionRunnable implements Runnable {

    private final MainActivity activity;

    private final int position;

    PositionRunnable(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.showPosition(this.position);
    }
}
