/*
 * Provides a base fragment that pages through a list of views above a row of bar indicators.
 * onCreateView only inflates the layout and finds the pager and indicator row. A subclass then
 * calls initViewPagerData with its views, which installs the adapter and page listener and builds
 * one indicator per view. Each page change moves the highlight through setCurrentDot and asks the
 * subclass to fill that page through initViewData. mViews, pointers and currentIndex are shared
 * between these steps.
 */
package com.selrorix.battery.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.android.library_common.util_common.screen.Utils_Screen;
import com.selrorix.battery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 有滚动Viewpager的基类
 */
public abstract class FG_ViewPager extends FG_BtBase implements ViewPager.OnPageChangeListener {

    ViewPager mViewPager;
    LinearLayout ll_point;
    protected List<View> mViews = new ArrayList<>();
    protected int currentIndex;
    /**
     * Indicator views, one for each entry of mViews at the same index; built in initDots.
     */
    private View[] pointers;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fg_viewpager, null);

        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        ll_point = (LinearLayout) view.findViewById(R.id.ll_point);
        return view;
    }

    /**
     * 设置viewpager数据源
     */
    protected void initViewPagerData(List<View> list) {
        // The list is kept by reference and shared with the adapter. This method must run after
        // onCreateView because it uses mViewPager and ll_point.
        this.mViews = list;
        initViews();
        initDots();
    }

    /**
     * 注册适配器
     */
    private void initViews() {
        AD_MyViewPager adapter = new AD_MyViewPager(mViews);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);
        // The first page is filled explicitly because moving to item 0 while the pager is already
        // at 0 is not a page change.
        if (mViews.size() > 0) {
            initViewData(0);
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * 每个园点的布局参数 单位是:像素
     */
    private void initDots() {
        // Clearing the row first keeps repeated calls from stacking indicators. An empty list
        // leaves the row empty and pointers unchanged.
        ll_point.removeAllViews();
        if (mViews.size() == 0)
            return;
        pointers = new View[mViews.size()];
        // Sizes are multiples of the value from getDensityDpi. If it returns 3, each bar is 45 by
        // 9 pixels with a 15-pixel gap on the right.
        int width = (int) Utils_Screen.getDensityDpi(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15 * width, 3 * width);
        params.setMargins(0, 0, 5 * width, 0);
        for (int i = 0; i < mViews.size(); i++) {
            View view = new View(getActivity());
            view.setBackgroundColor(getResources().getColor(R.color.color_08));
            view.setLayoutParams(params);
            ll_point.addView(view);
            pointers[i] = view;
        }
        // The first indicator starts out highlighted to match the initial page 0.
        currentIndex = 0;
        pointers[0].setBackgroundColor(getResources().getColor(R.color.color_02));
    }

    private void setCurrentDot(int position) {
        // Positions outside the view list are ignored, which keeps the pointers indexing in range.
        if (position < 0 || position > mViews.size() - 1) {
            return;
        }
        pointers[position].setBackgroundColor(getResources().getColor(R.color.color_02));
        pointers[currentIndex].setBackgroundColor(getResources().getColor(R.color.color_08));
        currentIndex = position;
    }

    /**
     * 设置viewpager界面ui
     *
     * @param position
     */
    protected abstract void initViewData(int position);

    @Override
    public void onPageSelected(int position) {
        setCurrentDot(position);
        initViewData(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Uses each View itself as the page key, so isViewFromObject compares by identity.
     */
    public class AD_MyViewPager extends PagerAdapter {
        private List<View> views = new ArrayList<>();

        public AD_MyViewPager(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed from the container but stays in the list, so instantiateItem can
            // add the same instance back later.
            container.removeView(views.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // The default answer reports existing pages as unchanged, so notifyDataSetChanged does
            // not rebuild them.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
    }
}
