package com.common.android.library_autoscrollview.indicator;

/**
 * 轮播指示器：InfiniteIndicatorLayout 把真实页数和滚动位置(已去掉无限循环的偏移)告诉它
 */
public interface PageIndicator {

    /**
     * 设置真实页数
     */
    void setPageCount(int count);

    /**
     * 滚动时回调
     *
     * @param position 当前真实页(0..count-1)
     * @param offset   向下一页滑动的比例 [0,1)
     */
    void onPageScrolled(int position, float offset);
}
