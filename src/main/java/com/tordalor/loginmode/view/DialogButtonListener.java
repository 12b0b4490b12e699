/*
 * Click handler that runs the caller's listener and then dismisses the builder's dialog. The
 * listener must be non-null, and if it throws, the dismiss is skipped.
 */
package com.tordalor.loginmode.view;

import android.view.View;

class DialogButtonListener implements View.OnClickListener {
	final View.OnClickListener listener;
	final DialogBuilder builder;
	DialogButtonListener(DialogBuilder builder, View.OnClickListener listener) {
		this.builder = builder;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
		builder.dialog.dismiss();
	}

}
