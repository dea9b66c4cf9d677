/*
 * Shows one short toast at a time through a shared static Toast. show runs only on the main
 * thread, either called directly or posted to the main looper, so mToast is only touched there.
 */
package com.common.android.library_common.util_common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.android.library_common.application.SApplication;

/**
 * 短提示。新提示会取消还在显示的上一条；子线程调用时转到主线程显示。
 */
public class ToastUtil {

    private static Toast mToast;

    public static void toast(Context context, String msg) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps the static Toast from holding an Activity;
        // SApplication.getContext() covers a null argument.
        final Context ctx = context != null ? context.getApplicationContext() : SApplication.getContext();
        if (ctx == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(ctx, msg);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(ctx, msg);
                }
            });
        }
    }

    public static void toast(Context context, int resId) {
        Context ctx = context != null ? context : SApplication.getContext();
        if (ctx == null) {
            return;
        }
        // The string is resolved with ctx, and the String overload then switches to the
        // application context; an unknown resId throws Resources.NotFoundException.
        toast(ctx, ctx.getResources().getString(resId));
    }

    private static void show(Context context, String msg) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
