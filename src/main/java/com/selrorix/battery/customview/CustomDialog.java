/*
 * A Dialog whose constructor sets the given view as its content, then moves the window by gravity
 * and a horizontal x offset.
 */
package com.selrorix.battery.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 以给定视图为内容的对话框，按 gravity 放置，x 为窗口水平偏移（像素）。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId, View contentView, int gravity, int x) {
        super(context, themeResId);
        setContentView(contentView);
        Window window = getWindow();
        // The existing attributes are edited and written back, so the other values the theme set
        // are kept.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.x = x;
        window.setAttributes(params);
    }
}
