/*
 * Click handler for ExtendedDialogBuilder's buttons: it runs the caller's listener, which must be
 * non-null, and then dismisses the dialog, so a listener that throws leaves the dialog open.
 */
package com.tordalor.loginmode.view;

import android.view.View;

class ExtendedDialogButtonListener implements View.OnClickListener {
	final View.OnClickListener listener;
	final ExtendedDialogBuilder builder;

	ExtendedDialogButtonListener(ExtendedDialogBuilder builder,
			View.OnClickListener listener) {
		this.builder = builder;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
		builder.dialog.dismiss();
	}

}
