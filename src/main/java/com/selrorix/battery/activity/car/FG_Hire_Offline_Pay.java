package com.selrorix.battery.activity.car;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.car.BN_CarOrderInfo;
import com.selrorix.battery.bean.car.hm.HM_To_Pay;
import com.selrorix.battery.bean.et.ET_RentCar;

import org.greenrobot.eventbus.EventBus;

/**
 * Offline payment of a created order: shows the lease and amount to collect from the renter. Once
 * the money is collected, confirming records the payment with payOffLine and completes the rental
 * the same way a confirmed WeChat payment does.
 */
public class FG_Hire_Offline_Pay extends FG_BtBase {

    protected TextView tv_op_lease_type;
    protected TextView tv_op_money;
    protected TextView tv_op_order_no;
    protected TextView tv_op_sure;

    protected BN_CarOrderInfo mCarOrderInfo;

    /**
     * Same key as FG_Hire_Weixin_Pay.
     */
    public static Bundle createBundle(BN_CarOrderInfo orderInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderInfo", orderInfo);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fg_hire_offline_pay, container, false);
        View v = addChildView(contentView, getResources().getString(R.string.scr_offline_pay_title));

        tv_op_lease_type = (TextView) contentView.findViewById(R.id.tv_op_lease_type);
        tv_op_money = (TextView) contentView.findViewById(R.id.tv_op_money);
        tv_op_order_no = (TextView) contentView.findViewById(R.id.tv_op_order_no);
        tv_op_sure = (TextView) contentView.findViewById(R.id.tv_op_sure);

        initView();
        return v;
    }

    /**
     * Needs the order from createBundle.
     */
    private void initView() {
        if (null != getArguments()) {
            mCarOrderInfo = (BN_CarOrderInfo) getArguments().getSerializable("orderInfo");
        }

        // Lease codes as in FG_Hire_Weixin_Pay: "0", "1", "2", anything else is the fourth term.
        String typeName;
        if ("0".equals(mCarOrderInfo.getLeaseType())) {
            typeName = getResources().getString(R.string.car_manager_hint_11);
        } else if ("1".equals(mCarOrderInfo.getLeaseType())) {
            typeName = getResources().getString(R.string.car_manager_hint_12);
        } else if ("2".equals(mCarOrderInfo.getLeaseType())) {
            typeName = getResources().getString(R.string.car_manager_hint_13);
        } else {
            typeName = getResources().getString(R.string.car_manager_hint_14);
        }
        tv_op_lease_type.setText(getResources().getString(R.string.hire_hint_30, typeName));
        tv_op_money.setText("" + mCarOrderInfo.getOrderAmount());
        tv_op_order_no.setText(getResources().getString(R.string.scr_offline_pay_order_no, mCarOrderInfo.getOrderNo()));

        GradientDrawable drawable = Utils_Shape.getGradientDrawable(getActivity(),
                Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_06), getResources().getColor(R.color.color_06), 0, 5);
        tv_op_sure.setBackgroundDrawable(drawable);
        tv_op_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payOffLine();
            }
        });
    }

    protected void payOffLine() {
        HM_To_Pay hm = new HM_To_Pay();
        hm.orderNo = mCarOrderInfo.getOrderNo();
        API_ServiceHome.payOffLine(getActivity(), hm, new ProgressSubscriber(getActivity(), true) {
            @Override
            protected void _onNext(Object result) {
                paySuccess();
            }

            @Override
            protected void _onError(BN_Exception exception) {
                // The order stays unpaid and the user stays here to try again.
                ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
            }
        }, false, mLifeCycleEvents);
    }

    /**
     * As FG_Hire_Weixin_Pay.paySuccess: the event closes the payment-method and rental screens too.
     */
    protected void paySuccess() {
        ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.car_hire_success));
        EventBus.getDefault().post(new ET_RentCar(ET_RentCar.TASKID_RETN_COMPLETE));
        finishActivity();
    }
}
