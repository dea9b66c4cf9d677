/*
 * Supplies the two record-list tabs to the pager: position 0 gives FG_CheckRecordList_2 and
 * position 1 gives FG_CheckRecordList_1, as a new instance on each call.
 */
package com.selrorix.battery.activity.home.record;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrorix.battery.activity.tab.AD_Tab_Base;

public class AD_CheckRecord_Tab extends AD_Tab_Base {
    public AD_CheckRecord_Tab(Context context, FragmentManager fm) {
        super(context, fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new FG_CheckRecordList_2();
        } else if (position == 1) {
            return new FG_CheckRecordList_1();
        } else {
            return null;
        }
    }
}
