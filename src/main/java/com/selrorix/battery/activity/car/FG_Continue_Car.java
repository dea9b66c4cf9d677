package com.selrorix.battery.activity.car;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_CustomDialog;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_custom_dialog.NiftyDialogBuilder;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.bean.car.BN_Car;
import com.selrorix.battery.bean.car.hm.HM_CreateOrder;
import com.selrorix.battery.bean.et.ET_RentCar;
import com.selrorix.battery.utils.Utils_DateFormat;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 续租. Renews the lease of a rented car: the terms step of FG_RentCar (monthly fee and a term of
 * 1, 3, 6 or 12 months, giving the amount and the new expiry) for the car passed in, then the
 * renewal order goes to the payment-method screen FG_Hire_To_Pay. Closes when the rental is
 * completed (ET_RentCar TASKID_RETN_COMPLETE).
 */
public class FG_Continue_Car extends FG_BtBase {

    /**
     * HM_CreateOrder.rentType of a renewal; a new rental (FG_RentCar) sends "0".
     */
    public static final String RENT_TYPE_CONTINUE = "1";

    protected TextView tv_cc_car_name;
    protected TextView tv_cc_gps_no;
    protected TextView tv_cc_renter;
    protected TextView tv_cc_end_time;
    protected EditText et_cc_rent_money;
    protected TextView tv_cc_rent_type;
    protected TextView tv_cc_total;
    protected TextView tv_cc_new_end;
    protected TextView tv_cc_next;

    protected BN_Car mCar;
    /**
     * Term picked in the dialog, 0 to 3 for 1, 3, 6 or 12 months (the order's leaseType); -1 until
     * one is picked.
     */
    protected int moneyType = -1;
    protected double totalmoney;
    protected String expiredTime;
    NiftyDialogBuilder dialog;

