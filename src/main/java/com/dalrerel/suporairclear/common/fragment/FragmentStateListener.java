/*
 * Callback contract that hands a Bundle over at three fragment stages: creation, state saving and
 * being shown.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.os.Bundle;

public interface FragmentStateListener {
    void onCreateState(Bundle bundle);

    void onSaveState(Bundle bundle);

    void onShowState(Bundle bundle);
}
