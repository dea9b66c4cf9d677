/*
 * Fragment base with a main-looper handler and two helpers that look up the host activity and do
 * nothing when the fragment is detached.
 */
package com.common.android.library_common.util_ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：提供主线程 handler、关闭宿主页面、隐藏软键盘
 */
public class FG_Base extends Fragment {

    /**
     * 主线程 Handler
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 关闭宿主 Activity（Fragment 已脱离时什么也不做）
     */
    protected void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 隐藏软键盘：优先取当前焦点所在窗口，没有焦点时取本 Fragment 的视图
     */
    protected void hideKeyboard() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Example: with no focused view and no fragment view created yet, the token stays null and
        // no hide request is made.
        IBinder token = null;
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            token = focus.getWindowToken();
        } else if (getView() != null) {
            token = getView().getWindowToken();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && token != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }
}
