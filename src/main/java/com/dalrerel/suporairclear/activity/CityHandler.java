/*
 * Runs CityListActivity's handler messages on the thread that built the handler.
 */
package com.dalrerel.suporairclear.activity;

import android.os.Handler;
import android.os.Message;

import com.tordalor.loginmode.utils.ErrorRedirectUtil;

class CityHandler extends Handler {

	final CityListActivity activity;

	CityHandler(CityListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.what must be an ordinal of handler_key; any other number throws
		// ArrayIndexOutOfBoundsException.
		switch (CityListActivity.handler_key.values()[msg.what]) {
		case GETDATA_SUCCESS:
			activity.setupList();
			break;
		case USER_OVERDUE:
			ErrorRedirectUtil.redirect(activity);
			break;
		default:
			break;
		}
	}
}
