/*
 * Provides a base fragment that shows a tab strip over a ViewPager. The subclass builds fgAdapter
 * in initFGAdapter during onCreate, before the view exists. onCreateView then inflates the layout,
 * finds the strip, pager and underline, and initView attaches the adapter and styles the tabs. If
 * fgAdapter is still null, the pager and strip are left unconfigured.
 */
package com.selrorix.battery.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.android.library_common.util_common.view.tab.PagerSlidingTab;
import com.selrorix.battery.R;

/**
 * 标签适配器主界面
 */
public abstract class FG_TabPager extends FG_BtBase {
    //初始化pagerslidingTab
    protected PagerSlidingTab tabs;
    protected ViewPager mViewPager;
    //适配器
    protected PagerAdapter fgAdapter;
    //标签下面横线
    protected View viewLine;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the adapter here ensures it already exists when onCreateView calls initView.
        initFGAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fg_tab_viewpager, container, false);
        tabs = (PagerSlidingTab) view.findViewById(R.id.title_indicator);
        mViewPager = (ViewPager) view.findViewById(R.id.tab1ViewPager);
        viewLine = view.findViewById(R.id.view_line);

        initView();
        return view;
    }

    /**
     * 初始化标签切换条
     */
    public void initView() {
        if (fgAdapter != null) {
            mViewPager.setAdapter(fgAdapter);
            // The strip is attached after the pager has its adapter and has been notified, so it
            // can read the current pages.
            fgAdapter.notifyDataSetChanged();
            tabs.setViewPager(mViewPager);
            final float density = getResources().getDisplayMetrics().density;
            tabs.setTabSelectedTextColorResource(R.color.color_01);
            tabs.setIndicatorColorResource(R.color.color_06);
            tabs.setTypeface(null, Typeface.NORMAL);
            // The font size is 14 scaled by screen density, for example 42 at density 3.0.
            tabs.setTextSize((int) (14 * density));
            tabs.setTextColor(getResources().getColor(R.color.color_03));
        }
    }

    /**
     * 初始化tab的viewpager的适配器
     */
    protected abstract void initFGAdapter();

}
