/*
 * Handles login by phone number and SMS verification code. The code button checks the number and
 * asks the server to send a code. On success, a background thread ticks once a second through a
 * Handler that counts currentCount down on the main thread and re-enables the button at zero. When
 * the view is destroyed, an unfinished countdown is saved to shared preferences with a timestamp,
 * and initView resumes it next time after subtracting the elapsed seconds. Login posts the phone
 * and code, stores the result, returns to AC_Main unless the screen was opened for a result, and
 * finishes.
 */
package com.selrorix.battery.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.common.android.library_common.util_ui.AC_Login;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.AC_Main;
import com.selrorix.battery.activity.tab.FG_Tab;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.application.BtApplication;
import com.selrorix.battery.bean.eventtypes.ET_RegisterLogic;
import com.selrorix.battery.bean.user.BN_Person;
import com.selrorix.battery.bean.user.HM_Login;
import com.selrorix.battery.h5.plugin.PluginParams;
import com.selrorix.battery.h5.utils.H5_PageForward;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FG_Login extends FG_Tab {

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.ll_phone_pre)
    LinearLayout ll_phone_pre;

    @BindView(R.id.tv_fetch_code)
    TextView tv_fetch_code;

    @BindView(R.id.tv_phone_pre)
    TextView tv_phone_pre;

    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_protocl_hint)
    TextView tv_protocl_hint;


    /**
     * Seconds left before another code may be requested. 0 means no countdown is running, and
     * onDestroyView relies on that to decide whether to save state.
     */
    private int currentCount = 0;

    @BindString(R.string.refetch_check_code)
    String getVerificationCode;

    @BindString(R.string.after_second_send_verification_code)
    String afterSecondSendVerificationCode;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event bus subscription lets a successful registration elsewhere close this screen
        // through onEventMainThread.
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = bindView(R.layout.fg_login_new, container);

        view = addChildView(view, "");
        initView();
        initData();
        return view;
    }

    private void initView() {
        //设置登录按钮背景
        GradientDrawable gd = Utils_Shape.getGradientDrawable(
                getActivity(),
                Utils_Shape.ShapeType.RECTANGLE,
                //填充色
                getResources().getColor(R.color.color_06),
                //边框色
                getResources().getColor(R.color.color_06),
                //边框宽度
                0,
                //弧度
                5);
        tvLogin.setBackgroundDrawable(gd);

        // Prefills the phone field from the saved account; it stays empty when nothing has been
        // saved.
        String account = appSharedPreferences.getString("LOGIN_ACCOUNT", "");
        et_phone.setText(account);

        String protoclText = getResources().getString(R.string.login_hint_8);
        SpannableStringBuilder ssb = new SpannableStringBuilder(protoclText);
        // Both link ranges are counted back from the end of login_hint_8. For a 20-character text
        // they are 8 to 13 and 14 to 20. Every translation must keep its last 12 characters laid
        // out this way, and a text shorter than 12 characters makes setSpan throw.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_13)),
                protoclText.length()-12, protoclText.length()-7,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_13)),
                protoclText.length()-6, protoclText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // This span covers the last six characters and opens the privacy policy page.
        // updateDrawState keeps the link color and removes the default underline.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                H5_PageForward.h5ForwardToH5Page(getActivity(),
                        "http://h5.example/document/privacyPolicy",
                        getResources().getString(R.string.login_hint_10),
                        PluginParams.PAGE_OUTER_LINLK, true);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_13) );
                ds.setUnderlineText(false);
            }
        }, protoclText.length()-6, protoclText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span covers the earlier range and opens the user agreement page.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                H5_PageForward.h5ForwardToH5Page(getActivity(),
                        "http://h5.example/document/userAgreement",
                        getResources().getString(R.string.login_hint_9),
                        PluginParams.PAGE_OUTER_LINLK, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_13) );
                ds.setUnderlineText(false);
            }
        }, protoclText.length()-12, protoclText.length()-7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // LinkMovementMethod is what lets a ClickableSpan receive taps; without it the text is
        // colored but does not respond.
        tv_protocl_hint.setMovementMethod(LinkMovementMethod.getInstance());
        tv_protocl_hint.setText(ssb);

        //设置获取验证码button
        GradientDrawable gradientDrawable = Utils_Shape
                .getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE,
                        getResources().getColor(R.color.color_05),
                        getResources().getColor(R.color.color_13), 1,5);
        tv_fetch_code.setBackgroundDrawable(gradientDrawable);
        // The button starts enabled and is disabled just below if a saved countdown is still
        // running.
        fetchCodeBtnStatus(true);
        Utils_SharedPreferences verifyCodeInfoSharedPreferences =
                new Utils_SharedPreferences(getActivity(), "LOGIN_MOBILE");
        //上次保存倒计时的时间
        long verifyCodeLastDate = verifyCodeInfoSharedPreferences.getLong("VERIFY_MOBILE_DATE", 0);
        //上次保存的倒计时剩余秒数
        int verifyCodeCurrentCount = verifyCodeInfoSharedPreferences.getInt("VERIFY_MOBILE_COUNT", 0);



        int startFlag = verifyCodeInfoSharedPreferences.getInt("VERIFY_MOBILE_START", 0);
        // Worked example: 45 seconds were saved and 10 seconds have passed, so 35 remain and the
        // countdown restarts from 35. A result of 0 or less, or of 60 or more, leaves the button
        // enabled.
        if (startFlag == 1) {
            //距上次保存的时差
            int diffTime = (int) ((new Date().getTime() - verifyCodeLastDate) / 1000);

            verifyCodeCurrentCount = verifyCodeCurrentCount - diffTime;

            if (verifyCodeCurrentCount < 60 && verifyCodeCurrentCount > 0) {
                fetchCodeBtnStatus(false);
                currentCount = verifyCodeCurrentCount;
                isContinue = true;
                // isContinue is set before the thread starts; if it were false, the thread's loop
                // would exit at once.
                Thread thread = new Thread(countRunnable);
                thread.start();

            }

        }
    }

    private void initData() {
        
    }

    @OnClick({R.id.ll_phone_pre, R.id.tv_fetch_code,
        R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_phone_pre:
                break;
            case R.id.tv_fetch_code:
                //校验手机号是否正确
                if(Utils_Common.isPhoneNumValid(et_phone.getText().toString())){
                    if(Utils_Network.isNetworkAvaiable(getActivity())){
                        API_ServiceHome.sendCode(getActivity(),
                                et_phone.getText().toString(),
                                new ProgressSubscriber(getActivity(), true) {
                                    @Override
                                    protected void _onNext(Object o) {
                                        // Success starts the 60-second countdown, while failure
                                        // re-enables the button and shows the server's message.
                                        fetchCodeSuccess();
                                    }

                                    @Override
                                    protected void _onError(BN_Exception bnException) {
                                        fetchCodeFail(bnException.getErrorDesc());
                                    }
                                }, false, mLifeCycleEvents);
                    }
                }else{
                    ToastUtil.toast(getActivity(),
                            getResources().getString(R.string.user_phone_not_true));
                }
                break;
            case R.id.tv_login:
                loginHandle();
                break;
            default:
                break;
        }
    }

    /**
     * The keyboard is hidden first, whether or not validation passes. An empty phone is reported
     * before an empty code, and either one stops the request.
     */
    protected void loginHandle() {
        final String userName = et_phone.getText().toString();
        String password = et_code.getText().toString();

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(et_code.getWindowToken(), 0);
        if (TextUtils.isEmpty(userName)) {
            identityUserInfo(R.string.user_code_null);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            identityUserInfo(R.string.user_pwd_null);
            return;
        }

        // The request reads both fields again; they hold the text checked just above.
        HM_Login hmLogin=new HM_Login(et_phone.getText().toString(),et_code.getText().toString());

        API_ServiceHome.login(getActivity(),hmLogin,new ProgressSubscriber<BN_Person>(getActivity()) {
            @Override
            protected void _onNext(BN_Person person) {
                saveLoginInfo(person, userName);

                Utils_SharedPreferences jpushInfoSharedPreferences = new Utils_SharedPreferences(SApplication.getContext(), "jpushInfo");
                String s_registration_id = jpushInfoSharedPreferences.getString("S_REGISTRATION_ID", "");

                Intent intent = new Intent(getActivity(), AC_Main.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing AC_Main and removes the activities
                // above it, instead of stacking a new one. A caller that opened the login for a
                // result (the H5 page) stays open: AC_Login hands it the token as it finishes.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (getActivity().getCallingActivity() == null) {
                    startActivity(intent);
                }
                finishActivity();

            }

            @Override
            protected void _onError(BN_Exception bnException) {
                // A failure only shows the server message as a toast. The fields keep their text,
                // so the user can retry.
                ToastUtil.toast(SApplication.getContext(),bnException.getErrorDesc());

            }
        },false,mLifeCycleEvents);
    }

    /**
     * true enables the button with color_13 text and border, and false disables it with color_03
     * text and a color_04 border. The fill is color_05 in both cases.
     */
    protected void fetchCodeBtnStatus(boolean status) {

        if (status) {
            //enabled
            tv_fetch_code.setTextColor(getResources().getColor(R.color.color_13));
            tv_fetch_code.setEnabled(true);
            GradientDrawable gradientDrawable = Utils_Shape
                    .getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE,
                            getResources().getColor(R.color.color_05),
                            getResources().getColor(R.color.color_13),
                            1,5);
            tv_fetch_code.setBackgroundDrawable(gradientDrawable);
        } else {
            tv_fetch_code.setTextColor(getResources().getColor(R.color.color_03));
            tv_fetch_code.setEnabled(false);
            GradientDrawable gradientDrawable = Utils_Shape
                    .getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE,
                            getResources().getColor(R.color.color_05),
                            getResources().getColor(R.color.color_04),
                            1,5);
            tv_fetch_code.setBackgroundDrawable(gradientDrawable);
        }
    }


    /**
     * The count is set before the thread starts. The first tick is sent at once and takes it from
     * 60 to 59, so the button shows 59S straight away.
     */
    protected void fetchCodeSuccess() {
        currentCount = 60;
        // 发送验证码onsuccess代码
        isContinue = true;
        fetchCodeBtnStatus(false);
        Thread thread = new Thread(countRunnable);
        thread.start();
    }


    /**
     * Returns early once the fragment is detached, because fetchCodeBtnStatus calls getResources,
     * which needs an attached activity.
     */
    protected void fetchCodeFail(String message) {
        if (getActivity() == null)
            return;
        isContinue = false;

        fetchCodeBtnStatus(true);
        ToastUtil.toast(SApplication.getContext(),message);
    }

    /**
     * 倒计时
     */
    private boolean isContinue = true;

    /**
     * The worker thread loops while isContinue is true. The handler clears it at zero, and
     * fetchCodeFail and onDestroyView clear it early.
     */
    private static final int MSG_CHANGE_COUNT = 3;
    /**
     * Created without a Looper argument on the main thread, so handleMessage runs there and may
     * touch views. Each message removes one second: from 3 it shows 2S, then 1S, and at 0 it
     * restores the button and its label and stops the loop.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CHANGE_COUNT) {
                currentCount--;
                if (currentCount <= 0) {
                    // The null check covers a tick that arrives after the views have been unbound.
                    if (tv_fetch_code != null) {
                        fetchCodeBtnStatus(true);
                        // The refetch label is set only if its string resource is non-empty;
                        // otherwise the last shown count stays on the button.
                        if (!TextUtils.isEmpty(getVerificationCode)) {
                            tv_fetch_code.setText(getVerificationCode);
                        }
                        isContinue = false;
                    }
                } else {
                    if (tv_fetch_code != null) {
                        tv_fetch_code.setText(
                                currentCount +"S");
                    }

                }
            }
        }

    };

    /**
     * Each pass sends one tick and then sleeps a second, so the first tick arrives immediately and
     * isContinue is checked again once a second.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_RegisterLogic event) {
        // Only TASKID_REGISTER_SUCCESS closes the login screen; other task ids are ignored.
        if (event.taskId == ET_RegisterLogic.TASKID_REGISTER_SUCCESS) {
            finishActivity();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //保存倒计时状态
        Utils_SharedPreferences verifyCodeInfoSharedPreferences = new Utils_SharedPreferences(getActivity(), "LOGIN_MOBILE");
        Date curDate = new Date();
        long startTime = curDate.getTime();

        if (currentCount == 0) {
            //验证码已经倒计时结束
        } else {
            //保存当前时间
            verifyCodeInfoSharedPreferences.put("VERIFY_MOBILE_DATE", startTime);
            //距下次获取验证码的时间
            verifyCodeInfoSharedPreferences.put("VERIFY_MOBILE_COUNT", currentCount);
            verifyCodeInfoSharedPreferences.put("VERIFY_MOBILE_START", 1);
        }
        // stop the countdown thread; it is not posted to the handler
        isContinue = false;
        handler.removeCallbacks(countRunnable);

    }

    /**
     * Opens the login screen from any Context. FLAG_ACTIVITY_NEW_TASK is what allows starting an
     * activity when act is not an Activity. The fgName and fgTitle extras are passed empty.
     */
    public static void skipToLogin(Context act) {

        Bundle bundle = new Bundle();

        bundle.putString("fgName", "");

        bundle.putString("fgTitle", "");

        Intent intent = AC_Login.createIntent(act, FG_Login.class.getName(),
                act.getResources().getString(R.string.login),
                bundle, AC_Login.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        act.startActivity(intent);
        BtApplication.getInstance().setLoginCreate(true);
    }
}
