/*
 * Shows and dismisses app dialogs through static state shared by the whole process: one slot holds
 * the current AlertDialog and another holds the current ProgressDialog. Every show method that
 * uses a slot first dismisses whatever that slot holds, then builds, stores and shows the new
 * dialog, so each slot tracks one dialog at a time. The alert and progress slots are separate, so
 * a loading indicator and an alert can be on screen together. showAlertDialog works differently:
 * it builds a CommomDialog, reports the choice to a MyOnClickListener as a string, and never
 * enters either slot.
 */
package com.selrorix.battery.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.selrorix.battery.R;

/**
 * 弹窗对话框
 */

public class DialogUtil {
    /**
     * The slot that the show methods fill; it keeps pointing at the last dialog even after that
     * dialog is dismissed.
     */
    private static AlertDialog alertDialog;
    public static boolean isShowing = false;

    /**
     * Returns the last alert built here, or null before any was built; the dialog returned may
     * already be closed.
     */
    public static AlertDialog getAlertDialog() {
        return alertDialog;

    }

    /**
     * Gives a default-themed builder to every AlertDialog helper in this class.
     */
    public static AlertDialog.Builder getAlertDialogBuilder(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
                new AlertDialog.Builder(context) : new AlertDialog.Builder(context);
    }

    public static void showAlertDialogWithItems(Context context, String[] items, DialogInterface.OnClickListener listener) {
        // Dismissing first matters because the field is about to be overwritten; otherwise the old
        // dialog would stay visible with no reference left for dismissAlertDialog to close it.
        dismissAlertDialog();
        AlertDialog.Builder builder = getAlertDialogBuilder(context)
                .setItems(items, listener);
        alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * The view goes in as the custom title rather than the body; the positive button forwards to
     * the caller's listener, and the negative button only closes through the shared slot.
     */
    public static void showAlertDialogWithView(Context context, View view, DialogInterface.OnClickListener listener) {
        dismissAlertDialog();
        AlertDialog.Builder builder = getAlertDialogBuilder(context)
                .setCustomTitle(view)
                .setPositiveButton(R.string.sure, listener)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissAlertDialog();
                    }
                });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * checkedItem is the index shown as preselected; the listener fires on each tap while the list
     * stays open, and the one button, though labelled with the confirm text, sits in the negative
     * position and only dismisses.
     */
    public static void showAlertDialogWithSingleItems(Context context, String[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        dismissAlertDialog();
        AlertDialog.Builder builder = getAlertDialogBuilder(context)
                .setSingleChoiceItems(items, checkedItem, listener)
                .setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissAlertDialog();
                    }
                });
        alertDialog = builder.create();
        alertDialog.show();
    }

    public interface MyOnClickListener {
        void OnItemClickListener(String str);
    }

    /**
     * The callback receives the fixed strings "确定" when confirmed and "取消" otherwise, so callers
     * must compare against exactly these; a null myOnClickListener throws on the first click.
     * Because this dialog is not stored in alertDialog, dismissAlertDialog cannot close it.
     */
    public static void showAlertDialog(Context context, final String title, final String content, final String sureText, final String cancelText, final MyOnClickListener myOnClickListener) {

        CommomDialog commomDialog = new CommomDialog(context, R.style.dialog, title, cancelText, content, sureText,
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            myOnClickListener.OnItemClickListener("确定");
                        } else {
                            myOnClickListener.OnItemClickListener("取消");
                        }
                    }
                });
        commomDialog.setTitle(title).show();
    }

    /**
     * A message dialog with only a confirm button that the user cannot get past any other way.
     */
    public static void showAlertDialogNoCancel(Context context, String message, DialogInterface.OnClickListener listener) {
        dismissAlertDialog();
        AlertDialog.Builder builder = getAlertDialogBuilder(context)
                .setMessage(message)
                .setPositiveButton(R.string.sure, listener);
        alertDialog = builder.create();
        // Blocking both the back key and outside touches leaves the confirm button as the only way
        // out, so the listener always runs before the dialog closes.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Does nothing when the slot is empty or already hidden. An IllegalArgumentException is caught
     * because dismiss can throw it once the dialog's window is no longer attached. The field is
     * not cleared, so a later call just sees the dialog as not showing.
     */
    public static void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            try {
                alertDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public static final int HAS_POSTIVE_BUTTON = 0;
    public static final int HAS_NEGATIVE_BUTTON = 1;

    /**
     * Public, so outside code can reach the current progress dialog directly; each show method
     * replaces it.
     */
    public static ProgressDialog progressDialog;

    /**
     * From API 11 the holo light theme is applied; older devices get the default.
     */
    private static ProgressDialog getProgressDialog(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
                new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT) : new ProgressDialog(context);
    }

    /**
     * Keeps the default cancel rules, so both the back key and outside touches close it. If the
     * context's window is gone, show throws BadTokenException, which is caught; the unshown dialog
     * then stays in the slot.
     */
    public static void showProgressDialog(Context context) {
        dismissProgressDialog();
        progressDialog = getProgressDialog(context);
        String message = context.getString(R.string.loading);
        progressDialog.setMessage(message);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public static void showProgressNoCanceledDialog(Context context) {
        dismissProgressDialog();
        progressDialog = getProgressDialog(context);
        // Only outside touches are blocked; setCancelable is not called, so the back key still
        // cancels.
        progressDialog.setCanceledOnTouchOutside(false);
        String message = context.getString(R.string.loading);
        progressDialog.setMessage(message);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the loading variant above, but shows the caller's text instead of the loading string
     * resource.
     */
    public static void showProgressNoCanceledDialog(Context context, String message) {
        dismissProgressDialog();
        progressDialog = getProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(message);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors dismissAlertDialog for the progress slot: it is a no-op when nothing is showing and
     * swallows the detached-window IllegalArgumentException.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

}
