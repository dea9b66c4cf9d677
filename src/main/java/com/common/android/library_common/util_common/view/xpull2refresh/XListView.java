/*
 * A ListView with an optional in-list pull header and a load-more footer. Touch moves grow a
 * zero-height header container, and on release it either animates to the threshold height and
 * calls onRefresh, or collapses. The footer's look and clickability are recomputed by updateFooter
 * after adapter data changes, flag changes and loadFinish. startLoadMore is the single gate to
 * onLoadMore and is reached by a footer click or, with auto-load on, by onScroll. The mPullLoading
 * and mPullRefreshing flags block new loads until loadFinish clears them.
 */
package com.common.android.library_common.util_common.view.xpull2refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.android.library_common.R;

/**
 * 可下拉刷新、上拉加载更多的 ListView。
 * 底部"加载更多"条：点击它，或开启自动加载后滚动到它时，回调 IXListViewListener.onLoadMore()，
 * 直到 loadFinish() 前不会重复回调；setNoMoreData(true) 后显示"没有更多"并不再加载。
 * 列表自带的下拉刷新默认关闭(setPullRefreshEnable)，一般由外层 PullRefreshLayout 负责刷新
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * onRefresh comes only from releasing the in-list header past its threshold; onLoadMore comes
     * only from startLoadMore.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    // 手指移动距离与下拉提示条高度变化之比
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListener;
    private PullRefreshLayout mPullRefreshLayout;

    // 列表自带的下拉刷新
    private final FrameLayout mHeaderContainer;
    private final XHeaderView mHeaderView;
    private boolean mEnablePullRefresh = false;
    private boolean mHeaderAdded = false;
    private boolean mPullRefreshing = false;
    /**
     * -1 means there is no baseline yet. It is set on ACTION_DOWN and cleared on ACTION_UP or
     * ACTION_CANCEL.
     */
    private float mLastY = -1;
    private ValueAnimator mHeaderAnimator;

    // 底部加载更多
    private final LinearLayout mFooterContent;
    private final ProgressBar mFooterProgress;
    private final TextView mFooterHint;
    private boolean mEnablePullLoad = false;
    private boolean mAutoLoad = false;
    private boolean mPullLoading = false;
    private boolean mNoMoreData = false;

    private ListAdapter mAdapter;
    /**
     * Keeps the footer in step with the adapter. For example, when the data becomes empty, the
     * footer content is hidden.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateFooter();
        }

        @Override
        public void onInvalidated() {
            updateFooter();
        }
    };

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;

        mHeaderView = new XHeaderView(context);
        mHeaderContainer = new FrameLayout(context);
        mHeaderContainer.addView(mHeaderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mHeaderView.contentHeight, Gravity.BOTTOM));
        // Zero height keeps the header invisible until the user pulls.
        mHeaderContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        FrameLayout footer = new FrameLayout(context);
        mFooterContent = new LinearLayout(context);
        mFooterContent.setOrientation(LinearLayout.HORIZONTAL);
        mFooterContent.setGravity(Gravity.CENTER);
        int size = (int) (20 * density);
        mFooterProgress = new ProgressBar(context);
        mFooterProgress.setIndeterminate(true);
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(size, size);
        plp.rightMargin = (int) (8 * density);
        mFooterContent.addView(mFooterProgress, plp);
        mFooterHint = new TextView(context);
        mFooterHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mFooterHint.setTextColor(0xFF999999);
        mFooterContent.addView(mFooterHint);
        footer.addView(mFooterContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer is added once, with no data and not selectable. updateFooter only toggles the
        // inner mFooterContent, so the footer row stays counted in totalItemCount.
        addFooterView(footer, null, false);

        // The list listens to its own scrolling. A later setOnScrollListener call by a caller
        // replaces this listener, which stops auto-load.
        super.setOnScrollListener(this);
        updateFooter();
    }

    /**
     * Moves the observer from the old adapter to the new one, so only the current adapter drives
     * the footer. A null adapter counts as 0 items, which hides the footer.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataObserver);
        }
        super.setAdapter(adapter);
        updateFooter();
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /**
     * 外层的下拉刷新容器：它在刷新时不触发加载更多
     */
    public void setPullRefreshLayout(PullRefreshLayout layout) {
        mPullRefreshLayout = layout;
    }

    /**
     * 列表自带的下拉刷新开关
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // mHeaderAdded keeps the header from being added twice.
        if (enable && !mHeaderAdded) {
            addHeaderView(mHeaderContainer, null, false);
            mHeaderAdded = true;
        } else if (!enable && mHeaderAdded) {
            removeHeaderView(mHeaderContainer);
            mHeaderAdded = false;
            // Clearing the refresh flag before setHeaderHeight(0) lets that call reset the header
            // to the normal state, so re-enabling starts closed.
            mPullRefreshing = false;
            setHeaderHeight(0);
        }
    }

    /**
     * 加载更多开关(关闭时隐藏底部条)
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            // Disabling drops any in-progress load, so the footer is clickable again after
            // re-enabling.
            mPullLoading = false;
        }
        updateFooter();
    }

    /**
     * 滚动到底部时是否自动加载更多
     */
    public void setAutoLoadEnable(boolean enable) {
        mAutoLoad = enable;
    }

    /**
     * 是否已没有更多数据：为 true 时底部显示"没有更多"，不再加载
     */
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        // setNoMoreData(false) leaves mPullLoading as it is.
        if (noMoreData) {
            mPullLoading = false;
        }
        updateFooter();
    }

    /**
     * 本次刷新或加载结束
     */
    public void loadFinish() {
        mPullLoading = false;
        if (mPullRefreshing) {
            mPullRefreshing = false;
            animateHeaderTo(0);
        }
        updateFooter();
    }

    private int getDataCount() {
        // The adapter's own count excludes the header and footer views.
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private void startLoadMore() {
        // Nothing happens while disabled, already loading, out of data, refreshing in-list or with
        // an empty adapter. For example, with 0 items, a footer click does nothing.
        if (!mEnablePullLoad || mPullLoading || mNoMoreData || mPullRefreshing || getDataCount() == 0) {
            return;
        }
        if (mPullRefreshLayout != null && mPullRefreshLayout.isRefreshing()) {
            return;
        }
        // The flag is set before the listener runs, so repeated onScroll calls made during the
        // callback return early.
        mPullLoading = true;
        updateFooter();
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    // 底部条：没有数据或关闭加载时隐藏；否则显示 加载中 / 没有更多 / 点击加载更多
    private void updateFooter() {
        if (!mEnablePullLoad || getDataCount() == 0) {
            mFooterContent.setVisibility(GONE);
            return;
        }
        mFooterContent.setVisibility(VISIBLE);
        mFooterProgress.setVisibility(mPullLoading ? VISIBLE : GONE);
        if (mPullLoading) {
            mFooterHint.setText(R.string.lib_xlv_footer_loading);
        } else if (mNoMoreData) {
            mFooterHint.setText(R.string.lib_xlv_footer_no_more);
        } else {
            mFooterHint.setText(R.string.lib_xlv_footer_normal);
        }
        // Clickable only in the "tap to load" state; startLoadMore still re-checks all conditions.
        mFooterContent.setClickable(!mPullLoading && !mNoMoreData);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 底部条露出来时自动加载
        if (mAutoLoad && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnablePullRefresh) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no recorded DOWN takes its baseline here, giving deltaY 0 for this
                // event.
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int height = getHeaderHeight();
                // The header changes only at the top of the list and outside a refresh. Upward
                // moves shrink a header that is already open, but never open a closed one.
                if (!mPullRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
                    // Example: height 40 and deltaY +36 give 40 + 36/1.8 = 60. The result is
                    // clamped at 0.
                    setHeaderHeight((int) Math.max(0, height + deltaY / OFFSET_RADIO));
                    mHeaderView.setState(getHeaderHeight() > mHeaderView.contentHeight
                            ? XHeaderView.STATE_READY : XHeaderView.STATE_NORMAL);
                    // setSelection(0) keeps the list pinned to the top while the header resizes.
                    // Returning true keeps the list from scrolling with the same move.
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (!mPullRefreshing && getHeaderHeight() > 0) {
                    // Only ACTION_UP past the threshold refreshes, animating back to contentHeight
                    // so the spinner stays visible. CANCEL, or release below the threshold, just
                    // collapses.
                    if (getHeaderHeight() > mHeaderView.contentHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        mPullRefreshing = true;
                        mHeaderView.setState(XHeaderView.STATE_REFRESHING);
                        animateHeaderTo(mHeaderView.contentHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        animateHeaderTo(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int getHeaderHeight() {
        // The layout-params height is the single record of the pull distance.
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
        // Reaching 0 outside a refresh resets the hint; during a refresh the REFRESHING state is
        // kept.
        if (height == 0 && !mPullRefreshing) {
            mHeaderView.setState(XHeaderView.STATE_NORMAL);
        }
    }

    private void animateHeaderTo(int end) {
        if (mHeaderAnimator != null) {
            // Cancelling the previous animator keeps two animations from writing the height at
            // once.
            mHeaderAnimator.cancel();
        }
        mHeaderAnimator = ValueAnimator.ofInt(getHeaderHeight(), end);
        mHeaderAnimator.setDuration(200);
        mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through setHeaderHeight, so ending at 0 also resets the header
                // state.
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        mHeaderAnimator.start();
    }
}
