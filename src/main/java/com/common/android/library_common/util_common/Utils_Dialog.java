/*
 * Keeps one tracked progress dialog in a static field, so showing a new dialog first dismisses the
 * previous one. Both public methods re-post themselves to the main thread when called from another
 * thread. The cancel listener clears the field only if it still points at its own dialog, so a
 * late cancel of an old dialog cannot untrack a newer one. A dismiss called from a background
 * thread runs later, on the main looper.
 */
package com.common.android.library_common.util_common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.common.android.library_common.http.ProgressCancelListener;

/**
 * 全局唯一的加载中对话框。再次显示会先关掉上一个；按返回键取消时通知 ProgressCancelListener。
 */
public class Utils_Dialog {

    /**
     * The dialog currently shown, or null; it is read and written only on the main thread, because
     * both public methods hop there first.
     */
    private static ProgressDialog sDialog;

    public static void showProgressDialog(Context context) {
        showProgressDialog(context, null);
    }

    public static void showProgressDialog(final Context context, final ProgressCancelListener listener) {
        // Off the main thread, the same call is posted to the main looper and this call returns at
        // once, so the dialog appears asynchronously.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog(context, listener);
                }
            });
            return;
        }
        // The earlier dialog is dismissed before the context check, so even a call with a
        // non-Activity or finishing context leaves no dialog showing.
        dismessProgressDialog();
        // 对话框需要依附在未关闭的 Activity 上
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Clear the static reference only while it still points at this dialog; a newer
                // dialog shown since then must stay tracked.
                if (sDialog == dialog) {
                    sDialog = null;
                }
                if (listener != null) {
                    listener.onCancelProgress();
                }
            }
        });
        try {
            dialog.show();
            // Stored only after show() succeeds; if show() throws, sDialog stays null from the
            // dismiss above.
            sDialog = dialog;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static void dismessProgressDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismessProgressDialog();
                }
            });
            return;
        }
        // Take and clear the reference first, so the static field is null even if dismiss()
        // throws.
        ProgressDialog dialog = sDialog;
        sDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 所在的 Activity 已经销毁
                e.printStackTrace();
            }
        }
    }
}
