package com.dalrerel.suporairclear.common.ui;

import android.view.View;

/**
 * Note: find by id
 */
public class ViewFinder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View container, int id) {
        // The cast is unchecked, so a wrong expected type fails with ClassCastException at the
        // caller's assignment.
        return (T) container.findViewById(id);
    }
}
