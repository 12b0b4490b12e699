package com.tordalor.loginmode.view;

import android.view.View;

class NegativeFlagButtonListener implements View.OnClickListener {
	final View.OnClickListener listener;
	final ExtendedDialogBuilder builder;

	NegativeFlagButtonListener(ExtendedDialogBuilder builder,
			View.OnClickListener listener) {
		this.builder = builder;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Only the caller's listener runs; the dialog stays open until the caller closes it.
		listener.onClick(v);
	}

}
