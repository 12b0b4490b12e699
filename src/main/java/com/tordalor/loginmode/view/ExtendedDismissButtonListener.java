/*
 * Click listener that closes the dialog held by its builder and runs no caller code.
 */
package com.tordalor.loginmode.view;

import android.view.View;

/** The default OK button of a dialog with no button set: it only dismisses. */
class ExtendedDismissButtonListener implements View.OnClickListener {
	final ExtendedDialogBuilder builder;

	ExtendedDismissButtonListener(ExtendedDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		// builder.dialog is read at click time, so it only has to exist by then.
		builder.dialog.dismiss();
	}
}
