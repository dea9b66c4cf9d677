/*
 * Feeds BN_Car beans into ButterKnifeBaseAdapter: each row inflates item_car_list and is filled by
 * a new VH_Car_List.
 */
package com.selrorix.battery.activity.car.adapter;

import android.content.Context;

import com.selrorix.battery.R;
import com.selrorix.battery.bean.car.BN_Car;
import com.selrorix.battery.customview.adapter.BaseHolder;
import com.selrorix.battery.customview.adapter.ButterKnifeBaseAdapter;

public class AD_Car_List extends ButterKnifeBaseAdapter<BN_Car> {

    /**
     * Holds only the most recent holder, because each getHolder call overwrites it.
     */
    VH_Car_List mVHCarList;

    public AD_Car_List(Context mContext) {
        super(mContext);
    }

    @Override
    protected BaseHolder getHolder(Context mContext) {
        mVHCarList = new VH_Car_List(mContext);
        return mVHCarList;
    }

    @Override
    protected int getView() {
        return R.layout.item_car_list;
    }
}
