/*
 * Shows one message type in the picker by putting its param name into tv_name; the param value is
 * not shown, and FG_MessageList uses it as the filter.
 */
package com.selrorix.battery.activity.message.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.selrorix.battery.R;
import com.selrorix.battery.bean.message.BN_MessageType;
import com.selrorix.battery.customview.adapter.BaseHolder;

public class VH_Message_Type extends BaseHolder<BN_MessageType> {

    @BindView(R.id.tv_name)
    TextView tv_name;

    private Context mContext;

    public VH_Message_Type(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void setData(int position, final BN_MessageType _Data) {
        tv_name.setText(_Data.getParam_name());
    }
}
