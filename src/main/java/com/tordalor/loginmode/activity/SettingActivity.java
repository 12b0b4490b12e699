/*
 * onCreate binds the four SwitchViews in flag order and asks for the profile with
 * UserInfoCallback. refreshUserInfo() then sets each switch from ConstantCache.userProInfo.
 * onSwitchChanged() takes a switch and its new state, finds the switch's index, updates it at once
 * and sends just that one flag, with SettingUpdateCallback getting the switch and the state.
 */
package com.tordalor.loginmode.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.tordalor.loginmode.view.SwitchView;

/**
 * Notification settings: four switches, read from and written to the user profile
 * (notifyFlg1..notifyFlg4).
 */
public class SettingActivity extends BaseActivity {
    enum handler_key { GETUSERINFO_SUCCESS }

    enum NOTUFICATION_FLAG { ONE, TWO, THREE, FOUR }

    Handler handler = new SettingHandler(this);
    /**
     * Index i holds switch i+1 and pairs with NOTUFICATION_FLAG.values()[i], so the order of ids
     * must match the enum order.
     */
    SwitchView[] switches = new SwitchView[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ConstantCache.appManager.pushActivity(this);
        setNavBtn(R.drawable.icon_back, 0);
        setTitle(R.string.title_setting);
        int[] ids = {R.id.setting_switch_1, R.id.setting_switch_2, R.id.setting_switch_3, R.id.setting_switch_4};
        SettingSwitchListener listener = new SettingSwitchListener(this);
        for (int i = 0; i < ids.length; i++) {
            switches[i] = (SwitchView) findViewById(ids[i]);
            switches[i].setOnStateChangedListener(listener);
        }
        AC.accountMgr().getUserProfile(new UserInfoCallback(this));
    }

    void refreshUserInfo() {
        for (int i = 0; i < switches.length; i++) {
            // e.g. i = 2 gives THREE and key "notifyFlg3", read into setting_switch_3.
            // ConstantCache.userProInfo must be set before this runs.
            switches[i].setOpened(ConstantCache.userProInfo.getBoolean(flagKey(NOTUFICATION_FLAG.values()[i])));
        }
    }

    void onSwitchChanged(SwitchView view, boolean opened) {
        for (int i = 0; i < switches.length; i++) {
            // The index is found by identity; a view that is none of the four matches nothing and
            // sends no update.
            if (switches[i] == view) {
                view.setOpened(opened);
                ACObject profile = new ACObject();
                profile.put(flagKey(NOTUFICATION_FLAG.values()[i]), opened);
                AC.accountMgr().setUserProfile(profile, new SettingUpdateCallback(this, view, opened));
            }
        }
    }

    /**
     * Any flag other than ONE, TWO or THREE falls to notifyFlg4 through the default branch.
     */
    static String flagKey(NOTUFICATION_FLAG flag) {
        switch (flag) {
            case ONE:
                return "notifyFlg1";
            case TWO:
                return "notifyFlg2";
            case THREE:
                return "notifyFlg3";
            default:
                return "notifyFlg4";
        }
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
