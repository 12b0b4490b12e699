package com.tordalor.loginmode.view;

import android.view.View;

class NegativeButtonListener implements View.OnClickListener {
	final View.OnClickListener listener;
	final ExtendedDialogBuilder builder;

	NegativeButtonListener(ExtendedDialogBuilder builder,
			View.OnClickListener listener) {
		this.builder = builder;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// As the positive button: the caller's listener runs, then the dialog closes.
		listener.onClick(v);
		builder.dialog.dismiss();
	}

}
