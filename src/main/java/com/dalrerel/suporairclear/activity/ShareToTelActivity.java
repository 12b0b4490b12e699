/*
 * Lets the user share a device with a phone number. onCreate builds the screen, pushes it onto the
 * shared activity stack and reads the device id from the launching intent. Pressing the share
 * button sends that id and the telephone field to the cloud bind manager, which reports the
 * outcome to a BindResultListener.
 */
package com.dalrerel.suporairclear.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.bradalin.cloudservice.AC;
import com.tordalor.loginmode.activity.BaseActivity;
import com.tordalor.loginmode.activity.BaseActivity.TitleBar;
import com.tordalor.loginmode.utils.ActivityStack;
import com.dalrerel.suporairclear.R;

public class ShareToTelActivity  extends BaseActivity implements OnClickListener{


	EditText phoneEdit;
	String telephone;
	Button shareButton;
	/**
	 * Taken from the "deviceId" intent extra, and stays 0 when the extra is absent.
	 */
	private long deviceId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_sharetotel);
			ActivityStack.getInstance().pushActivity(this);	
			setTitle(R.string.title_share);	
			setNavBtn(R.drawable.title_back_tran,null,0,null);
			initViews();
			deviceId = getIntent().getLongExtra("deviceId", 0L);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	private void initViews() {
		try {
			phoneEdit = (EditText) findViewById(R.id.edittext_telephone);
			// The watcher is given this activity.
			phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

			shareButton = (Button) findViewById(R.id.button_share);
			shareButton.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}
	
	@Override
	protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
		try {
			switch (titleBar) {
			// LEFT is the back button set by setNavBtn, and it only closes this screen.
			case LEFT:
				finish();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	@Override
	public void onClick(View v) {

		try {
			switch (v.getId()) {
			case R.id.button_share:
				try {
					// Sends the fixed key "rowentaxl", the device id and whatever telephone holds
					// when the button is pressed.
					AC.bindMgr().bindDeviceWithUser("rowentaxl", deviceId, telephone, new BindResultListener(ShareToTelActivity.this));
				} catch (Exception e) {
					Log.v("exception", e.getMessage());
				}
				break;
			}
		} catch (Exception e) {
			
		}

	}
	
}
