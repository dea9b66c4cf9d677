/*
 * Shows a list of BaseSliderView pages in a ViewPager that it creates itself, with a page
 * indicator laid over the pager, and can flip pages on a timer. For looping, the adapter reports
 * the real page count times LOOP_TIMES and the pager starts in the middle. Every pager item is
 * mapped back with a modulo of the real count, both when building a page and when telling the
 * PageIndicator where it is. A page-change listener forwards scroll progress to the indicator.
 * When scrolling stops, the listener jumps back to the middle if the pager has come within one
 * round of either end. Auto-scroll is a Runnable posted on the main-thread Handler; attach, detach
 * and, when enabled, touches stop or restart it.
 */
package com.common.android.library_autoscrollview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.android.library_autoscrollview.indicator.AnimLineIndicator;
import com.common.android.library_autoscrollview.indicator.CircleIndicator;
import com.common.android.library_autoscrollview.indicator.PageIndicator;
import com.common.android.library_autoscrollview.slideview.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播控件：内部一个 ViewPager 显示 BaseSliderView，可无限循环，按间隔自动翻页，
 * 指示器(圆点或线条)放在 IndicatorPosition 指定的位置
 */
public class InfiniteIndicatorLayout extends RelativeLayout {

    /**
     * 指示器位置
     */
    public enum IndicatorPosition {
        Center_Bottom, Right_Bottom, Left_Bottom, Center, Center_Top, Left_Top, Right_Top
    }

    /**
     * 指示器样式：Default 圆点随滑动移动，CircleNew 圆点直接跳页，AnimLine 线条
     */
    public enum IndicatorType {
        Default, CircleNew, AnimLine
    }

    // 无限循环时 ViewPager 的页数为 真实页数 * LOOP_TIMES，从中间开始
    private static final int LOOP_TIMES = 300;
    /**
     * Default page interval in milliseconds.
     */
    public static final int DEFAULT_INTERVAL = 4000;

    /**
     * The real pages in order; its size is the real count that every modulo divides by.
     */
    private final List<BaseSliderView> mSliders = new ArrayList<BaseSliderView>();
    /**
     * Bound to the main looper, so the scroll runnable always changes the pager on the UI thread
     * whichever thread starts it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ViewPager mViewPager;
    private SliderAdapter mAdapter;
    private View mIndicatorView;
    private IndicatorType mIndicatorType;
    private boolean mInfinite = true;
    private boolean mAutoScroll;
    private boolean mStopScrollWhenTouch = true;
    /**
     * True only while a touch has stopped an active auto-scroll, so lifting the finger restarts
     * only what the touch paused.
     */
    private boolean mPausedByTouch;
    private int mInterval = DEFAULT_INTERVAL;

