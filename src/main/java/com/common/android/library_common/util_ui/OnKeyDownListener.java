package com.common.android.library_common.util_ui;

import android.view.KeyEvent;

/**
 * 按键回调：宿主 Activity 把返回键交给注册的 Fragment 处理
 */
public interface OnKeyDownListener {
    void onKeyDown(int keyCode, KeyEvent event);
}
