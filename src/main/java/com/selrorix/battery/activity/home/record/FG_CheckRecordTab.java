/*
 * Tab pager for maintenance records, with tab titles from R.array.tab_check_record and pages
 * supplied by AD_CheckRecord_Tab. onCreate casts fgAdapter after super.onCreate, so initFGAdapter
 * must already have run by then.
 */
package com.selrorix.battery.activity.home.record;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_TabPager;

/*
维保记录
 */
public class FG_CheckRecordTab extends FG_TabPager {

    private Activity mContext;
    private String[] title;
    /**
     * Same object as fgAdapter, typed so the titles can be set on it.
     */
    protected AD_CheckRecord_Tab adCheckRecordTab;

    @Override
    protected void initFGAdapter() {
        // onCreate casts this adapter back to AD_CheckRecord_Tab; assigning another type here
        // would make that cast fail.
        fgAdapter = new AD_CheckRecord_Tab(getActivity(), getChildFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        title = mContext.getResources().getStringArray(R.array.tab_check_record);
        adCheckRecordTab = (AD_CheckRecord_Tab) fgAdapter;
        // Titles are set before onCreateView, when the pager and tabs are built.
        adCheckRecordTab.setTitles(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View m_view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps up to two pages on each side of the current one alive, so switching between the
        // record lists does not recreate them and refetch.
        mViewPager.setOffscreenPageLimit(2);
        tabs.setTextColorResource(R.color.color_01);
        tabs.setTabSelectedTextColorResource(R.color.color_06);
        // Left and right padding applied to every tab.
        tabs.setTabPaddingLeftRight(120);
        return m_view;
    }
}
