package com.dalrerel.suporairclear.activity;

import android.widget.Toast;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.dalrerel.suporairclear.R;

/**
 * Reports the outcome of an add request with a toast. Nothing sends one: the timer page's add
 * answers with the new task (TimerAddCallback), and the delete(target) it called on failure had
 * no owner (neither the OTA callback nor MainActivity holds a target or a delete).
 */
class ToastVoidCallback extends VoidCallback{

    final ConfirmUpdateClickListener owner;
    ToastVoidCallback(ConfirmUpdateClickListener owner) {
        super();
        this.owner  = owner;
    }

    @Override
    public void error(ACException exception) {

        String s  = owner.parent.activity.getString(R.string.add_failed);
        Toast toast = Toast.makeText(owner.parent.activity, s,
                Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void success() {

        String s  = owner.parent.activity.getString(R.string.add_success);
        Toast toast = Toast.makeText(owner.parent.activity, s,
                Toast.LENGTH_SHORT);
        toast.show();

    }
}
