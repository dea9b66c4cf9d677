/*
 * Lets the user confirm a phone number by SMS code and, on a successful check, opens the
 * phone-change screen with the returned access token. Tapping the fetch button validates the
 * number, requests a code and starts a 60-second countdown. In that countdown a background thread
 * sends one message per second to the handler, which lowers currentCount, shows the remaining
 * seconds and re-enables the button at zero. If the view is destroyed mid-count, the remaining
 * count and the time are saved to shared preferences so that initView can resume an unexpired
 * countdown. An event carrying the refresh-phone task id finishes the activity.
 */
package com.selrorix.battery.activity.my;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Common;
import com.common.android.library_common.util_common.Utils_Network;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.eventtypes.ET_MySpecialLogic;
import com.selrorix.battery.bean.user.BN_AccessToken;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Class: 原手机号验证界面
 */

public class FG_Valide_Phone extends FG_BtBase {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_phone_code)
    EditText et_phone_code;

    @BindView(R.id.tv_fetch_code)
    TextView tv_fetch_code;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    @BindString(R.string.after_second_send_verification_code)
    String afterSecondSendVerificationCode;
    @BindString(R.string.refetch_check_code)
    String getVerificationCode;

    /**
     * The message code the counting thread sends; the handler acts only on this value.
     */
    private static final int MSG_CHANGE_COUNT = 3;
    /**
     * Seconds left in the countdown. The handler changes it and onDestroyView reads it, and zero
     * means there is no countdown to save.
     */
    private int currentCount = 0;
    /**
     * Loop flag for the counting thread, cleared when the count reaches zero, when a code request
     * fails and when the view is destroyed.
     */
    private boolean isContinue = true;

    // 更新UI
    private Handler handler = new Handler() {

        // Each message lowers the count before checking it, so starting from 60 the button first
        // shows 59S. At zero or below, the button is re-enabled and, when that string is bound,
        // given the refetch label. The thread loop is also told to stop.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_CHANGE_COUNT:
                    currentCount--;
                    if (currentCount <= 0) {
                        // The null checks skip UI work once unbind has cleared the view field,
                        // since messages can still arrive after the view is gone.
                        if (tv_fetch_code != null) {
                            fetchCodeBtnStatus(true);
                            if (!TextUtils.isEmpty(getVerificationCode)) {
                                tv_fetch_code.setText(getVerificationCode);
                            }
                            isContinue = false;
                        }
                    } else {
                        if (tv_fetch_code != null) {
                            tv_fetch_code.setText(currentCount + "S");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Switches the fetch button between an enabled look and a disabled look. It changes the text
     * colour, the enabled flag and a rectangle drawable built from color_05 and the same colour
     * used for the text.
     */
    protected void fetchCodeBtnStatus(boolean isFetchBtn) {
        if (isFetchBtn) {
            tv_fetch_code.setTextColor(getResources().getColor(R.color.color_13));
            tv_fetch_code.setEnabled(true);

            GradientDrawable drawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE,
                    getResources().getColor(R.color.color_05), getResources().getColor(R.color.color_13), 1, 5);
            tv_fetch_code.setBackgroundDrawable(drawable);
        } else {
            tv_fetch_code.setTextColor(getResources().getColor(R.color.color_03));
            tv_fetch_code.setEnabled(false);

            GradientDrawable drawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE,
                    getResources().getColor(R.color.color_05), getResources().getColor(R.color.color_04), 1, 5);
            tv_fetch_code.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Runs on a separate thread and only sends messages, leaving every change to the count and the
     * views to the handler. It loops while isContinue holds, pausing one second between messages;
     * an interrupt prints its trace and the loop goes on.
     */
    Runnable countRunnable = new Runnable() {

        @Override
        public void run() {
            while (isContinue) {
                handler.sendEmptyMessage(MSG_CHANGE_COUNT);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on event bus use, which the subscriber method at the end relies on.
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout must be bound before initView, which reads the bound views; the modify-phone
        // string is passed along with it.
        View contentView = addChildView(bindView(R.layout.fg_valide_phone, container), getResources().getString(R.string.modify_phone_hint));
        initView();

        return contentView;
    }

    private void initView() {
        GradientDrawable drawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE,
                getResources().getColor(R.color.color_06), getResources().getColor(R.color.color_06), 0, 5);
        mTvSubmit.setBackgroundDrawable(drawable);

        drawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE,
                getResources().getColor(R.color.color_05), getResources().getColor(R.color.color_13), 1, 5);
        tv_fetch_code.setBackgroundDrawable(drawable);
        // Leaves the fetch button in its enabled state, which replaces the background set just
        // above.
        fetchCodeBtnStatus(true);

        // 初始化距离上次获取验证码时间
        Utils_SharedPreferences share = new Utils_SharedPreferences(getActivity(), "LOGIN_MOBILE");
        long lastFetchDate = share.getLong("VERIFY_MOBILE_DATE", 0);
        int lastFetchTime = share.getInt("VERIFY_MOBILE_COUNT", 0);
        // Seconds since the count was saved; the saved count minus this is what would remain now.
        int period = (int) ((new Date().getTime() - lastFetchDate) / 1000);

        // 是否在获取验证码中
        int isStart = share.getInt("VERIFY_MOBILE_START", 0);
        if (isStart == 1) {
            // Only a remainder strictly between 0 and 60 resumes. For example, a count of 45 saved
            // 20 seconds ago gives 25, so the button is disabled and counting resumes from 25. One
            // saved 50 seconds ago gives -5, so the button stays enabled.
            if (lastFetchTime - period < 60 && lastFetchTime - period > 0) {
                fetchCodeBtnStatus(false);
                currentCount = lastFetchTime - period;
                new Thread(countRunnable).start();
            }
        }

        et_phone.setText(ACCOUNT_NAME);
    }

    /**
     * On a successful code request this resets the count to 60 and re-arms the loop flag that an
     * earlier countdown or failure cleared. It then disables the button and starts a new counting
     * thread.
     */
    protected void fetchCodeSuccess() {
        currentCount = 60;
        isContinue = true;
        fetchCodeBtnStatus(false);
        new Thread(countRunnable).start();
    }

    /**
     * Stops any countdown, re-enables the button and shows the server's error text; it does
     * nothing once the fragment has no activity.
     */
    protected void fetchCodeFail(String errorDesc) {
        if (getActivity() != null) {
            isContinue = false;
            fetchCodeBtnStatus(true);
            ToastUtil.toast(SApplication.getContext(), errorDesc);
        }
    }

    /**
     * Both bound clicks arrive here and are told apart by view id.
     */
    @OnClick({R.id.tv_fetch_code, R.id.tv_submit})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_fetch_code:
                // The number must pass isPhoneNumValid before any request. With no network,
                // nothing happens and no message is shown.
                if (Utils_Common.isPhoneNumValid(et_phone.getText().toString())) {
                    if (Utils_Network.isNetworkAvaiable(getActivity())) {
                        // The request is tied to mLifeCycleEvents; success goes to
                        // fetchCodeSuccess and failure to fetchCodeFail with the error
                        // description.
                        API_ServiceHome.sendCode(getActivity(), et_phone.getText().toString(), new ProgressSubscriber(getActivity(), true) {
                            @Override
                            protected void _onNext(Object o) {
                                fetchCodeSuccess();
                            }

                            @Override
                            protected void _onError(BN_Exception bn) {
                                fetchCodeFail(bn.getErrorDesc());
                            }
                        }, false, mLifeCycleEvents);
                    }
                } else {
                    ToastUtil.toast(getActivity(), getResources().getString(R.string.user_phone_not_true));
                }
                break;
            case R.id.tv_submit:
                doSubmit();
                break;
        }
    }

    /**
     * Sends the phone number and the entered code only after identityUserInfo passes. A successful
     * check yields an access token that is handed to FG_Modify_Phone through its bundle; an error
     * shows its description.
     */
    protected void doSubmit() {
        if (identityUserInfo()) {
            API_ServiceHome.passportCheckPhoneNo(getActivity(), et_phone.getText().toString(), et_phone_code.getText().toString(), new ProgressSubscriber<BN_AccessToken>(getActivity(), true) {
                @Override
                protected void _onNext(BN_AccessToken bn_accessToken) {
                    // 进入绑定手机号界面
                    Intent intent = AC_ContainFGBase.createIntent(
                            getActivity(),
                            FG_Modify_Phone.class.getName(),
                            "",
                            FG_Modify_Phone.createBundle(bn_accessToken.getAccessToken()));
                    startActivity(intent);
                }

                @Override
                protected void _onError(BN_Exception bn) {
                    ToastUtil.toast(SApplication.getContext(), bn.getErrorDesc());
                }
            }, false, mLifeCycleEvents);
        }
    }

    /**
     * 表单验证
     */
    protected boolean identityUserInfo() {
        // 手机号
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            // 手机号为空
            identityUserInfo(R.string.user_phone_null);
            // Each failed check shows its own message through the overloaded identityUserInfo and
            // stops further checks.
            return false;
        }

        // A non-empty number must also pass isMobileNO; only then does the form count as valid.
        if (!Utils_Common.isMobileNO(et_phone.getText().toString())) {
            // 手机号不正确
            identityUserInfo(getResources().getString(R.string.hint_user_phone) + getResources().getString(R.string.pwd_validate));
            return false;
        }

        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 保存上次获取验证时的时间
        Utils_SharedPreferences share = new Utils_SharedPreferences(getActivity(), "LOGIN_MOBILE");
        long date = new Date().getTime();

        // Saves only when the count is nonzero; initView later subtracts the time elapsed since
        // this date. An older record left in place is rejected there once its remainder is no
        // longer positive.
        if (currentCount != 0) {
            share.put("VERIFY_MOBILE_DATE", date);
            share.put("VERIFY_MOBILE_COUNT", currentCount);
            share.put("VERIFY_MOBILE_START", 1);
        }

        // 停止倒计时线程
        isContinue = false;
        handler.removeCallbacks(countRunnable);
    }

    /**
     * Delivered on the main thread; only the refresh-phone task id closes the screen, and other
     * ET_MySpecialLogic events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_MySpecialLogic event) {
        if (event.taskId == ET_MySpecialLogic.TASKID_REFRESH_PHONE) {
            finishActivity();
        }
    }
}
