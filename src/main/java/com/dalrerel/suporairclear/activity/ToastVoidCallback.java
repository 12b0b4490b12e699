package com.dalrerel.suporairclear.activity;

import android.widget.Toast;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.dalrerel.suporairclear.R;

/**
 * Reports the outcome of an add request with a toast. On failure it also calls delete on the
 * parent's target, so a failed add is removed locally.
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
        owner.parent.activity.delete(owner.parent.target);
    }

    @Override
    public void success() {

        String s  = owner.parent.activity.getString(R.string.add_success);
        Toast toast = Toast.makeText(owner.parent.activity, s,
                Toast.LENGTH_SHORT);
        toast.show();

    }
}
