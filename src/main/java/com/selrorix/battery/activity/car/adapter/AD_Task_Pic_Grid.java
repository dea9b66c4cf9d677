/*
 * Feeds BN_Upload_Img beans into ButterKnifeBaseAdapter: each cell inflates item_task_pic and is
 * filled by a new VH_Task_Pic_Grid.
 */
package com.selrorix.battery.activity.car.adapter;

import android.content.Context;

import com.selrorix.battery.R;
import com.selrorix.battery.bean.car.BN_Upload_Img;
import com.selrorix.battery.customview.adapter.BaseHolder;
import com.selrorix.battery.customview.adapter.ButterKnifeBaseAdapter;

public class AD_Task_Pic_Grid extends ButterKnifeBaseAdapter<BN_Upload_Img> {

    /**
     * Holds only the most recent holder, because each getHolder call overwrites it.
     */
    VH_Task_Pic_Grid mLabelGrid;

    public AD_Task_Pic_Grid(Context mContext) {
        super(mContext);
    }

    @Override
    protected BaseHolder getHolder(Context mContext) {
        mLabelGrid = new VH_Task_Pic_Grid(mContext);
        return mLabelGrid;
    }

    @Override
    protected int getView() {
        return R.layout.item_task_pic;
    }
}
