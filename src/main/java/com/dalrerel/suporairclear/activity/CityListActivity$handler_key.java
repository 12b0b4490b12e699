package com.dalrerel.suporairclear.activity;

/**
 * Message keys for this screen, GETDATA_SUCCESS and USER_OVERDUE.
 */
enum CityListActivity$handler_key {
		GETDATA_SUCCESS,
		USER_OVERDUE
}
