/*
 * Removes a push alias off the main thread for ACNotificationManager and reports the outcome on
 * the UI thread.
 */
package com.bradalin.cloudservice;

import android.os.AsyncTask;

import com.bradalin.service.ACException;

class RemoveAliasTask extends AsyncTask<Void, Void, Boolean> {
    final ACNotificationManager manager;
    String alias;
    String aliasType;
    VoidCallback callback;

    public RemoveAliasTask(ACNotificationManager manager, String alias, String aliasType, final VoidCallback callback) {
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
            // Any exception counts as failure: result stays false and only the stack trace is
            // printed.
            result = manager.mPushAgent.removeAlias(alias, aliasType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            callback.success();

        } else {
            // On failure the caller gets an INTERNET_ERROR code, where AddAliasTask reports
            // INTERNAL_ERROR.
            callback.error(new ACException(ACException.INTERNET_ERROR, "删除别名失败"));
        }

    }
}
