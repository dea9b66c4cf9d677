package com.common.android.library_common.util_ui;

/**
 * 权限申请结果回调：宿主 Activity 收到 onRequestPermissionsResult 后转发给注册的 Fragment
 */
public interface OnActivityForPermissionListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
