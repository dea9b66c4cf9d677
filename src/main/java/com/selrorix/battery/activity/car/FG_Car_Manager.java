/*
 * Hosts a tabbed pager for car management. Tab titles come from the car_manager_tab string array,
 * and the tab opened first comes from the "pos" argument. initFGAdapter creates the pager adapter.
 * onCreate casts that adapter and gives it the titles. onCreateView styles the tab strip and
 * selects the starting page.
 */
package com.selrorix.battery.activity.car;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_TabPager;
import com.selrorix.battery.activity.car.adapter.AD_CarManager_Tab;

/**
 * 车型管理
 */

public class FG_Car_Manager extends FG_TabPager {

    /**
     * Index of the tab shown first. It stays 0 when no arguments are given.
     */
    protected int pos;

    public static Bundle createBundle(int pos) {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        return bundle;
    }

    private Activity mContext;
    protected AD_CarManager_Tab mADCarManagerTab;
    private String[] title;

    @Override
    protected void initFGAdapter() {
        fgAdapter = new AD_CarManager_Tab(getActivity(), getChildFragmentManager());
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        title = mContext.getResources().getStringArray(R.array.car_manager_tab);
        // The cast relies on fgAdapter already having been created by initFGAdapter as an
        // AD_CarManager_Tab.
        mADCarManagerTab = (AD_CarManager_Tab) fgAdapter;
        mADCarManagerTab.setTitles(title);

        Bundle bundle = getArguments();
        if (bundle != null) {
            pos = bundle.getInt("pos");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not recreate their fragments.
        mViewPager.setOffscreenPageLimit(3);
        tabs.setTextColorResource(R.color.color_01);
        tabs.setTabSelectedTextColorResource(R.color.color_22);
        tabs.setTabPaddingLeftRight(60);
        // Runs after the base onCreateView, so the pager and its adapter exist when the starting
        // tab is chosen.
        mViewPager.setCurrentItem(pos);
        return view;
    }
}
