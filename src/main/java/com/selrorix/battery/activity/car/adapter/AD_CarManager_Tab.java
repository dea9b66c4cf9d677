/*
 * Builds the pages of a car-management tab pager: each position gets a new FG_Car_List whose
 * arguments hold that position under "type", so pages are one fragment class told apart only by
 * that int.
 */
package com.selrorix.battery.activity.car.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrorix.battery.activity.car.FG_Car_List;
import com.selrorix.battery.activity.tab.AD_Tab_Base;

public class AD_CarManager_Tab extends AD_Tab_Base {
    public AD_CarManager_Tab(Context context, FragmentManager fm) {
        super(context, fm);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", position);
        Fragment mFragment;
        // All three branches build the same class, and any position above 1 falls into the last
        // one; only the "type" value differs between pages.
        if (position == 0) {
            mFragment = new FG_Car_List();
        } else if (position == 1) {
            mFragment = new FG_Car_List();
        } else {
            mFragment = new FG_Car_List();
        }
        mFragment.setArguments(mBundle);
        return mFragment;
    }
}
