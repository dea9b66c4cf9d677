/*
 * Pull-to-refresh container whose content is its first child other than the header. Once that
 * child can no longer scroll up, a further downward drag is intercepted and moves the child down
 * by half the finger distance. The drag reveals an XHeaderView placed behind the child at the top.
 * onInterceptTouchEvent only decides when to take the gesture, while onTouchEvent moves the offset
 * and sets the header state. On release the layout either animates to the header height and calls
 * onRefresh, or animates back to 0. While refreshing, touches pass to the child until the caller
 * calls setRefreshing(false).
 */
package com.common.android.library_common.util_common.view.xpull2refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * 下拉刷新容器：内容(第一个子 View，一般是列表)滚到顶部后继续下拉，内容跟着下移并露出提示条，
 * 拉过提示条高度松手即进入刷新状态并回调 OnRefreshListener.onRefresh()，setRefreshing(false) 后收起
 */
public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    // 手指移动距离与内容下移距离之比
    private static final float DRAG_RATE = 0.5f;

    /**
     * The header is added as child 0 and getTarget skips it, so the content must be another child.
     */
    private final XHeaderView mHeader;
    /**
     * The minimum downward travel before a move counts as a pull.
     */
    private final int mTouchSlop;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    /**
     * The Y where the pull starts; it is moved down by the slop once a drag begins, so the offset
     * grows from zero instead of jumping.
     */
    private float mInitialY;
    /**
     * The current downward shift of the content in pixels; 0 when collapsed.
     */
    private float mOffset;
    /**
     * Only one offset animation runs at a time; starting a new one cancels the old one.
     */
    private ValueAnimator mAnimator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new XHeaderView(context);
        mHeader.setVisibility(INVISIBLE);
        // 提示条在最底层，内容下移后露出来
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mHeader.contentHeight, Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * 显示或收起刷新状态(不回调 onRefresh)
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mBeingDragged = false;
        if (refreshing) {
            mHeader.setState(XHeaderView.STATE_REFRESHING);
            // The content settles exactly one header height down, so the whole header shows.
            animateOffsetTo(mHeader.contentHeight);
        } else {
            animateOffsetTo(0);
        }
    }

    private View getTarget() {
        // The first child that is not the header is the content; with no such child, pulling is
        // disabled.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader) {
                return child;
            }
        }
        return null;
    }

    private boolean canChildScrollUp() {
        View target = getTarget();
        // True while the content can still scroll toward its top, in which case the drag belongs
        // to the content.
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, the layout does not intercept, so the list keeps scrolling normally.
        if (!isEnabled() || mRefreshing || getTarget() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A pull starts only on a downward move beyond the slop with the content already
                // at its top; upward moves never start one.
                if (!mBeingDragged && !canChildScrollUp() && ev.getY() - mInitialY > mTouchSlop) {
                    mInitialY += mTouchSlop;
                    mBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        // Returning true hands the rest of the gesture to onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                // Claims the gesture when no child consumed the down event, so later moves still
                // arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged && !canChildScrollUp() && ev.getY() - mInitialY > mTouchSlop) {
                    mInitialY += mTouchSlop;
                    mBeingDragged = true;
                }
                if (mBeingDragged) {
                    // Half the finger travel past the start, never negative, e.g. 200px of travel
                    // gives a 100px offset.
                    float offset = Math.max(0, (ev.getY() - mInitialY) * DRAG_RATE);
                    // Capped at three header heights.
                    offset = Math.min(offset, mHeader.contentHeight * 3);
                    setOffset(offset);
                    // The header shows ready once the offset reaches its height, and normal below
                    // that.
                    mHeader.setState(offset >= mHeader.contentHeight ? XHeaderView.STATE_READY : XHeaderView.STATE_NORMAL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    // A release at or past the header height starts a refresh; otherwise the
                    // content springs back.
                    if (mOffset >= mHeader.contentHeight) {
                        // setRefreshing(true) sets the flag and starts the animation to the header
                        // height before the listener is called.
                        setRefreshing(true);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        animateOffsetTo(0);
                    }
                }
                return true;
        }
        // Other actions, such as extra pointers, are consumed as well.
        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // ListView 不支持嵌套滚动，它在开始滚动时的请求忽略掉，这样滚到顶部后还能继续下拉
        if (getTarget() instanceof AbsListView) {
            return;
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    private void setOffset(float offset) {
        mOffset = offset;
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(offset);
        }
        // The header sits one header height above the content's offset: hidden above the top at 0,
        // fully shown at contentHeight.
        mHeader.setTranslationY(offset - mHeader.contentHeight);
        // The header is invisible when collapsed so it is not drawn at all.
        mHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
    }

    private void animateOffsetTo(float end) {
        if (mAnimator != null) {
            // Cancel any running animation so two animations do not fight over the offset.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, end);
        // 200 ms from the current offset to the target.
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
                // Reset the header state once fully collapsed, unless a refresh has started in the
                // meantime.
                if (mOffset == 0 && !mRefreshing) {
                    mHeader.setState(XHeaderView.STATE_NORMAL);
                }
            }
        });
        mAnimator.start();
    }
}
