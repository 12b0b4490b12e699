/*
 * Touch listener registered by SwitchButton that never consumes events, so each touch still
 * reaches the button's own onTouchEvent.
 */
package com.tordalor.loginmode.view;

import android.view.MotionEvent;
import android.view.View;

class SwitchButtonTouchListener implements View.OnTouchListener {
	final SwitchButton button;

	SwitchButtonTouchListener(SwitchButton button) {
		this.button = button;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
