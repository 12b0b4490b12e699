/*
 * Callback that SwitchButton invokes after each flip of its checked state, passing the new value.
 */
package com.tordalor.loginmode.view;

public interface SwitchButtonChangeListener {
	public void onCheckedChanged(SwitchButton button,boolean isChecked);
}
