/*
 * Text view that forces a single asset font: every call to setTypeface(Typeface, int) discards the
 * typeface passed in and applies fonts/Ubuntu-R.ttf with the requested style.
 */
package com.tordalor.loginmode.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FontTextView extends AppCompatTextView {

	public FontTextView(Context context) {
		super(context);
	}

	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Reads the asset again on each call; nothing is cached.
	 */
	private Typeface loadTypeface(Context context, String assetName) {
		return Typeface.createFromAsset(context.getAssets(), assetName);
	}

	@Override
	public void setTypeface(Typeface tf, int style) {
		super.setTypeface(loadTypeface(getContext(), "fonts/Ubuntu-R.ttf"), style);
	}
}
