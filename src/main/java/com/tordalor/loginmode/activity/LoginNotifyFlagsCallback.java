/*
 * Makes sure the logged-in user has all four notification flags. On success it reads notifyFlg1 to
 * notifyFlg4, sets any missing one to true and writes all four through updateNotifyFlags. On error
 * it writes four trues.
 */
package com.tordalor.loginmode.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;

class LoginNotifyFlagsCallback extends PayloadCallback {
    final LoginActivity activity;

    @Override
    public void success(Object object) {
        applyNotifyFlags((ACObject) object);
    }

    public void applyNotifyFlags(ACObject acobject) {
        // flag becomes 1 as soon as any key is missing. If all four keys are present, nothing is
        // written. For example, if only notifyFlg3 is missing, the call is (b1, b2, true, b4).
        int flag = 0;
        try {
            Boolean b1 = acobject.getBoolean("notifyFlg1");
            Boolean b2 = acobject.getBoolean("notifyFlg2");
            Boolean b3 = acobject.getBoolean("notifyFlg3");
            Boolean b4 = acobject.getBoolean("notifyFlg4");
            String s1 = (String) acobject.get("space");
            // missing flags default to enabled; only then are the flags written back
            if (acobject.get("notifyFlg1") == null) 
            {
                b1 = Boolean.valueOf(true);
                flag = 1;
            }
            if (acobject.get("notifyFlg2") == null)
            {
                b2 = Boolean.valueOf(true);
                flag = 1;
            }
            if (acobject.get("notifyFlg3") == null)
            {
                b3 = Boolean.valueOf(true);
                flag = 1;
            }
            if (acobject.get("notifyFlg4") == null)
            {
                b4 = Boolean.valueOf(true);
                flag = 1;
            }
            if (flag != 0)
            {
                // The present flags are unboxed here. Any exception while reading or unboxing goes
                // to the catch, which prints it and writes nothing.
                activity.updateNotifyFlags(b1.booleanValue(), b2.booleanValue(), b3.booleanValue(), b4.booleanValue());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void error(ACException acexception) {
        // A failed read is handled like a user with no stored flags: all four are written as
        // enabled.
        activity.updateNotifyFlags(true, true, true, true);
    }

    LoginNotifyFlagsCallback(LoginActivity loginactivity) {
        activity = loginactivity;
    }
}
