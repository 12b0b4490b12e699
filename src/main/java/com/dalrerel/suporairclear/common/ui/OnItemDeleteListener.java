/*
 * Callback receiving the list position of a row whose delete control was tapped.
 */
package com.dalrerel.suporairclear.common.ui;

/**
 * Note: 自定义删除事件
 */

public interface OnItemDeleteListener {
    void onDelete(int position);
}
