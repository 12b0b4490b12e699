/*
 * Any click on the back control finishes CountryListActivity.
 */
package com.dalrerel.suporairclear.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final CountryListActivity activity;

	BackClickListener(CountryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
