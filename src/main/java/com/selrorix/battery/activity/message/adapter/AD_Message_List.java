/*
 * Adapter for message rows: for each row it creates a VH_Message_List holder and inflates the
 * message_list_item layout.
 */
package com.selrorix.battery.activity.message.adapter;

import android.content.Context;

import com.selrorix.battery.R;
import com.selrorix.battery.bean.message.MessageBean;
import com.selrorix.battery.customview.adapter.BaseHolder;
import com.selrorix.battery.customview.adapter.ButterKnifeBaseAdapter;

public class AD_Message_List extends ButterKnifeBaseAdapter<MessageBean> {

    /**
     * Refers only to the holder made by the latest getHolder call, since each call overwrites it.
     */
    VH_Message_List vhMessageList;

    public AD_Message_List(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder getHolder(Context context) {
        vhMessageList = new VH_Message_List(context);
        return vhMessageList;
    }

    @Override
    protected int getView() {
        return R.layout.message_list_item;
    }
}
