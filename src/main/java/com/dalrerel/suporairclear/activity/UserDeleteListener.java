/*
 * Forwards a list row's delete request, by row position, to MyDeviceActivity.deleteUser.
 */
package com.dalrerel.suporairclear.activity;

import com.dalrerel.suporairclear.common.ui.OnItemDeleteListener;

class UserDeleteListener implements OnItemDeleteListener {

    final MyDeviceActivity activity;

    UserDeleteListener(MyDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(int position) {
        activity.deleteUser(position);
    }
}