    /**
     * Same "car" key as the other car screens.
     */
    public static Bundle createBundle(BN_Car car) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("car", car);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fg_continue_car, container, false);
        View v = addChildView(contentView, getResources().getString(R.string.scr_continue_car_title));

        tv_cc_car_name = (TextView) contentView.findViewById(R.id.tv_cc_car_name);
        tv_cc_gps_no = (TextView) contentView.findViewById(R.id.tv_cc_gps_no);
        tv_cc_renter = (TextView) contentView.findViewById(R.id.tv_cc_renter);
        tv_cc_end_time = (TextView) contentView.findViewById(R.id.tv_cc_end_time);
        et_cc_rent_money = (EditText) contentView.findViewById(R.id.et_cc_rent_money);
        tv_cc_rent_type = (TextView) contentView.findViewById(R.id.tv_cc_rent_type);
        tv_cc_total = (TextView) contentView.findViewById(R.id.tv_cc_total);
        tv_cc_new_end = (TextView) contentView.findViewById(R.id.tv_cc_new_end);
        tv_cc_next = (TextView) contentView.findViewById(R.id.tv_cc_next);

        initView();
        return v;
    }

    /**
     * Needs the car from createBundle.
     */
    private void initView() {
        if (getArguments() != null) {
            mCar = (BN_Car) getArguments().getSerializable("car");
        }

        tv_cc_car_name.setText(mCar.getCarName());
        tv_cc_gps_no.setText(mCar.getGpsNo());
        tv_cc_renter.setText(mCar.getRealName() + " " + mCar.getPhoneNo());
        Date end = Utils_DateFormat.formatDate(mCar.getContractEndTime(), Utils_DateFormat.YYYYMMDDHHMMSS_2);
        if (end != null) {
            tv_cc_end_time.setText(Utils_DateFormat.dateFormat(end, Utils_DateFormat.YYYYMMDD));
        }
        // The current monthly rent is offered; it may be changed for the renewal.
        if (mCar.getMonthRent() > 0) {
            et_cc_rent_money.setText(String.valueOf(mCar.getMonthRent()));
        }

        GradientDrawable btnGradient = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE,
                getResources().getColor(R.color.color_06), getResources().getColor(R.color.color_06), 0, 5);
        tv_cc_next.setBackgroundDrawable(btnGradient);

        tv_cc_rent_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRentTypeDialog();
            }
        });
        tv_cc_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPay();
            }
        });
    }

    /**
     * The term dialog of FG_RentCar (dialog_rent_money_type).
     */
    protected void showRentTypeDialog() {
        View diaView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rent_money_type, null);
        diaView.findViewById(R.id.tv_rent_money_type_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMoneyType(0, getResources().getString(R.string.car_manager_hint_11));
                dialog.dismiss();
            }
        });
        diaView.findViewById(R.id.tv_rent_money_type_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMoneyType(1, getResources().getString(R.string.car_manager_hint_12));
                dialog.dismiss();
            }
        });
        diaView.findViewById(R.id.tv_rent_money_type_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMoneyType(2, getResources().getString(R.string.car_manager_hint_13));
                dialog.dismiss();
            }
        });
        diaView.findViewById(R.id.tv_rent_money_type_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMoneyType(3, getResources().getString(R.string.car_manager_hint_14));
                dialog.dismiss();
            }
        });
        diaView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog = Utils_CustomDialog.getInstance(getActivity()).createDialog(null, null, null,
                getResources().getString(R.string.cancel), null, diaView,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, null);
        dialog.show();
    }

    /**
     * As in FG_RentCar, the fee must be entered before the term, since the amount is computed from it.
     */
    protected void selectMoneyType(int type, String typeStr) {
        if (TextUtils.isEmpty(et_cc_rent_money.getText().toString())) {
            ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.hire_hint_24));
            return;
        }
        try {
            double money = Double.parseDouble(et_cc_rent_money.getText().toString());
            moneyType = type;
            calRentMoney(moneyType, money);
            tv_cc_rent_type.setText(typeStr);
        } catch (NumberFormatException e) {
            ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.hire_hint_24_22));
        }
    }

    /**
     * The amount is the monthly fee times the months of the term. The new expiry is the current
     * contract end plus those months, or today plus them when the contract has already ended (or
     * its end is unknown).
     */
    protected void calRentMoney(int type, double money) {
        int months = type == 0 ? 1 : type == 1 ? 3 : type == 2 ? 6 : 12;
        totalmoney = money * months;

        Calendar calendar = Calendar.getInstance();
        Date end = Utils_DateFormat.formatDate(mCar.getContractEndTime(), Utils_DateFormat.YYYYMMDDHHMMSS_2);
        if (end != null && end.after(calendar.getTime())) {
            calendar.setTime(end);
        }
        calendar.add(Calendar.MONTH, months);
        expiredTime = Utils_DateFormat.dateFormat(calendar.getTime(), Utils_DateFormat.YYYYMMDD);

        tv_cc_total.setText(String.valueOf(totalmoney));
        tv_cc_new_end.setText(expiredTime);
    }

    /**
     * Builds the renewal order for this car and opens the payment-method screen, which creates it
     * with getRentOrder. The fee is read again so an edit after picking the term is not lost.
     */
    protected void toPay() {
        if (moneyType < 0) {
            ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.scr_continue_car_no_type));
            return;
        }
        double money;
        try {
            money = Double.parseDouble(et_cc_rent_money.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.hire_hint_24_22));
            return;
        }
        calRentMoney(moneyType, money);

        // The car already has its renter, so no rider id is sent; the order is tied to the car.
        HM_CreateOrder hmCreateOrder = new HM_CreateOrder();
        hmCreateOrder.setCarInfoId(mCar.getId());
        hmCreateOrder.setLeaseType("" + moneyType);
        hmCreateOrder.setMonthFee(money);
        hmCreateOrder.setOrderAmount(totalmoney);
        hmCreateOrder.setRentType(RENT_TYPE_CONTINUE);
        startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_Hire_To_Pay.class.getName(), "", FG_Hire_To_Pay.createBundle(hmCreateOrder)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_RentCar event) {
        if (event.taskId == ET_RentCar.TASKID_RETN_COMPLETE) {
            finishActivity();
        }
    }
}
