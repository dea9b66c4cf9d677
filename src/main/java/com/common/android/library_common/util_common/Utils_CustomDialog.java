/*
 * Builds NiftyDialogBuilder dialogs styled from one shared static configuration. getInstance makes
 * a new object each time, holding the given Context, which is used both to create the dialog and
 * to resolve color resources. Calling init on any instance replaces the shared configuration for
 * all later dialogs.
 */
package com.common.android.library_common.util_common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.common.android.library_custom_dialog.NiftyDialogBuilder;

/**
 * 创建自定义对话框。外观配置（init）全局保存一份；对话框用每次 getInstance 传入的 Context 创建，
 * 所以显示对话框时要传 Activity。
 */
public class Utils_CustomDialog {

    /**
     * Null until init is called; until then createDialog falls back to the Builder defaults.
     */
    private static Utils_CustomDialogConfig sConfig;

    private final Context mContext;

    private Utils_CustomDialog(Context context) {
        mContext = context;
    }

    public static Utils_CustomDialog getInstance(Context context) {
        return new Utils_CustomDialog(context);
    }

    /**
     * 设置全局外观配置（一般在 Application 中调用一次）
     */
    public void init(Utils_CustomDialogConfig config) {
        sConfig = config;
    }

    /**
     * @param title        标题，空则不显示标题栏
     * @param alertIcon    标题图标：null 不显示，true 用配置的警告图标，false 用配置的提示图标
     * @param message      消息，空则不显示
     * @param button1Text  按钮1文字，空则不显示
     * @param button2Text  按钮2文字，空则不显示
     * @param customView   自定义内容，可为 null
     * @param button1Click 按钮1点击，null 时点击只关闭对话框
     * @param button2Click 按钮2点击，null 时点击只关闭对话框
     * @return 未显示的对话框，由调用方 show / dismiss
     */
    public NiftyDialogBuilder createDialog(String title, Boolean alertIcon, String message,
                                           String button1Text, String button2Text, View customView,
                                           View.OnClickListener button1Click, View.OnClickListener button2Click) {
        // The default config is rebuilt on every call and is never stored in sConfig.
        Utils_CustomDialogConfig config = sConfig != null ? sConfig : new Utils_CustomDialogConfig.Builder(mContext).build();

        NiftyDialogBuilder dialog = new NiftyDialogBuilder(mContext);
        // The config stores resource ids, so each one is resolved to a color through mContext
        // here.
        dialog.withDialogColor(ContextCompat.getColor(mContext, config.getDialogColorResId()))
                .withTitleColor(ContextCompat.getColor(mContext, config.getTitleColorResId()))
                .withMessageColor(ContextCompat.getColor(mContext, config.getMessageColorResId()))
                .withDividerColor(ContextCompat.getColor(mContext, config.getDividerColorResId()))
                .withTitle(title)
                .withMessage(message)
                .withButton1Text(button1Text)
                .withButton2Text(button2Text)
                .setCustomView(customView)
                .setButton1Click(button1Click)
                .setButton2Click(button2Click);
        // The icon is set only when there is a title to carry it; for example, alertIcon true with
        // an empty title shows no icon.
        if (alertIcon != null && !TextUtils.isEmpty(title)) {
            dialog.withIcon(alertIcon ? config.getIconAlertResId() : config.getIconInfoResId());
        }
        return dialog;
    }
}
