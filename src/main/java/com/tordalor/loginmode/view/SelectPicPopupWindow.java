/*
 * Full-screen activity, placed against the right edge, that lets the user pick one of two modes
 * and returns the choice to the activity that started it. A click on either mode button sets
 * RESULT_OK with an int extra "mode" of 1 or 2. Cancel, and any touch that reaches the activity
 * itself, close the screen without setting a result, so the caller gets the default cancelled
 * result.
 */
package com.tordalor.loginmode.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.AppConstant;

public class SelectPicPopupWindow extends Activity implements View.OnClickListener {
	private Button cancelButton, modeOneButton, modeTwoButton;
	private LinearLayout rootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popup_mode_select);
		modeOneButton = (Button) findViewById(R.id.btnModeOne);
		// Both mode buttons use the shared Ubuntu typeface from AppConstant; the cancel button
		// keeps its layout font.
		modeOneButton.setTypeface(AppConstant.ubuntuRegular);
		modeTwoButton = (Button) findViewById(R.id.btnModeTwo);
		modeTwoButton.setTypeface(AppConstant.ubuntuRegular);
		cancelButton = (Button) findViewById(R.id.btn_pick_photo_cancel);
		rootLayout = (LinearLayout) findViewById(R.id.pop_layout);
		// 添加选择窗口关闭事件
		cancelButton.setOnClickListener(this);
		// 添加按钮监听
		modeTwoButton.setOnClickListener(this);
		modeOneButton.setOnClickListener(this);
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.height = (int) (d.getHeight() * 1.0); // 高度设置为屏幕的1.0
		lp.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕的1.0
		getWindow().setAttributes(lp);
		getWindow().setGravity(Gravity.RIGHT);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that no view consumes, such as one on empty space around the buttons, closes
		// the picker.
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnModeOne:
			Intent intentLow = new Intent();
			intentLow.putExtra("mode", 1);
			setResult(RESULT_OK, intentLow);
			break;
		case R.id.btnModeTwo:
			Intent intentBoost = new Intent();
			intentBoost.putExtra("mode", 2);
			setResult(RESULT_OK, intentBoost);
			break;
		case R.id.btn_pick_photo_cancel:
			break;
		default:
			break;
		}
		// Every click, cancel and unknown ids included, finishes the activity; only the two mode
		// buttons set a result first.
		finish();
	}

}
