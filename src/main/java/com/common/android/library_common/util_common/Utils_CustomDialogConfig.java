/*
 * Immutable set of icon and color resource ids for Utils_CustomDialog. The Builder starts from
 * platform defaults: alert and info dialog icons, a white background, black text and a dark gray
 * divider. Each setter returns the Builder for chaining, and build copies the current values into
 * a new config.
 */
package com.common.android.library_common.util_common;

import android.content.Context;

/**
 * Utils_CustomDialog 的外观配置（图标与颜色均为资源 id），用 Builder 创建
 */
public class Utils_CustomDialogConfig {

    private final int iconAlertResId;
    private final int iconInfoResId;
    private final int dialogColorResId;
    private final int titleColorResId;
    private final int messageColorResId;
    private final int dividerColorResId;

    /**
     * Fields are copied, so changing the Builder after build does not change configs already made,
     * and one Builder can make several configs.
     */
    private Utils_CustomDialogConfig(Builder builder) {
        this.iconAlertResId = builder.iconAlertResId;
        this.iconInfoResId = builder.iconInfoResId;
        this.dialogColorResId = builder.dialogColorResId;
        this.titleColorResId = builder.titleColorResId;
        this.messageColorResId = builder.messageColorResId;
        this.dividerColorResId = builder.dividerColorResId;
    }

    public int getIconAlertResId() {
        return iconAlertResId;
    }

    public int getIconInfoResId() {
        return iconInfoResId;
    }

    public int getDialogColorResId() {
        return dialogColorResId;
    }

    public int getTitleColorResId() {
        return titleColorResId;
    }

    public int getMessageColorResId() {
        return messageColorResId;
    }

    public int getDividerColorResId() {
        return dividerColorResId;
    }

    public static class Builder {
        /**
         * Because these defaults are platform resources, a config works without any resources from
         * the app itself.
         */
        private int iconAlertResId = android.R.drawable.ic_dialog_alert;
        private int iconInfoResId = android.R.drawable.ic_dialog_info;
        private int dialogColorResId = android.R.color.white;
        private int titleColorResId = android.R.color.black;
        private int messageColorResId = android.R.color.black;
        private int dividerColorResId = android.R.color.darker_gray;

        public Builder(Context context) {
        }

        public Builder setIconAlertResId(int iconAlertResId) {
            this.iconAlertResId = iconAlertResId;
            return this;
        }

        public Builder setIconInfoResId(int iconInfoResId) {
            this.iconInfoResId = iconInfoResId;
            return this;
        }

        /**
         * Color values must be resource ids, not color ints, because createDialog passes them to
         * ContextCompat.getColor, which throws Resources.NotFoundException for an unknown id.
         */
        public Builder setDialogColorResId(int dialogColorResId) {
            this.dialogColorResId = dialogColorResId;
            return this;
        }

        public Builder setTitleColorResId(int titleColorResId) {
            this.titleColorResId = titleColorResId;
            return this;
        }

        public Builder setMessageColorResId(int messageColorResId) {
            this.messageColorResId = messageColorResId;
            return this;
        }

        public Builder setDiviverColorResId(int dividerColorResId) {
            this.dividerColorResId = dividerColorResId;
            return this;
        }

        public Utils_CustomDialogConfig build() {
            return new Utils_CustomDialogConfig(this);
        }
    }
}
