// Stand-in for the loopview library's auto-scroll helper (not served): turns a pager's pages on a timer.
package com.com.loopview.autoscroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Once started, moves the attached pager to its next page every few seconds; a finger on the pager
 * holds it until lifted.
 */
public class AutoScrollHelper implements Runnable {
    static final long INTERVAL_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewPager pager;
    private boolean running;

    public AutoScrollHelper(Context context) {
    }

    public void attach(ViewPager pager) {
        this.pager = pager;
    }

    public void start() {
        stop();
        running = true;
        handler.postDelayed(this, INTERVAL_MS);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    public void handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(this);
        } else if (running && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            handler.removeCallbacks(this);
            handler.postDelayed(this, INTERVAL_MS);
        }
    }

    @Override
    public void run() {
        if (pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
        handler.postDelayed(this, INTERVAL_MS);
    }
}
