/*
 * Fills one car row from a BN_Car and wires up its buttons. Each status field is a string compared
 * with "0" or "1", so any other value, null included, goes to the other branch. The lock button
 * calls the GPS control API and, only after success, flips the bean's lock status, redraws the
 * label and posts an ET_RentCar refresh event with the car id. The return, continue and rent
 * buttons each open their fragment in an AC_ContainFGBase host, with the bean passed through the
 * fragment's createBundle. The hirer line opens a dial dialog kept in a field so its own buttons
 * can close it.
 */
package com.selrorix.battery.activity.car.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_BaseObj;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Common;
import com.common.android.library_common.util_common.Utils_CustomDialog;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_custom_dialog.NiftyDialogBuilder;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.car.FG_Continue_Car;
import com.selrorix.battery.activity.car.FG_RentCar;
import com.selrorix.battery.activity.car.FG_Return_Car;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.car.BN_Car;
import com.selrorix.battery.bean.car.hm.HM_ControlCar;
import com.selrorix.battery.bean.et.ET_RentCar;
import com.selrorix.battery.customview.adapter.BaseHolder;
import com.selrorix.battery.utils.Utils_DateFormat;

import org.greenrobot.eventbus.EventBus;

public class VH_Car_List extends BaseHolder<BN_Car> {


    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_gps_no)
    TextView tv_gps_no;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_car_name)
    TextView tv_car_name;
    @BindView(R.id.tv_hire_to)
    TextView tv_hire_to;
    @BindView(R.id.tv_hire_expired)
    TextView tv_hire_expired;
    @BindView(R.id.ll_status_1)
    LinearLayout ll_status_1;
    @BindView(R.id.tv_lock_car)
    TextView tv_lock_car;
    @BindView(R.id.tv_gps_status)
    TextView tv_gps_status;
    @BindView(R.id.tv_car_status)
    TextView tv_car_status;
    @BindView(R.id.tv_change_car)
    TextView tv_change_car;
    @BindView(R.id.tv_return_car)
    TextView tv_return_car;
    @BindView(R.id.tv_continue_car)
    TextView tv_continue_car;
    @BindView(R.id.ll_status_2)
    LinearLayout ll_status_2;
    @BindView(R.id.tv_hire_car)
    TextView tv_hire_car;
    @BindView(R.id.tv_money_month)
    TextView tv_money_month;
    Context mContext;
    /**
     * A new dialog is built on each tap of the hirer line; it lives in this field so the two
     * button listeners, which exist before it is assigned, can dismiss it.
     */
    NiftyDialogBuilder telDialog;

    public VH_Car_List(Context context) {
        mContext = context;
    }

    @Override
    public void setData(int position, BN_Car data) {
        // gpsStatus "0" picks the color_04/color_03 style with car_detail_hint_5, and any other
        // value picks the color_15 style with car_detail_hint_4. Both branches set every
        // attribute, so a reused row keeps nothing from its previous car.
        if ("0".equals(data.getGpsStatus())) {
            GradientDrawable drawable = Utils_Shape.getGradientDrawable(mContext, Utils_Shape.ShapeType.RECTANGLE, mContext.getResources().getColor(R.color.color_05), mContext.getResources().getColor(R.color.color_04), 0, 6);
            tv_gps_status.setBackground(drawable);
            tv_gps_status.setTextColor(mContext.getResources().getColor(R.color.color_03));
            tv_gps_status.setText(mContext.getResources().getString(R.string.car_detail_hint_5));
        } else {
            GradientDrawable drawable = Utils_Shape.getGradientDrawable(mContext, Utils_Shape.ShapeType.RECTANGLE, mContext.getResources().getColor(R.color.color_05), mContext.getResources().getColor(R.color.color_15), 0, 6);
            tv_gps_status.setBackground(drawable);
            tv_gps_status.setTextColor(mContext.getResources().getColor(R.color.color_15));
            tv_gps_status.setText(mContext.getResources().getString(R.string.car_detail_hint_4));
        }
        // lockStatus "0" shows lock_status_1 in the color_04/color_03 style, and any other value,
        // null included, shows lock_status_2 in color_15.
        if ("0".equals(data.getLockStatus())) {
            GradientDrawable drawable = Utils_Shape.getGradientDrawable(mContext, Utils_Shape.ShapeType.RECTANGLE, mContext.getResources().getColor(R.color.color_05), mContext.getResources().getColor(R.color.color_04), 0, 6);
            tv_car_status.setBackground(drawable);
            tv_car_status.setTextColor(mContext.getResources().getColor(R.color.color_03));
            tv_car_status.setText(mContext.getResources().getString(R.string.lock_status_1));
        } else {
            GradientDrawable drawable = Utils_Shape.getGradientDrawable(mContext, Utils_Shape.ShapeType.RECTANGLE, mContext.getResources().getColor(R.color.color_05), mContext.getResources().getColor(R.color.color_15), 0, 6);
            tv_car_status.setBackground(drawable);
            tv_car_status.setTextColor(mContext.getResources().getColor(R.color.color_15));
            tv_car_status.setText(mContext.getResources().getString(R.string.lock_status_2));
        }
        // carStatus "0" uses the unrent background and shows ll_status_2 in place of ll_status_1,
        // and any other value uses the rented set. After every bind exactly one of the two layouts
        // is visible.
        if ("0".equals(data.getCarStatus())) {
            iv_bg.setImageResource(R.drawable.bg_list_unrent);
            ll_status_1.setVisibility(View.GONE);
            ll_status_2.setVisibility(View.VISIBLE);
            tv_status.setText(mContext.getResources().getString(R.string.car_manager_hint_3_2));
        } else {
            iv_bg.setImageResource(R.drawable.bg_list_rented);
            ll_status_1.setVisibility(View.VISIBLE);
            ll_status_2.setVisibility(View.GONE);
            tv_status.setText(mContext.getResources().getString(R.string.car_manager_hint_2_2));
        }
        // This test is against "1" while the one above is against "0", so a value such as "2"
        // shows lock_status_2 there and car_detail_hint_0 here.
        if ("1".equals(data.getLockStatus())) {
            tv_lock_car.setText(mContext.getResources().getString(R.string.car_detail_hint_1));
            tv_lock_car.setTextColor(mContext.getResources().getColor(R.color.color_15));
        } else {
            tv_lock_car.setText(mContext.getResources().getString(R.string.car_detail_hint_0));
            tv_lock_car.setTextColor(mContext.getResources().getColor(R.color.color_06));
        }
        GradientDrawable drawable = Utils_Shape.getGradientDrawable(mContext, Utils_Shape.ShapeType.RECTANGLE, mContext.getResources().getColor(R.color.transparent), mContext.getResources().getColor(R.color.color_05), 1, 5);
        tv_status.setBackgroundDrawable(drawable);
        tv_gps_no.setText(data.getGpsNo());
        tv_car_name.setText(data.getCarName());
        // A null name or phone is concatenated as the text "null".
        tv_hire_to.setText(data.getRealName() + " " + data.getPhoneNo());
        // A new listener is set on each bind, so a reused row dials the phone of the car it now
        // shows.
        tv_hire_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number goes into the dialog. The first listener only closes the
                // dialog, and the second tries to dial and closes it whether or not the call
                // throws.
                telDialog = Utils_CustomDialog.getInstance(mContext).
                        createDialog(null, null, data.getPhoneNo(), mContext.getResources().getString(R.string.cancel),
                                mContext.getResources().getString(R.string.dialog_tel), null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        telDialog.dismiss();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // A failure to start the call is only logged, and the
                                            // dialog still closes below.
                                            Utils_Common.callPhone(mContext, data.getPhoneNo());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        telDialog.dismiss();
                                    }
                                });
                telDialog.show();
            }
        });
        // Parses the end time with YYYYMMDDHHMMSS_2, then reformats it as YYYYMMDD. If either step
        // throws, the view is cleared, so a reused row shows no date of the car it showed before.
        try {
            String timeStr = Utils_DateFormat.dateFormat(data.getContractEndTime(), Utils_DateFormat.YYYYMMDDHHMMSS_2);
            timeStr = Utils_DateFormat.dateFormat(timeStr, Utils_DateFormat.YYYYMMDD);
            tv_hire_expired.setText(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
            tv_hire_expired.setText("");
        }
        // The month rent is turned into a string and placed into the hire_hint_29_2 format.
        tv_money_month.setText(mContext.getResources().getString(R.string.hire_hint_29_2, String.valueOf(data.getMonthRent())));
        tv_lock_car.setOnClickListener(view -> {
            // Sends control type "1" when lockStatus is "1" and "2" otherwise, so lockStatus "0"
            // or null sends "2".
            String control_type = !"1".equals(data.getLockStatus()) ? "2" : "1";
            HM_ControlCar hm = new HM_ControlCar();
            hm.setGpsNo(data.getGpsNo());
            hm.setControlType(control_type);
            // The bean stays unchanged until the server answers; on error only the error text is
            // shown, so the row keeps its old state.
            API_ServiceHome.gpsControl(mContext, hm, new ProgressSubscriber<BN_BaseObj>(mContext, true) {
                @Override
                protected void _onNext(BN_BaseObj baseObj) {
                    // Flips the local flag instead of reading it back from the server: "1" becomes
                    // "0", and anything else becomes "1".
                    if ("1".equals(data.getLockStatus())) {
                        data.setLockStatus("0");
                    } else {
                        data.setLockStatus("1");
                    }
                    // Applies the same label rule as the bind step, so the row updates at once
                    // without a rebind.
                    if ("1".equals(data.getLockStatus())) {
                        tv_lock_car.setText(mContext.getResources().getString(R.string.car_detail_hint_1));
                        tv_lock_car.setTextColor(mContext.getResources().getColor(R.color.color_15));
                    } else {
                        tv_lock_car.setText(mContext.getResources().getString(R.string.car_detail_hint_0));
                        tv_lock_car.setTextColor(mContext.getResources().getColor(R.color.color_06));
                    }
                    // Only the car id is set on the event, so other subscribers know which car to
                    // reload.
                    ET_RentCar et = new ET_RentCar(ET_RentCar.TASKID_REFRESH_CAR_INFO);
                    et.carId = data.getId();
                    EventBus.getDefault().post(et);
                    // The toast uses the application context rather than the row's context.
                    ToastUtil.toast(SApplication.getContext(), mContext.getResources().getString(R.string.operation_success));
                }

                @Override
                protected void _onError(BN_Exception exception) {
                    ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                }
            }, false, null);
        });
        tv_change_car.setOnClickListener(view -> {

        });
        tv_return_car.setOnClickListener(view -> {
            // Return, continue and rent each pass the row's bean through their fragment's
            // createBundle, with an empty string as the third argument, and start the host
            // activity from mContext.
            Intent intent = AC_ContainFGBase.createIntent(mContext, FG_Return_Car.class.getName(), "", FG_Return_Car.createBundle(data));
            mContext.startActivity(intent);
        });
        tv_continue_car.setOnClickListener(view -> {
            Intent intent = AC_ContainFGBase.createIntent(mContext, FG_Continue_Car.class.getName(), "", FG_Continue_Car.createBundle(data));
            mContext.startActivity(intent);
        });
        tv_hire_car.setOnClickListener(view -> {
            Intent intent = AC_ContainFGBase.createIntent(mContext, FG_RentCar.class.getName(), "", FG_RentCar.createBundle(data));
            mContext.startActivity(intent);
        });
    }
}
