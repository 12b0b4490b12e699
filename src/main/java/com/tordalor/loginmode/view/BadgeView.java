/*
 * Small dot view with the badge drawable as its background. It starts GONE, so it takes no layout
 * space until show(), and hide() gives that space up again.
 */
package com.tordalor.loginmode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalrerel.suporairclear.R;

/**
 * A red dot on a menu item that says something there is new; hidden until shown.
 */
public class BadgeView extends View {

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.badge_dot);
		setVisibility(GONE);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
