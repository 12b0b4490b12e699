/*
 * Turns a swipe in the home pager into a PositionRunnable posted on MainActivity's handler with
 * the new page index, so the selection changes after this callback returns.
 */
package com.dalrerel.suporairclear.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * The device whose page is swiped to becomes the selected one.
 */
class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.handler.post(new PositionRunnable(activity, position));
    }
}
