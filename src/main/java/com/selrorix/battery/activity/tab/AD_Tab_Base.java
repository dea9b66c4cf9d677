/*
 * Base pager adapter whose page count and titles come from a title array. setTitles swaps the
 * array and refreshes the pager, while getItem here returns no fragment.
 */
package com.selrorix.battery.activity.tab;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class AD_Tab_Base extends FragmentPagerAdapter {
    protected String[] fragmentTitles;
    public Context context;

    public AD_Tab_Base(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
        // Starting empty keeps getCount at 0 until titles are supplied.
        fragmentTitles = new String[]{};
    }

    //从外部传入标题
    public void setTitles(String[] fragmentTitles) {
        if (fragmentTitles != null) {
            this.fragmentTitles = fragmentTitles;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return fragmentTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps positions past the end, e.g. with 3 titles position 4 reads index 1.
        return fragmentTitles[position % fragmentTitles.length];
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }
}
