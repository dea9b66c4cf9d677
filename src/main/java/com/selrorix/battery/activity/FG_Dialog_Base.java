/*
 * Base for bottom-sheet style dialog fragments. A subclass supplies dialogView, and onCreateDialog
 * wraps it in a title-less Dialog that is pinned to the bottom, fills the width and animates in.
 * The transport flag chooses between two themes, and onResume sets full width and content height
 * again each time the dialog resumes.
 */
package com.selrorix.battery.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.common.android.library_custom_dialog.NiftyDialogBuilder;
import com.selrorix.battery.R;

public abstract class FG_Dialog_Base extends DialogFragment{
    private NiftyDialogBuilder dialog;
    /**
     * Read in onCreateDialog, so it must be set before the dialog is created.
     */
    protected boolean transport;


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), transport ? R.style.TransparentDialog : R.style.BottomTransparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView());
        // A tap outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);

        return dialog;
    }

    protected abstract View dialogView();

    @Override
    public void onResume() {
        // Width fills the screen while height follows the content, and this is applied again on
        // every resume.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);

        super.onResume();
    }
}
