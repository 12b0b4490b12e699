/*
 * Callback pair for a SwitchView being opened or closed, each receiving that view.
 */
package com.tordalor.loginmode.view;

public interface SwitchViewListener {
	public void onOpened(SwitchView view);
	public void onClosed(SwitchView view);
}
