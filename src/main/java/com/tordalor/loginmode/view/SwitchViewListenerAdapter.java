/*
 * Listener that copies open and close events onto the SwitchView it was built with by calling
 * setOpened, and ignores the view argument it receives.
 */
package com.tordalor.loginmode.view;

class SwitchViewListenerAdapter implements SwitchViewListener{
	final SwitchView switchView;

	SwitchViewListenerAdapter(SwitchView view){
		this.switchView = view;
	}

	@Override
	public void onOpened(SwitchView view) {
		switchView.setOpened(true);
	}

	@Override
	public void onClosed(SwitchView view) {
		switchView.setOpened(false);
	}

}
