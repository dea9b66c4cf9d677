package com.common.android.library_common.util_ui;

import android.content.Intent;

/**
 * Activity 结果回调：宿主 Activity 收到 onActivityResult 后转发给注册的 Fragment
 * （用于由 Activity 直接发起的 startActivityForResult）
 */
public interface OnActivityForResultListener {
    void activityForResultHandler(int requestCode, int resultCode, Intent data);
}
