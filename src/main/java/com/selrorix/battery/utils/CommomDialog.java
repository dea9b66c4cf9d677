/*
 * Builds a two-button confirm dialog from a layout and fills in the title, content and button
 * texts. Either button calls the listener with whether confirm was tapped, then dismisses the
 * dialog.
 */
package com.selrorix.battery.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selrorix.battery.R;

/**
 * 带标题、内容和取消/确定两个按钮的对话框。点任一按钮先回调 OnCloseListener
 * （确定为 true，取消为 false），再关闭对话框。
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private TextView tv_title;
    private OnCloseListener listener;

    /**
     * cancelText、sureText 为空时按钮显示“取消”、“确定”
     */
    public CommomDialog(Context context, int themeResId, String title, String cancelText,
                        String content, String sureText, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        setContentView(R.layout.app_commom_dialog);
        tv_title = findViewById(R.id.app_commom_title);
        TextView tv_content = findViewById(R.id.app_commom_content);
        TextView tv_cancel = findViewById(R.id.app_commom_cancel);
        TextView tv_sure = findViewById(R.id.app_commom_sure);

        // This must run after tv_title is found above. It hides the title view when the title is
        // empty or null.
        setTitle(title);
        tv_content.setText(content);
        if (!TextUtils.isEmpty(cancelText)) tv_cancel.setText(cancelText);
        if (!TextUtils.isEmpty(sureText)) tv_sure.setText(sureText);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    /**
     * 设置标题，空标题时不显示标题栏
     */
    public CommomDialog setTitle(String title) {
        // A String argument selects this overload over Dialog.setTitle(CharSequence), so the
        // layout's own title view is set. Returning this allows chained calls.
        tv_title.setText(title);
        tv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, and it runs for any tapped view that is not the
        // confirm button, with false. The dialog is dismissed even when no listener is set.
        if (listener != null) {
            listener.onClick(this, v.getId() == R.id.app_commom_sure);
        }
        dismiss();
    }
}
