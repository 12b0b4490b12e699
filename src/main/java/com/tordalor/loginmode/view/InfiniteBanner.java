/*
 * Looping view pager that scrolls its pages on its own through an attached AutoScrollHelper. The
 * helper is started at construction, stopped when the view leaves the window and restarted when it
 * returns. Every touch event is passed to the helper before normal dispatch continues unchanged.
 */
package com.tordalor.loginmode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.com.loopview.autoscroll.AutoScrollHelper;
import com.com.loopview.loopingviewpager.LoopViewPager;

public class InfiniteBanner extends LoopViewPager {

	private AutoScrollHelper scroller;

	public InfiniteBanner(Context context) {
		super(context);
		initScroller();
	}

	public InfiniteBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}

	private void initScroller() {
			scroller = new AutoScrollHelper(getContext());
			scroller.attach(this);
			scroller.start();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		scroller.handleTouch(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts auto-scrolling stopped by an earlier detach.
		scroller.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stopped before the superclass detaches the view.
		scroller.stop();
		super.onDetachedFromWindow();
	}
}
