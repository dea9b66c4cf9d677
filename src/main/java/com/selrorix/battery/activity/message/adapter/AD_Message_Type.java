/*
 * Adapter for the message type picker, pairing a VH_Message_Type holder with the message_type_item
 * layout; FG_MessageList fills it from the type request.
 */
package com.selrorix.battery.activity.message.adapter;

import android.content.Context;

import com.selrorix.battery.R;
import com.selrorix.battery.bean.message.BN_MessageType;
import com.selrorix.battery.customview.adapter.BaseHolder;
import com.selrorix.battery.customview.adapter.ButterKnifeBaseAdapter;

public class AD_Message_Type extends ButterKnifeBaseAdapter<BN_MessageType> {

    /**
     * Refers only to the holder made by the latest getHolder call, since each call overwrites it.
     */
    VH_Message_Type vhMessageType;

    public AD_Message_Type(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder getHolder(Context context) {
        vhMessageType = new VH_Message_Type(context);
        return vhMessageType;
    }

    @Override
    protected int getView() {
        return R.layout.message_type_item;
    }
}
