/*
 * Subclass of ExtendedDialogButtonListener that adds nothing of its own; it passes the builder and
 * listener on unchanged.
 */
package com.tordalor.loginmode.view;

import android.view.View;

/** The negative button set "with flag" acts as the plain one: the caller's listener, then dismiss. */
class NegativeFlagButtonListener extends ExtendedDialogButtonListener {

	NegativeFlagButtonListener(ExtendedDialogBuilder builder, View.OnClickListener listener) {
		super(builder, listener);
	}
}
