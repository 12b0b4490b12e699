package com.tordalor.loginmode.utils;

import android.util.Log;

public class DebugLog {
	/**
	 * Public and mutable; setting it false silences both methods below.
	 */
	public static boolean debugEnabled = true; // 日志输出使能
	/*
	 *function name:logInfo
	 *description:输出调试信息
	 *param: msg -- 信息内容
	*/
	public static void logInfo(String msg){
	  if(debugEnabled)
		  Log.i("debug_seb", msg);
	} // end logInfo method
	/*
	 *function name:logError
	 *description:输出错误信息
	 *param: msg -- 信息内容
	*/
	public static void logError(String msg){
		if(debugEnabled)
			Log.e("debug_seb", msg);
	}// end logError method
} // end DebugLog class
