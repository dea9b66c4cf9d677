/*
 * Shows the WeChat payment step for a created rent order: a QR code built from the order's code
 * URL, the lease type and amount, and a button that checks whether the payment went through.
 * Pressing tv_sure resets both retry budgets, shows a progress dialog and posts POLL_CHECK_PAY to
 * mHandle, which calls initData. Each failed query schedules the next one a second later through
 * handleCheckResult. A successful query ends in paySuccess, which posts the ET_RentCar completion
 * event that closes FG_Hire_To_Pay and then finishes this screen.
 */
package com.selrorix.battery.activity.car;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Dialog;
import com.common.android.library_common.util_common.screen.Utils_Screen;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.google.zxing.WriterException;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.tab.FG_Tab;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.car.BN_CarOrderInfo;
import com.selrorix.battery.bean.et.ET_RentCar;
import com.selrorix.battery.utils.Utils_CreateQRCode;

import org.greenrobot.eventbus.EventBus;

public class FG_Hire_Weixin_Pay extends FG_Tab {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_hire_title)
    TextView mTvHireTitle;
    @BindView(R.id.tv_hire_money)
    TextView mTvHireMoney;
    @BindView(R.id.iv_pay_code)
    ImageView iv_pay_code;
    @BindView(R.id.tv_pay_hint)
    TextView tv_pay_hint;
    @BindView(R.id.tv_sure)
    TextView mTvSure;

    /**
     * Order info taken from the createBundle arguments in initView. initView and initData use it
     * without a check, so the arguments are required.
     */
    protected BN_CarOrderInfo mCarOrderInfo;

    /**
     * Remaining backend queries before the poll switches to the WeChat queries. Both budgets start
     * at 3 and are reset to 3 on each tv_sure press.
     */
    public int systemMaxCheckCount = 3;
    public int weixinMaxCheckCount = 3;
    /**
     * The what code for the poll message. onDestroy removes pending messages by this value.
     */
    public static final int POLL_CHECK_PAY = 17;

    public static Bundle createBundle(BN_CarOrderInfo orderInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderInfo", orderInfo);
        return bundle;
    }

    /**
     * Created without an explicit Looper, so handleMessage runs on the thread that builds the
     * fragment. initData is reached only through this handler.
     */
    protected Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == POLL_CHECK_PAY) {
                initData();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = bindView(R.layout.fg_hire_weixin_pay, container);
        v = addChildView(v, "");
        initView();

        return v;
    }

    // Polls the backend payment state first, then the WeChat payment state, until both retry budgets run out
    private void initData() {
        // With both budgets at 3 and every query failing, the poll makes three orderQueryWxpay
        // calls and then three orderQueryRealWxpay calls, each followed by a one-second delay. The
        // seventh run finds both budgets at 0 and ends the poll, about six seconds plus request
        // time after the tap.
        if (systemMaxCheckCount > 0) {
            // The budget drops before the request is sent, so a request that fails still counts
            // against it.
            systemMaxCheckCount--;

            API_ServiceHome.orderQueryWxpay(getActivity(), mCarOrderInfo.getOrderNo(), new ProgressSubscriber(getActivity()) {
                @Override
                protected void _onNext(Object result) {
                    // Any successful response counts as paid; the result itself is not inspected.
                    handleCheckResult(true);
                }

                @Override
                protected void _onError(BN_Exception exception) {
                    handleCheckResult(false);
                }
            }, false, mLifeCycleEvents);

        } else if (weixinMaxCheckCount > 0) {
            weixinMaxCheckCount--;

            API_ServiceHome.orderQueryRealWxpay(getActivity(), mCarOrderInfo.getOrderNo(), new ProgressSubscriber(getActivity()) {
                @Override
                protected void _onNext(Object result) {
                    handleCheckResult(true);
                }

                @Override
                protected void _onError(BN_Exception exception) {
                    handleCheckResult(false);
                }
            }, false, mLifeCycleEvents);

        } else {
            // When both budgets are used up, this closes the dialog opened by tv_sure and shows a
            // toast saying the payment did not succeed. The screen stays open for another attempt.
            Utils_Dialog.dismessProgressDialog();
            ToastUtil.toast(SApplication.getContext(), "未支付成功");
        }
    }

    private void initView() {
        if (null != getArguments()) {
            mCarOrderInfo = (BN_CarOrderInfo) getArguments().getSerializable("orderInfo");
        }

        String typeName;
        if (mCarOrderInfo.getLeaseType().equals("0")) {
            typeName = getResources().getString(R.string.car_manager_hint_11);
        } else if (mCarOrderInfo.getLeaseType().equals("1")) {
            typeName = getResources().getString(R.string.car_manager_hint_12);
        } else if (mCarOrderInfo.getLeaseType().equals("2")) {
            typeName = getResources().getString(R.string.car_manager_hint_13);
        } else {
            typeName = getResources().getString(R.string.car_manager_hint_14);
        }
        mTvHireTitle.setText(getResources().getString(R.string.hire_hint_30, typeName));
        mTvHireMoney.setText("" + mCarOrderInfo.getOrderAmount());

        GradientDrawable drawable = Utils_Shape.getGradientDrawable(getActivity(),
                Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_06), getResources().getColor(R.color.color_06), 0, 5);
        mTvSure.setBackgroundDrawable(drawable);

        // The QR code is drawn only when the code URL is non-empty; otherwise the image view keeps
        // what the layout gives it.
        if (!TextUtils.isEmpty(mCarOrderInfo.getCodeUrl())) {
            Bitmap mBitmap = null;
            try {
                // The side length is the Utils_Screen density value times 180, truncated to an
                // int. If encoding throws, mBitmap stays null and setImageBitmap(null) leaves the
                // view empty.
                mBitmap = Utils_CreateQRCode.createQRCodeWithCutPadding(mCarOrderInfo.getCodeUrl(), (int) (Utils_Screen.getDensityDpi(getActivity()) * 180));
            } catch (WriterException e) {
                e.printStackTrace();
            }
            iv_pay_code.setImageBitmap(mBitmap);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.tv_sure:
                // Resetting both budgets lets each tap start a fresh run of up to six queries.
                weixinMaxCheckCount = 3;
                systemMaxCheckCount = 3;

                Utils_Dialog.showProgressDialog(getActivity());
                // The first check goes through the handler with no delay, the same path the
                // retries use.
                mHandle.sendEmptyMessage(POLL_CHECK_PAY);
                break;
        }
    }

    /**
     * A success stops the polling. A failure queues the next initData run after 1000 ms.
     */
    protected void handleCheckResult(boolean paySuccess) {
        if (paySuccess) {
            paySuccess();
        } else {
            mHandle.sendEmptyMessageDelayed(POLL_CHECK_PAY, 1000);
        }
    }

    protected void paySuccess() {
        ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.car_hire_success));
        // FG_Hire_To_Pay listens for this event and finishes its own activity, so both payment
        // screens close on success.
        EventBus.getDefault().post(new ET_RentCar(ET_RentCar.TASKID_RETN_COMPLETE));
        Utils_Dialog.dismessProgressDialog();
        finishActivity();
    }

    @Override
    public void onDestroy() {
        // A retry still waiting would poll for a screen that is gone.
        mHandle.removeMessages(POLL_CHECK_PAY);
        super.onDestroy();
    }

}
