/*
 * Holds a device row's logo, name and detail views, kept in the row's tag.
 */
package com.dalrerel.suporairclear.common.ui;

import android.widget.ImageView;
import android.widget.TextView;

class DeviceItemHolder {

    ImageView iconView;
    TextView nameView;
    TextView detailView;

    DeviceItemHolder() {

    }
}
