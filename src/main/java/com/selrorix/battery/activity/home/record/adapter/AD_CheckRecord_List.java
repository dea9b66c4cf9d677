/*
 * Binds BN_Fault items, record rows and month headers alike, to item_check_record rows through
 * VH_CheckRecrod_List.
 */
package com.selrorix.battery.activity.home.record.adapter;

import android.content.Context;

import com.selrorix.battery.R;
import com.selrorix.battery.bean.fault.BN_Fault;
import com.selrorix.battery.customview.adapter.BaseHolder;
import com.selrorix.battery.customview.adapter.ButterKnifeBaseAdapter;

/*
 * 类功能：维保记录适配器
 */
public class AD_CheckRecord_List extends ButterKnifeBaseAdapter<BN_Fault> {

    VH_CheckRecrod_List recrodList;

    public AD_CheckRecord_List(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder getHolder(Context mContext) {
        // A new holder is made on each call; the field keeps only the most recent one.
        recrodList = new VH_CheckRecrod_List(mContext);
        return recrodList;
    }

    @Override
    protected int getView() {
        return R.layout.item_check_record;
    }
}
