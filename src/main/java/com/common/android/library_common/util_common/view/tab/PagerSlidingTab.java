/*
 * Horizontal scrolling tab strip bound to a ViewPager. setViewPager attaches one page listener and
 * builds one TextView tab per adapter page, and a tab click moves the pager. The listener feeds
 * scroll position and offset into the strip, which scrolls to keep the current tab in view. It
 * also redraws an underline interpolated between neighbouring tabs, while page selection recolors
 * the tabs. The tabs are weighted equally so they split the viewport width when they fit, and the
 * style setters reapply every tab's style through updateTabStyles.
 */
package com.common.android.library_common.util_common.view.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 与 ViewPager 绑定的标签栏：每页一个标签(标题取 PagerAdapter.getPageTitle)，点击标签切换页面，
 * 选中标签用选中颜色，下划线指示器跟随页面滑动。标签总宽不足时平分宽度
 */
public class PagerSlidingTab extends HorizontalScrollView {

    /**
     * Holds the tabs in adapter order, so child i is the tab for page i.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mPager;
    /**
     * Page count from the last rebuild; every child lookup is bounded by it.
     */
    private int mTabCount;
    /**
     * mCurrentPosition and mCurrentOffset are the left page and the fraction scrolled toward the
     * next page, taken from onPageScrolled; they position the underline.
     */
    private int mCurrentPosition;
    private float mCurrentOffset;
    /**
     * The tab drawn in the selected color; it changes on page selection, not during a drag.
     */
    private int mSelectedPosition;
    /**
     * The last scroll applied, used to skip repeated scrollTo calls with the same value.
     */
    private int mLastScrollX;

    private int mIndicatorHeight;
    private int mTabPadding;
    private int mTextSize;
    private int mTextColor = 0xFF666666;
    private int mSelectedTextColor = 0xFF666666;
    private Typeface mTypeface;
    private int mTypefaceStyle = Typeface.NORMAL;
    /**
     * How far a tab other than the first is scrolled in from the left edge, so part of the tab
     * before it stays in view.
     */
    private int mScrollOffset;

    /**
     * A single listener instance, so setViewPager can remove it from a previously bound pager.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentOffset = positionOffset;
            if (mTabCount > 0 && position < mTabCount) {
                View tab = mTabsContainer.getChildAt(position);
                // Scrolls by the drag fraction of the current tab's width, e.g. offset 0.5 on a
                // 200px tab scrolls 100px past its left edge.
                scrollToChild(position, (int) (positionOffset * (tab == null ? 0 : tab.getWidth())));
            }
            // Redraw so the underline follows the drag.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            mSelectedPosition = position;
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling settles, snap the strip to the current tab with no partial offset.
            if (state == ViewPager.SCROLL_STATE_IDLE && mPager != null) {
                scrollToChild(mPager.getCurrentItem(), 0);
            }
        }
    };

    public PagerSlidingTab(Context context) {
        this(context, null);
    }

    public PagerSlidingTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets the tab container stretch to the viewport width when the tabs are narrower.
        setFillViewport(true);
        // Needed because the underline is drawn in onDraw, which a ViewGroup skips by default.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mTabsContainer);

        float density = getResources().getDisplayMetrics().density;
        mIndicatorHeight = (int) (2 * density);
        mTabPadding = (int) (12 * density);
        mScrollOffset = (int) (52 * density);
        // 14sp converted to pixels; setTextSize later takes pixels directly.
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        mIndicatorPaint.setStyle(Paint.Style.FILL);
        mIndicatorPaint.setColor(0xFF666666);
    }

    /**
     * 绑定 ViewPager(需已设置 adapter)，按 adapter 生成标签
     */
    public void setViewPager(ViewPager pager) {
        // Detach from the previously bound pager so it no longer drives this strip.
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        pager.addOnPageChangeListener(mPageListener);
        // The pager's adapter is read immediately, so it must be set before this call.
        notifyDataSetChanged();
    }

    /**
     * 按 adapter 重新生成标签
     */
    public void notifyDataSetChanged() {
        // The rebuild starts from scratch: all old tabs are removed.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
        mTabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab.
            addTab(i, title == null ? "" : title);
        }
        // The selection and the underline start at the pager's current page.
        mSelectedPosition = mPager == null ? 0 : mPager.getCurrentItem();
        mCurrentPosition = mSelectedPosition;
        mCurrentOffset = 0;
        updateTabStyles();
        // Deferred with post so the new tabs have a chance to be laid out before their left edge
        // is read.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(mCurrentPosition, 0);
            }
        });
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPager != null) {
                    // A tab click moves the pager with animation; the page listener then updates
                    // colors and scroll.
                    mPager.setCurrentItem(position);
                }
            }
        });
        // Width 0 with weight 1 gives each tab an equal share of the container width.
        mTabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabCount; i++) {
            // Assumes every child is a TextView built by addTab.
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.setTypeface(mTypeface, mTypefaceStyle);
            tab.setTextColor(i == mSelectedPosition ? mSelectedTextColor : mTextColor);
        }
    }

    private void scrollToChild(int position, int offset) {
        // Out-of-range positions, including any position in an empty strip, do nothing.
        if (mTabCount == 0 || position >= mTabCount) {
            return;
        }
        View child = mTabsContainer.getChildAt(position);
        int newScrollX = child.getLeft() + offset;
        // Except at the very start, back off by mScrollOffset; e.g. a tab whose left edge is at
        // 300px, with 52dp at density 2 (104px), scrolls to 196.
        if (position > 0 || offset > 0) {
            newScrollX -= mScrollOffset;
        }
        if (newScrollX != mLastScrollX) {
            mLastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is underlined when there are no tabs or the position is out of range after a
        // rebuild.
        if (isInEditMode() || mTabCount == 0 || mCurrentPosition >= mTabCount) {
            return;
        }
        int height = getHeight();
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // 滑动中的下划线在当前标签和下一标签之间插值
        if (mCurrentOffset > 0f && mCurrentPosition < mTabCount - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            // A linear blend by offset, e.g. current left 0, next left 200 and offset 0.25 give a
            // left edge of 50.
            left = mCurrentOffset * next.getLeft() + (1f - mCurrentOffset) * left;
            right = mCurrentOffset * next.getRight() + (1f - mCurrentOffset) * right;
        }
        // The underline is mIndicatorHeight tall (2dp by default) along the bottom edge.
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
    }

    public void setTabSelectedTextColorResource(int resId) {
        // The resource id is resolved to a color now, and the selected tab is restyled at once.
        mSelectedTextColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    public void setIndicatorColorResource(int resId) {
        mIndicatorPaint.setColor(ContextCompat.getColor(getContext(), resId));
        invalidate();
    }

    public void setTypeface(Typeface typeface, int style) {
        mTypeface = typeface;
        mTypefaceStyle = style;
        updateTabStyles();
    }

    /**
     * @param textSizePx 文字大小(px)
     */
    public void setTextSize(int textSizePx) {
        // In pixels, not sp; convert before calling.
        mTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        mTextColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    /**
     * @param paddingPx 每个标签左右的内边距(px)
     */
    public void setTabPaddingLeftRight(int paddingPx) {
        mTabPadding = paddingPx;
        updateTabStyles();
    }
}
