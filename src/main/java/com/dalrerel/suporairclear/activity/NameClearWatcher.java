/*
 * Keeps the form in step with the name input after every edit. An empty input hides the clear
 * button, greys the confirm button and sets submitEnabled false. Any text shows the clear button,
 * restores the normal background and allows submitting.
 */
package com.dalrerel.suporairclear.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dalrerel.suporairclear.R;

class NameClearWatcher implements TextWatcher{

    final ModifyNameActivity activity;
    NameClearWatcher(ModifyNameActivity activity) {
        this.activity  = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Only emptiness is tested, so a name made only of spaces still counts as text and
            // enables submitting.
            if (activity.nameInput.getText().toString().isEmpty()) {
                activity.clearButton.setVisibility(View.GONE);
                activity.confirmButton.setBackgroundResource(R.drawable.btn_bg_gray);
                activity.submitEnabled = false;

            } else {
                activity.clearButton.setVisibility(View.VISIBLE);
                activity.confirmButton.setBackgroundResource(R.drawable.btn_bg);
                activity.submitEnabled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
