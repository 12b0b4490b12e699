/*
 * Handles the result of one control command sent from HomeFragment, reading and writing that
 * fragment's fields directly. On success it clears the offline-failure tracking and, while
 * controlCount is positive, schedules a CountdownRunnable after a short delay. On error it
 * decrements controlCount, chooses a toast or handler message by error code, puts the command's
 * state field back to the saved value, and asks the fragment's handler to refresh the controls.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.application.MainApplication;
import com.dalrerel.suporairclear.model.CommendInfo;

class ControlCallback extends VoidCallback {
	
	/**
	 * State captured before the command was sent; on error it is written back into the field that
	 * matches the command.
	 */
	final int value ;
	
	final CommendInfo commendInfo ;
	
	final HomeFragment fragment;
	ControlCallback(HomeFragment fragment, CommendInfo commendInfo,int value) {		
		this.fragment = fragment;
		this.commendInfo = commendInfo;
		this.value = value ;
	}
	
	@Override
    public void success() {
		fragment.offlineToastEnabled = true ;
		fragment.offlineErrorCount = 0 ;
		
		if(fragment.controlCount > 0){
			int delayMillis ;
            // Example: an on_off command while onOffState is 1 waits 100 ms, and any other command
            // waits 1000 ms.
            if (commendInfo.getCommend().equals("on_off") && fragment.onOffState == 1)
                delayMillis = 100;
            else
                delayMillis = 1000 ;
			// A no-argument Handler binds to the calling thread's Looper, so success must run on a
			// thread that has one.
			Handler mHandler = new Handler();
			mHandler.postDelayed(new CountdownRunnable(this), delayMillis);
		}
		Log.i("success", "deviceinfo isFlush = "+fragment.isFlush + ",control_count = "+fragment.controlCount);
		
    }

    @Override
    public void error(ACException e) {
    	try {
	    	// The guard keeps controlCount from dropping below zero.
	    	if(fragment.controlCount > 0){
				fragment.controlCount--;
			}
	    	
	    	// This early return skips the state restore and the refresh message below.
	    	if(commendInfo.getCommend().equals("pm25") && e.getErrorCode() == 1993){
				return;
			}else if(e.getErrorCode() == 3514 || e.getErrorCode() == 3515
					|| e.getErrorCode() == 3516 || e.getErrorCode() == 3014 || e.getErrorCode() == 3015){
				fragment.handler.sendEmptyMessage(HomeFragment.handler_key.USER_OVERDUE.ordinal());//用户过期
			}else if(e.getErrorCode() == 3807){
				// device offline: only toast after repeated failures or on the first one
				fragment.onOffState = 3;
				fragment.offlineErrorCount++;
				// offlineErrorCount is reset only in success, so this fires on the third failure
				// since the last success; the toast then stays off until a success re-enables it.
				if(fragment.offlineToastEnabled && fragment.offlineErrorCount >= 3){
					Toast.makeText(MainApplication.getAppContext(), MainApplication.getAppContext().getString(R.string.set_failure), Toast.LENGTH_SHORT).show();
					fragment.offlineToastEnabled = false ;
				}else if(fragment.showFailureToast){
					fragment.showFailureToast = false ;
					Toast.makeText(MainApplication.getAppContext(), MainApplication.getAppContext().getString(R.string.set_failure), Toast.LENGTH_SHORT).show();
				}
			}else if(!commendInfo.getCommend().equals("pm25")){
				if( e.getErrorCode() == 1999)
					Toast.makeText(MainApplication.getAppContext(), MainApplication.getAppContext().getString(R.string.cannot_connect_server), Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(MainApplication.getAppContext(), MainApplication.getAppContext().getString(R.string.set_failure_contact_us), Toast.LENGTH_SHORT).show();
			}
			
		
	    	// restore the previous value of the failed command
	    	if(commendInfo.getCommend().equals("model")){
	    		fragment.modelState = value;
	    	}else if(commendInfo.getCommend().equals("on_off")){
	    		fragment.onOffState = value;
	    	}else if(commendInfo.getCommend().equals("light")){
	    		fragment.lightState = value;
	    	}else if(commendInfo.getCommend().equals("anion")){
	    		fragment.anionState = value;
	    	}
			
			fragment.isFlush = true ;
			
			fragment.handler.sendEmptyMessage(HomeFragment.handler_key.SET_CONTROLVIEW_TRUE.ordinal());//控间延迟刷新
			
    	} catch (Exception e1) {
			// Any exception raised while handling the error is only printed, so error never throws
			// to its caller.
			e1.printStackTrace();
		}
    }
}
