/*
 * Wraps the Umeng PushAgent so the SDK can bind push notifications to a logged-in user. The
 * constructor gets the agent for AC.context and sets its debug flag from the configured mode. init
 * enables the agent and reports app start. addAlias and removeAlias re-enable the agent if needed,
 * then run background tasks that reach back into mPushAgent through this manager.
 */
package com.bradalin.cloudservice;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACNotificationMgr;
import com.bradalin.utils.LogUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;

/**
 * 通知服务
 *
 */
@Deprecated
public class ACNotificationManager implements ACNotificationMgr {

    /**
     * Package-visible because AddAliasTask and RemoveAliasTask call the agent through this field.
     */
    PushAgent mPushAgent;

    public ACNotificationManager() {
        mPushAgent = PushAgent.getInstance(AC.context);
        // mode 0 is the debug mode
        if (ACConfiguration.getMode() == AC.TEST_MODE) {
            mPushAgent.setDebugMode(true);
        } else {
            mPushAgent.setDebugMode(false);
        }
    }

    public void init() {
        mPushAgent.enable();
        mPushAgent.onAppStart();
        LogUtil.d("PushAgent", "register:" + mPushAgent.isRegistered());
    }

    public void addAlias(Long userId, final VoidCallback callback) {
        if (!mPushAgent.isEnabled()) {
            mPushAgent.enable();
        }
        // The alias is the user id as a decimal string, under the fixed type "ablecloud";
        // removeAlias must send the same pair to undo it.
        new AddAliasTask(this, userId.toString(), "ablecloud", callback).execute();
    }

    public void removeAlias(Long userId, final VoidCallback callback) {
        if (!mPushAgent.isEnabled()) {
            mPushAgent.enable();
        }
        new RemoveAliasTask(this, userId.toString(), "ablecloud", callback).execute();
    }

    public void setMessageHandler(UHandler handler) {
        mPushAgent.setMessageHandler(handler);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mPushAgent.setNotificationClickHandler(handler);
    }

    public String getDeviceToken() {
        // Read from UmengRegistrar rather than from mPushAgent.
        return UmengRegistrar.getRegistrationId(AC.context);
    }

    public void disableNotification() {
        // Disables only when enabled; a later addAlias or removeAlias turns the agent back on.
        if (mPushAgent.isEnabled())
            mPushAgent.disable();
    }

}
