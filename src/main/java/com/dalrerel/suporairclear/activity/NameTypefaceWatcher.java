/*
 * After every edit, picks the name input's typeface from two AppConstant faces: one while the
 * input is empty, the other once it holds text.
 */
package com.dalrerel.suporairclear.activity;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;

import com.dalrerel.suporairclear.config.AppConstant;

class NameTypefaceWatcher implements TextWatcher{

    final ModifyNameActivity activity;
    NameTypefaceWatcher(ModifyNameActivity activity) {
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
        Typeface typeface;
        try {
            if (activity.nameInput.getText().toString().isEmpty()){
                typeface = AppConstant.ubuntuLight;
            } else {
                typeface = AppConstant.ubuntuMedium;
            }
            // The typeface is reapplied on every edit, even when emptiness has not changed; if
            // anything throws, the input keeps its previous typeface.
            activity.nameInput.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
