package com.tordalor.loginmode.view;

import android.view.View;

class NegativeFlagButtonListener implements View.OnClickListener {
	final View.OnClickListener listener;
	final ExtendedDialogBuilder builder;

	NegativeFlagButtonListener(ExtendedDialogBuilder builder, View.OnClickListener listener) {
		this.builder = builder;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// As the positive button: the caller's listener first, then dismiss.
		listener.onClick(v);
		builder.dialog.dismiss();
	}
}
