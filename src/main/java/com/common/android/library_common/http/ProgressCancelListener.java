/*
 * Single-method callback; each implementer decides what a cancelled progress dialog stops.
 */
package com.common.android.library_common.http;

/**
 * 进度框被取消时的回调(返回键关闭进度框时调用, 订阅者据此取消订阅)
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
