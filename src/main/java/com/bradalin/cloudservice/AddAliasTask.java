/*
 * Adds a push alias off the main thread for ACNotificationManager and reports the outcome on the
 * UI thread.
 */
package com.bradalin.cloudservice;

import android.os.AsyncTask;

import com.bradalin.service.ACException;
import com.bradalin.utils.LogUtil;

class AddAliasTask extends AsyncTask<Void, Void, Boolean> {
    final ACNotificationManager manager;
    String alias;
    String aliasType;
    VoidCallback callback;

    public AddAliasTask(ACNotificationManager manager, String alias, String aliasType, final VoidCallback callback) {
        super();
        this.manager = manager;
        this.alias = alias;
        this.aliasType = aliasType;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean result = false;
        try {
            result = manager.mPushAgent.addAlias(alias, aliasType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // On failure the caller gets an INTERNAL_ERROR; on success the registration state is
        // logged after the callback.
        if (result) {
            callback.success();
            LogUtil.d("PushAgent", "register:" + manager.mPushAgent.isRegistered());
        } else {
            callback.error(new ACException(ACException.INTERNAL_ERROR, "添加别名失败"));
        }
    }
}
