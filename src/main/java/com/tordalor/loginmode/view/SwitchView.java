/*
 * Custom view used as a two-state switch. Clicks are routed to a SwitchViewListener. Only
 * setOpened changes the state and the selected flag that the background drawable reads.
 */
package com.tordalor.loginmode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalrerel.suporairclear.R;

/**
 * An on/off switch. A tap asks its listener to open or close it; the listener decides and calls
 * setOpened (by default, SwitchViewListenerAdapter simply follows the tap). Shown selected when
 * opened.
 */
public class SwitchView extends View implements View.OnClickListener {
	private boolean opened;
	private SwitchViewListener listener = new SwitchViewListenerAdapter(this);

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.switch_view_bg);
		setOnClickListener(this);
	}

	public void setOpened(boolean opened) {
		this.opened = opened;
		setSelected(opened);
	}

	public void setOnStateChangedListener(SwitchViewListener listener) {
		// This replaces the default adapter. A null listener makes the next tap throw
		// NullPointerException.
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The state is not changed here. If the listener never calls setOpened, the switch stays
		// as it was.
		if (opened) {
			listener.onClosed(this);
		} else {
			listener.onOpened(this);
		}
	}
}
