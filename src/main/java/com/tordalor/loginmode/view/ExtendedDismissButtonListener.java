package com.tordalor.loginmode.view;

import android.view.View;

class ExtendedDismissButtonListener implements View.OnClickListener{
	final ExtendedDialogBuilder builder;

	ExtendedDismissButtonListener(ExtendedDialogBuilder builder){
		this.builder = builder;
	}

	@Override
	public void onClick(View view) {
		// Default OK action: it only dismisses the builder's dialog.
		builder.dialog.dismiss();
	}

}
