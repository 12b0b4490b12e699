package com.tordalor.loginmode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap asks its listener to open or close it; the listener decides and calls
 * setOpened (the default listener just follows the tap).
 */
public class SwitchView extends View implements View.OnClickListener {
	private boolean opened;
	private SwitchViewListener listener = new SwitchViewListenerAdapter(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setOnStateChangedListener(SwitchViewListener listener) {
		this.listener = listener;
	}

	public boolean isOpened() {
		return opened;
	}

	public void setOpened(boolean opened) {
		this.opened = opened;
		invalidate();
	}

	@Override
	public void onClick(View v) {
		if (opened) {
			listener.onClosed(this);
		} else {
			listener.onOpened(this);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A rounded track, green when opened and grey when closed, with the knob at that end.
		float w = getWidth(), h = getHeight(), r = h / 2;
		paint.setColor(opened ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0xBD, 0xBD, 0xBD));
		canvas.drawRoundRect(0, 0, w, h, r, r, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(opened ? w - r : r, r, r - 3, paint);
	}
}
