/*
 * A horizontal bar used as pull-to-refresh feedback, with an indeterminate spinner followed by a
 * hint text, both sized from the screen density. The owner drives it only through setState, which
 * maps the three state constants to spinner visibility and one of three hint strings.
 * contentHeight is the pull threshold the owning list compares against. For example, at density
 * 2.0 it is 100 px.
 */
package com.common.android.library_common.util_common.view.xpull2refresh;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.android.library_common.R;

/**
 * 下拉刷新提示条(PullRefreshLayout 和 XListView 共用)：转圈 + 提示文字
 */
class XHeaderView extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_REFRESHING = 2;

    // 提示条高度，下拉超过它松手才刷新
    final int contentHeight;
    private final ProgressBar mProgress;
    private final TextView mHint;
    /**
     * Starts at -1, which matches no state constant. This way the constructor's
     * setState(STATE_NORMAL) passes the equality check and actually sets the initial hint text.
     */
    private int mState = -1;

    XHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        contentHeight = (int) (50 * density);
        int size = (int) (20 * density);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = (int) (8 * density);
        addView(mProgress, lp);
        mHint = new TextView(context);
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHint.setTextColor(0xFF999999);
        addView(mHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_NORMAL);
    }

    void setState(int state) {
        if (state == mState) {
            return;
        }
        mState = state;
        // The spinner appears only while refreshing; the ready and normal states show text alone.
        mProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        if (state == STATE_READY) {
            mHint.setText(R.string.lib_xlv_header_ready);
        } else if (state == STATE_REFRESHING) {
            mHint.setText(R.string.lib_xlv_header_loading);
        } else {
            // Any value other than READY or REFRESHING, including NORMAL, falls back to the normal
            // hint.
            mHint.setText(R.string.lib_xlv_header_normal);
        }
    }
}
