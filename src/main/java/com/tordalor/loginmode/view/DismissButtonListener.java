/*
 * Click handler that only dismisses the dialog of the DialogBuilder it holds; it is used when no
 * button was configured.
 */
package com.tordalor.loginmode.view;

import android.view.View;

class DismissButtonListener implements View.OnClickListener{
	final DialogBuilder builder;

	DismissButtonListener(DialogBuilder builder){
		this.builder = builder;
	}

	@Override
	public void onClick(View view) {
		builder.dialog.dismiss();
	}

}
