/*
 * Validates the phone number after every edit, writes the trimmed text into
 * ShareToTelActivity.telephone, and sets the share button's enabled state and background from the
 * result.
 */
package com.dalrerel.suporairclear.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalrerel.suporairclear.R;
import com.tordalor.loginmode.utils.InputValidator;

/**
 * Keeps telephone in step with the input; the share button works only for a valid phone number.
 */
class PhoneTextWatcher implements TextWatcher {

    final ShareToTelActivity activity;

    PhoneTextWatcher(ShareToTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed before it is validated, so leading or trailing spaces don't make an
        // otherwise valid number fail, and the stored value is the trimmed one.
        activity.telephone = s.toString().trim();
        boolean valid = InputValidator.isValidPhone(activity.telephone);
        activity.shareButton.setEnabled(valid);
        activity.shareButton.setBackgroundResource(valid ? R.drawable.btn_bg : R.drawable.btn_bg_gray);
    }
}
