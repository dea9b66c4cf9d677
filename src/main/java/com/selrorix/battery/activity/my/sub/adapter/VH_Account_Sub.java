/*
 * Fills one account row from a BN_Person. ButterKnife-bound text views show the name and phone
 * number with fixed labels. A status badge's text, text colour and bordered rectangle background
 * all depend on the person's enable flag.
 */
package com.selrorix.battery.activity.my.sub.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import butterknife.BindView;

import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.selrorix.battery.R;
import com.selrorix.battery.bean.user.BN_Person;
import com.selrorix.battery.customview.adapter.BaseHolder;

public class VH_Account_Sub extends BaseHolder<BN_Person> {

    @BindView(R.id.tv_real_name)
    TextView tv_real_name;
    @BindView(R.id.tv_phone_no)
    TextView tv_phone_no;
    @BindView(R.id.tv_status)
    TextView tv_status;
    private Context mContext;

    /**
     * The context is kept to resolve colours and strings in setData, which relies on the views
     * having been bound by VH_Account_Sub_ViewBinding first.
     */
    public VH_Account_Sub(Context context) {
        this.mContext=context;
    }

    @Override
    public void setData(int position, BN_Person person) {
        tv_real_name.setText("姓名:"+person.getRealName());
        tv_phone_no.setText("手机号码:"+person.getPhoneNo());
        // Comparing from the literal keeps a null flag from throwing. Only "0" selects this
        // branch, which builds the badge from color_05 and color_07, colours the text color_07 and
        // shows the status_start string.
        if("0".equals(person.getIsEnable())){
            GradientDrawable gradientDrawable = Utils_Shape.getGradientDrawable(mContext, Utils_Shape.ShapeType.RECTANGLE, mContext.getResources().getColor(R.color.color_05), mContext.getResources()
                    .getColor(R.color.color_07), 1, 5);
            tv_status.setTextColor(mContext.getResources().getColor(R.color.color_07));
            tv_status.setBackgroundDrawable(gradientDrawable);
            tv_status.setText(mContext.getResources().getString(R.string.status_start));
        }else {
            GradientDrawable gradientDrawable = Utils_Shape.getGradientDrawable(mContext, Utils_Shape.ShapeType.RECTANGLE, mContext.getResources().getColor(R.color.color_05), mContext.getResources()
                    .getColor(R.color.color_06), 1, 5);
            tv_status.setTextColor(mContext.getResources().getColor(R.color.color_06));
            tv_status.setBackgroundDrawable(gradientDrawable);
            tv_status.setText(mContext.getResources().getString(R.string.status_stop));
        }
    }
}
