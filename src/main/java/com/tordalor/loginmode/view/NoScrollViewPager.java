/*
 * View pager whose swiping can be switched off with setScanScroll(false). While off, the pager
 * consumes its own touches without paging and never intercepts touches from its children. Page
 * changes made from code are not affected.
 */
package com.tordalor.loginmode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private boolean scrollEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        scrollEnabled = isCanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true without calling the superclass claims the touch but keeps the pager from
        // paging.
        if (scrollEnabled == false) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Nor is a swipe that starts over a child taken from it while scrolling is disabled.
        if (scrollEnabled == false) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
