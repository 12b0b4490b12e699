/*
 * Holds a user row's avatar, name and delete-control views, kept in the row's tag.
 */
package com.dalrerel.suporairclear.common.ui;

import android.widget.ImageView;
import android.widget.TextView;

class UserItemHolder {

    ImageView iconView;
    TextView nameView;
    TextView detailView;

    UserItemHolder() {

    }
}
