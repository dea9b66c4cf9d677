/*
 * Shows the checkout screen for a rent order. It reads the order passed in through createBundle,
 * shows the lease type and amount, and lets the user choose WeChat or offline payment before the
 * order is submitted. onCreateView binds the layout and then runs initView, which loads the
 * arguments and preselects offline payment. onClick updates payType and the check icons through
 * selectPayType; the pay button submits the order and opens the WeChat or offline payment screen
 * with the returned order info. The screen closes when an ET_RentCar completion event arrives,
 * which FG_Hire_Weixin_Pay posts after a confirmed payment.
 */
package com.selrorix.battery.activity.car;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.car.BN_CarOrderInfo;
import com.selrorix.battery.bean.car.hm.HM_CreateOrder;
import com.selrorix.battery.bean.et.ET_RentCar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FG_Hire_To_Pay extends FG_BtBase {

    @BindView(R.id.tv_hire_title)
    TextView mTvHireTitle;
    @BindView(R.id.tv_hire_money)
    TextView mTvHireMoney;
    @BindView(R.id.iv_weixin_select)
    ImageView mIvWeixinSelect;
    @BindView(R.id.ll_weixin)
    LinearLayout mLlWeixin;
    @BindView(R.id.iv_alipay_select)
    ImageView mIvAlipaySelect;
    @BindView(R.id.ll_alipay)
    LinearLayout mLlAlipay;
    @BindView(R.id.iv_offline_select)
    ImageView mIvOfflineSelect;
    @BindView(R.id.ll_offline)
    LinearLayout mLlOffline;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    /**
     * Order built by the caller and restored from the arguments in initView. Every later step
     * reads it without a null check, so the fragment must be opened with the bundle from
     * createBundle.
     */
    protected HM_CreateOrder mCreateOrder;

    /**
     * Selected payment method: 1 is WeChat and 0 is offline. Only selectPayType gives 2 a meaning.
     * This value decides which payment screen the pay button opens.
     */
    protected int payType;

    /**
     * Stores the order under the key "mCreateOrder", which initView reads back, so the two strings
     * must stay equal.
     */
    public static Bundle createBundle(HM_CreateOrder createOrder) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCreateOrder", createOrder);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on event-bus use in the base class, which onEventMainThread needs in order to
        // receive ET_RentCar events. It is set in onCreate, before any view exists.
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = bindView(R.layout.fg_hire_to_pay, container);
        // The base class wraps the bound view with the hire_hint_36 string, and that wrapped view
        // is what this fragment returns.
        view = addChildView(view, getResources().getString(R.string.hire_hint_36));

        // initView must run after bindView because it writes into the bound fields.
        initView();

        return view;
    }

    private void initView() {
        if (getArguments() != null) {
            mCreateOrder = (HM_CreateOrder) getArguments().getSerializable("mCreateOrder");
        }

        // The pay button background is a rectangle from Utils_Shape, with color_06 passed for both
        // colour arguments.
        GradientDrawable gradientDrawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE,
                getResources().getColor(R.color.color_06), getResources().getColor(R.color.color_06), 0, 5);
        mTvPay.setBackgroundDrawable(gradientDrawable);

        // The pay button label fills the hire_hint_34 placeholder with the order amount as text.
        mTvPay.setText(getResources().getString(R.string.hire_hint_34, String.valueOf(mCreateOrder.getOrderAmount())));

        // Offline is the default, so a tap on pay without any choice goes through the offline
        // branch.
        payType = 0;
        selectPayType(payType);

        String typeName;
        // Lease type codes "0", "1" and "2" each pick their own label, and any other value falls
        // to car_manager_hint_14. A null lease type would throw here. FG_Hire_Weixin_Pay repeats
        // the same mapping for its title.
        if (mCreateOrder.getLeaseType().equals("0")) {
            typeName = getResources().getString(R.string.car_manager_hint_11);
        } else if (mCreateOrder.getLeaseType().equals("1")) {
            typeName = getResources().getString(R.string.car_manager_hint_12);
        } else if (mCreateOrder.getLeaseType().equals("2")) {
            typeName = getResources().getString(R.string.car_manager_hint_13);
        } else {
            typeName = getResources().getString(R.string.car_manager_hint_14);
        }
        mTvHireTitle.setText(getResources().getString(R.string.hire_hint_30, typeName));
        mTvHireMoney.setText(String.valueOf(mCreateOrder.getOrderAmount()));
    }


    @OnClick({R.id.ll_weixin, R.id.ll_alipay, R.id.ll_offline, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_weixin:
                payType = 1;
                selectPayType(payType);
                break;
            case R.id.ll_alipay:
                // The Alipay row only shows the pay_hint_1 toast; it leaves payType and the check
                // icons unchanged.
                ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.pay_hint_1));
                break;
            case R.id.ll_offline:
                payType = 0;
                selectPayType(payType);
                break;
            case R.id.tv_pay:
                // Both branches send the same order through getRentOrder and differ only in the
                // screen they open. payType 1 opens the WeChat screen and any other value opens
                // the offline screen.
                if (payType == 1) {
                    API_ServiceHome.getRentOrder(getActivity(), mCreateOrder, new ProgressSubscriber<BN_CarOrderInfo>(getActivity(), true) {
                        @Override
                        protected void _onNext(BN_CarOrderInfo result) {
                            // The returned BN_CarOrderInfo, not mCreateOrder, is handed to the
                            // next screen. On error the branch only toasts the server's
                            // description and this screen stays as it is.
                            Intent intent = AC_ContainFGBase.createIntent(getActivity(), FG_Hire_Weixin_Pay.class.getName(), "", FG_Hire_Weixin_Pay.createBundle(result));
                            startActivity(intent);
                        }

                        @Override
                        protected void _onError(BN_Exception exception) {
                            ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                        }
                    }, false, mLifeCycleEvents);
                } else {
                    API_ServiceHome.getRentOrder(getActivity(), mCreateOrder, new ProgressSubscriber<BN_CarOrderInfo>(getActivity(), true) {
                        @Override
                        protected void _onNext(BN_CarOrderInfo result) {
                            Intent intent = AC_ContainFGBase.createIntent(getActivity(), FG_Hire_Offline_Pay.class.getName(), "", FG_Hire_Offline_Pay.createBundle(result));
                            startActivity(intent);
                        }

                        @Override
                        protected void _onError(BN_Exception exception) {
                            ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                        }
                    }, false, mLifeCycleEvents);
                }
                break;
        }
    }

    /**
     * Marks exactly one of the three check icons as selected. A value of 1 marks WeChat, 2 marks
     * Alipay, and any other value, including 0, marks offline.
     */
    protected void selectPayType(int type) {
        if (type == 1) {
            mIvWeixinSelect.setImageResource(R.drawable.icon_public_selected);
            mIvAlipaySelect.setImageResource(R.drawable.icon_public_unselect);
            mIvOfflineSelect.setImageResource(R.drawable.icon_public_unselect);
        } else if (type == 2) {
            mIvWeixinSelect.setImageResource(R.drawable.icon_public_unselect);
            mIvAlipaySelect.setImageResource(R.drawable.icon_public_selected);
            mIvOfflineSelect.setImageResource(R.drawable.icon_public_unselect);
        } else {
            mIvWeixinSelect.setImageResource(R.drawable.icon_public_unselect);
            mIvAlipaySelect.setImageResource(R.drawable.icon_public_unselect);
            mIvOfflineSelect.setImageResource(R.drawable.icon_public_selected);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_RentCar et) {
        // Only the TASKID_RETN_COMPLETE task closes the host activity; other ET_RentCar tasks are
        // ignored. Because the subscription uses the main thread mode, finishActivity runs on the
        // UI thread.
        if (et.taskId == ET_RentCar.TASKID_RETN_COMPLETE) {
            finishActivity();
        }
    }

}