    /**
     * The runnable reposts itself after every step, so a single post keeps it running until
     * removeCallbacks. With one page or none it only waits. In looping mode the end is normally
     * not reached, because recenter pulls the pager back to the middle once it is idle within one
     * round of the end.
     */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter.getCount();
            if (count > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                if (next >= count) {
                    // 非循环模式到最后一页后回到第一页
                    mViewPager.setCurrentItem(0, false);
                } else {
                    mViewPager.setCurrentItem(next, true);
                }
            }
            mHandler.postDelayed(this, mInterval);
        }
    };

    public InfiniteIndicatorLayout(Context context) {
        this(IndicatorType.Default, context);
    }

    public InfiniteIndicatorLayout(IndicatorType type, Context context) {
        super(context);
        init(type);
    }

    public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfiniteIndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(IndicatorType.Default);
    }

    /**
     * The indicator is added after the pager, so it draws on top of the pages; a null type falls
     * back to Default.
     */
    private void init(IndicatorType type) {
        mIndicatorType = type == null ? IndicatorType.Default : type;
        mViewPager = new ViewPager(getContext());
        mViewPager.setId(View.generateViewId());
        mAdapter = new SliderAdapter();
        mViewPager.setAdapter(mAdapter);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (mIndicatorType == IndicatorType.AnimLine) {
            mIndicatorView = new AnimLineIndicator(getContext());
        } else {
            CircleIndicator circle = new CircleIndicator(getContext());
            // CircleNew turns on snap, so the dot jumps from page to page; Default lets the dot
            // slide.
            circle.setSnap(mIndicatorType == IndicatorType.CircleNew);
            mIndicatorView = circle;
        }
        addView(mIndicatorView);
        // Puts the indicator at the bottom centre; call setIndicatorPosition again to move it.
        setIndicatorPosition(IndicatorPosition.Center_Bottom);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int real = getRealCount();
                if (real > 0) {
                    // Maps the pager item to a real page. For example, with 3 pages, item 452 =
                    // 3*150+2 is reported as page 2.
                    getPagerIndicator().onPageScrolled(position % real, positionOffset);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Recentering waits for the idle state, so the jump never cuts into a running
                    // page animation.
                    recenter();
                }
            }
        });
    }

    /**
     * 设置指示器位置
     */
    public void setIndicatorPosition(IndicatorPosition position) {
        // The margin is 8dp, so density 2 gives 16 px on every side. Each call builds new layout
        // params, so rules from an earlier position don't accumulate.
        float density = getResources().getDisplayMetrics().density;
        int margin = (int) (8 * density);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, margin, margin, margin);
        switch (position) {
            case Right_Bottom:
                lp.addRule(ALIGN_PARENT_BOTTOM);
                lp.addRule(ALIGN_PARENT_RIGHT);
                break;
            case Left_Bottom:
                lp.addRule(ALIGN_PARENT_BOTTOM);
                lp.addRule(ALIGN_PARENT_LEFT);
                break;
            case Center:
                lp.addRule(CENTER_IN_PARENT);
                break;
            case Center_Top:
                lp.addRule(ALIGN_PARENT_TOP);
                lp.addRule(CENTER_HORIZONTAL);
                break;
            case Left_Top:
                lp.addRule(ALIGN_PARENT_TOP);
                lp.addRule(ALIGN_PARENT_LEFT);
                break;
            case Right_Top:
                lp.addRule(ALIGN_PARENT_TOP);
                lp.addRule(ALIGN_PARENT_RIGHT);
                break;
            case Center_Bottom:
            default:
                lp.addRule(ALIGN_PARENT_BOTTOM);
                lp.addRule(CENTER_HORIZONTAL);
                break;
        }
        mIndicatorView.setLayoutParams(lp);
    }

    /**
     * 添加一页
     */
    public void addSlider(BaseSliderView slider) {
        // Every add goes through dataChanged, which moves the pager back to the first page.
        mSliders.add(slider);
        dataChanged();
    }

    /**
     * 当前指示器：IndicatorType.AnimLine 为 AnimLineIndicator，其余为 CircleIndicator
     */
    public PageIndicator getPagerIndicator() {
        // The cast holds because init only ever creates an AnimLineIndicator or a CircleIndicator,
        // and both implement PageIndicator.
        return (PageIndicator) mIndicatorView;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public int getRealCount() {
        return mSliders.size();
    }

    /**
     * 当前显示的真实页
     */
    public int getCurrentPosition() {
        int real = getRealCount();
        // For example, item 451 with 3 pages is page 1. With no pages it returns 0 and never
        // divides by zero.
        return real == 0 ? 0 : mViewPager.getCurrentItem() % real;
    }

    /**
     * 是否无限循环(只有一页时不循环)
     */
    public void setInfinite(boolean infinite) {
        // The current real page is read before the flag changes the adapter count, and the pager
        // then moves to the same page in the new range. For example, turning looping on at page 2
        // of 3 goes to item 452; turning it off goes to item 2.
        if (mInfinite != infinite) {
            int current = getCurrentPosition();
            mInfinite = infinite;
            mAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(startItem() + current, false);
        }
    }

    /**
     * 手指按下时是否暂停自动滚动(抬起后恢复)
     */
    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        mStopScrollWhenTouch = stopScrollWhenTouch;
    }

    /**
     * 按上次的间隔开始自动滚动
     */
    public void startAutoScroll() {
        startAutoScroll(mInterval);
    }

    /**
     * 开始自动滚动
     *
     * @param delayTimeInMills 翻页间隔(毫秒)
     */
    public void startAutoScroll(int delayTimeInMills) {
        // A delay of zero or less keeps the previous interval. Removing callbacks before posting
        // keeps a single pending runnable, so repeated starts don't scroll faster.
        if (delayTimeInMills > 0) {
            mInterval = delayTimeInMills;
        }
        mAutoScroll = true;
        mHandler.removeCallbacks(mScrollRunnable);
        mHandler.postDelayed(mScrollRunnable, mInterval);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        mHandler.removeCallbacks(mScrollRunnable);
    }

    public boolean isAutoScroll() {
        return mAutoScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mStopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // Masking the action keeps pointer sub-events apart. A press pauses scrolling only
            // when auto-scroll was on, and the flag makes UP or CANCEL resume only that pause. The
            // event is always passed on to super, so the pager still receives the touch.
            if (action == MotionEvent.ACTION_DOWN && mAutoScroll) {
                mPausedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mPausedByTouch) {
                mPausedByTouch = false;
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After re-attaching, the timer restarts from a full interval if auto-scroll was left on.
        if (mAutoScroll) {
            mHandler.removeCallbacks(mScrollRunnable);
            mHandler.postDelayed(mScrollRunnable, mInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 移出界面后不再翻页(mAutoScroll 保留，重新显示时继续)
        mHandler.removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Looping needs more than one page; with exactly one page the adapter count is 1 and nothing
     * wraps.
     */
    private boolean looping() {
        return mInfinite && getRealCount() > 1;
    }

    private int startItem() {
        // For example, 3 pages give 3*150 = 450: the first page in the middle, with 450 items on
        // each side.
        return looping() ? getRealCount() * (LOOP_TIMES / 2) : 0;
    }

    /**
     * The adapter is notified first, so the pager sees the new count before setCurrentItem. The
     * indicator gets its page count before it is told about position 0.
     */
    private void dataChanged() {
        mAdapter.notifyDataSetChanged();
        getPagerIndicator().setPageCount(getRealCount());
        mViewPager.setCurrentItem(startItem(), false);
        getPagerIndicator().onPageScrolled(0, 0);
    }

    // 循环模式下滑到两端附近时无动画地跳回中间同一页
    private void recenter() {
        if (!looping()) {
            return;
        }
        int real = getRealCount();
        int item = mViewPager.getCurrentItem();
        // The pager has reached the first or the last round of items. With 3 pages and a count of
        // 900, items 0–2 or 897–899 jump without animation to 450 + item % 3, which is the same
        // real page.
        if (item < real || item >= mAdapter.getCount() - real) {
            mViewPager.setCurrentItem(startItem() + item % real, false);
        }
    }

    private class SliderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int real = getRealCount();
            // Must agree with looping() and startItem(). With no pages the count is 0, so
            // instantiateItem and its modulo never run.
            return looping() ? real * LOOP_TIMES : real;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 循环时同一页可能同时出现在两个位置，所以每次都生成新的 View
            View v = mSliders.get(position % getRealCount()).getView();
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a new
            // count or loop mode shows at once.
            return POSITION_NONE;
        }
    }
}
