/*
 * List adapter for BN_Person rows: the base adapter takes the item_account_sub layout from getView
 * and a VH_Account_Sub from getHolder to fill each row.
 */
package com.selrorix.battery.activity.my.sub.adapter;

import android.content.Context;

import com.selrorix.battery.R;
import com.selrorix.battery.bean.user.BN_Person;
import com.selrorix.battery.customview.adapter.BaseHolder;
import com.selrorix.battery.customview.adapter.ButterKnifeBaseAdapter;

public class AD_Account_Sub extends ButterKnifeBaseAdapter<BN_Person> {
    /**
     * Reassigned on every getHolder call, so it holds only the newest holder.
     */
    VH_Account_Sub account_sub;
    public AD_Account_Sub(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<BN_Person> getHolder(Context context) {
        account_sub=new VH_Account_Sub(context);
        return account_sub;
    }

    @Override
    protected int getView() {
        return R.layout.item_account_sub;
    }
}
