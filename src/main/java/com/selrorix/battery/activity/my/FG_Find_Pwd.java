/*
 * Runs a three-step password reset on one screen. Step 1 collects account, real name and phone,
 * with the phone prefilled from the line number when it can be read. It checks them locally and
 * asks the server to verify them, storing the reply in checkInfoPwd and showing the password
 * section on success. Step 2 checks the new password and sends it with the token from that reply,
 * and success shows the final section. The step field counts progress, registerStep recolors the
 * step markers to match, and leaving the account field asks the server whether that account
 * exists.
 */
package com.selrorix.battery.activity.my;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_BaseMsg;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Common;
import com.common.android.library_common.util_common.Utils_Network;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.tab.FG_Tab;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.user.BN_Check_Info_Pwd;

public class FG_Find_Pwd extends FG_Tab {
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_submit_pwd)
    TextView tv_submit_pwd;
    @BindView(R.id.tv_sure)
    TextView tv_sure;

    @BindView(R.id.et_account)
    EditText etAccount; //登录名
    @BindView(R.id.et_username)
    EditText etUsername; //姓名
    @BindView(R.id.et_phone)
    EditText etPhone; //手机号
    @BindView(R.id.et_pwd)
    EditText etPwd; //密码
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_hint_1)
    TextView tvHint1;
    @BindView(R.id.tv_hint_2)
    TextView tvHint2;
    @BindView(R.id.tv_hint_3)
    TextView tvHint3;
    @BindView(R.id.tv_hint_3_3)
    TextView tvHint33;
    @BindView(R.id.tv_hint_2_2)
    TextView tvHint22;
    @BindView(R.id.view_hint_2)
    View viewHint2;
    @BindView(R.id.view_hint_2_2)
    View viewHint22;
    @BindView(R.id.view_hint_3)
    View viewHint3;
    @BindView(R.id.view_hint_3_3)
    View viewHint33;
    @BindView(R.id.ll_step_3)
    LinearLayout ll_step_3;
    @BindView(R.id.ll_step_2)
    LinearLayout ll_step_2;
    @BindView(R.id.ll_step_1)
    LinearLayout ll_step_1;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Current step, 1 to 3. Each server success adds one before registerStep, so 1 becomes 2 after
     * verification and 3 after the change.
     */
    protected int step = 1;
    /**
     * Reply of the verification call. Its token authorizes changePwd, so it must be set before a
     * password can be submitted.
     */
    BN_Check_Info_Pwd checkInfoPwd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = addChildView(bindView(R.layout.fg_find_pwd, container), "");
        initView();
        return view;
    }

    private void initView() {
        // Reading the line number can throw, for example SecurityException without phone-state
        // permission. The exception is printed and the phone field keeps its layout text.
        try {
            TelephonyManager tm = (TelephonyManager) this.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            String pNumber = tm.getLine1Number();

            // A null, empty or +86-free number is set unchanged. Otherwise every "+86" in it is
            // removed, so "+86" followed by eleven digits leaves just the eleven digits.
            if (pNumber == null || pNumber.equals("") || !pNumber.contains("+86")) {
                etPhone.setText(pNumber);
            } else {
                pNumber = pNumber.replace("+86", "");
                etPhone.setText(pNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only losing focus acts, so the check runs when the user moves on from the
                // account field.
                if (!hasFocus) {
                    // 此处为失去焦点时的处理内容
                    try {
                        // An empty account shows a hint toast and skips the server call.
                        // Whitespace-only text is not treated as empty here.
                        if (getActivity()==null||etAccount.getText().toString()==null|| etAccount.getText().toString().equals("")){
                            ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.current_account_null_hint));
                            return;
                        }
                        // Without a network there is no check and no message.
                        if (Utils_Network.isNetworkAvaiable(getActivity())) {
                            // The response body is ignored. Any success shows the
                            // account-available toast, and any error shows the server's
                            // description.
                            API_ServiceHome.hasAccount(getActivity(), etAccount.getText().toString(), new ProgressSubscriber(getActivity()) {
                                @Override
                                protected void _onNext(Object obj) {
                                    ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.account_avalibe));
                                }

                                @Override
                                protected void _onError(BN_Exception ex) {
                                    ToastUtil.toast(SApplication.getContext(), ex.getErrorDesc());
                                }

                            }, false, mLifeCycleEvents);
                        }
                    } catch (Exception e) {
                        // Exceptions from the check are printed and otherwise ignored, so focus
                        // changes never fail.
                        e.printStackTrace();
                    }
                }
            }
        });

        // Paints the markers for the initial step 1.
        registerStep(step);
    }

    /**
     * Recolors the three numbered markers and the connector views and labels between them. At step
     * 1 only marker 1 uses color_05 and everything else color_08. At step 2 markers 1 and 2 use
     * color_05, connector 2 uses color_07 and label 2 color_05, while part 3 stays color_08. Any
     * other value, including 3, paints every part as done.
     */
    protected void registerStep(int step) {
        if (step == 1) {
            GradientDrawable gradientDrawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, this.getResources().getColor(R.color.color_05),
                    this.getResources().getColor(R.color.color_05), 0, 11);
            tvHint1.setBackgroundDrawable(gradientDrawable);
            gradientDrawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, this.getResources().getColor(R.color.color_08),
                    this.getResources().getColor(R.color.color_08), 0, 11);
            tvHint2.setBackgroundDrawable(gradientDrawable);
            // Markers 2 and 3 share one drawable instance.
            tvHint3.setBackgroundDrawable(gradientDrawable);

            viewHint2.setBackgroundColor(this.getResources().getColor(R.color.color_08));
            viewHint22.setBackgroundColor(this.getResources().getColor(R.color.color_08));
            tvHint22.setTextColor(this.getResources().getColor(R.color.color_08));

            viewHint3.setBackgroundColor(this.getResources().getColor(R.color.color_08));
            viewHint33.setBackgroundColor(this.getResources().getColor(R.color.color_08));
            tvHint33.setTextColor(this.getResources().getColor(R.color.color_08));
        } else if (step == 2) {

            GradientDrawable gradientDrawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, this.getResources().getColor(R.color.color_05),
                    this.getResources().getColor(R.color.color_05), 0, 11);
            tvHint1.setBackgroundDrawable(gradientDrawable);
            tvHint2.setBackgroundDrawable(gradientDrawable);
            gradientDrawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, this.getResources().getColor(R.color.color_08),
                    this.getResources().getColor(R.color.color_08), 0, 11);
            tvHint3.setBackgroundDrawable(gradientDrawable);

            viewHint2.setBackgroundColor(this.getResources().getColor(R.color.color_07));
            viewHint22.setBackgroundColor(this.getResources().getColor(R.color.color_07));
            tvHint22.setTextColor(this.getResources().getColor(R.color.color_05));

            viewHint3.setBackgroundColor(this.getResources().getColor(R.color.color_08));
            viewHint33.setBackgroundColor(this.getResources().getColor(R.color.color_08));
            tvHint33.setTextColor(this.getResources().getColor(R.color.color_08));
        } else {
            GradientDrawable gradientDrawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, this.getResources().getColor(R.color.color_05),
                    this.getResources().getColor(R.color.color_05), 0, 11);
            tvHint1.setBackgroundDrawable(gradientDrawable);
            tvHint2.setBackgroundDrawable(gradientDrawable);

            gradientDrawable = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, this.getResources().getColor(R.color.color_05),
                    this.getResources().getColor(R.color.color_05), 0, 11);
            tvHint3.setBackgroundDrawable(gradientDrawable);

            viewHint2.setBackgroundColor(this.getResources().getColor(R.color.color_07));
            viewHint22.setBackgroundColor(this.getResources().getColor(R.color.color_07));
            tvHint22.setTextColor(this.getResources().getColor(R.color.color_05));

            viewHint3.setBackgroundColor(this.getResources().getColor(R.color.color_07));
            viewHint33.setBackgroundColor(this.getResources().getColor(R.color.color_07));
            tvHint33.setTextColor(this.getResources().getColor(R.color.color_05));
        }
    }

    /**
     * Checks the step 1 fields in order, reports only the first failure through identityUserInfo
     * and returns false. True means every check passed.
     */
    private boolean identityUserInfo() {
        if (TextUtils.isEmpty(etAccount.getText().toString())) {
            identityUserInfo(R.string.user_code_null);
            return false;

        } else if (etAccount.getText().toString().length() < 6 || etAccount.getText().toString().length() > 12) {
            // Accounts must be 6 to 12 characters inclusive: 5 fails, 6 and 12 pass, and 13 fails.
            identityUserInfo(getResources().getString(R.string.hint_user_code)
                    + getResources().getString(R.string.text_validate));
            return false;
        } else if (TextUtils.isEmpty(etUsername.getText().toString())) {
            identityUserInfo(R.string.user_name_null);
            return false;

        } else if (!Utils_Common.chineseNameValidate(etUsername.getText().toString())) {
            identityUserInfo(getResources().getString(R.string.hint_user_name)
                    + getResources().getString(R.string.user_name_text_validate));
            return false;
        } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
            identityUserInfo(R.string.user_phone_null);
            return false;

        } else if (!Utils_Common.isMobileNO(etPhone.getText().toString())) {
            identityUserInfo(getResources().getString(R.string.hint_user_phone)
                    + getResources().getString(R.string.pwd_validate));
            return false;
        }
        return true;
    }

    /**
     * Step 2 check. The password must be non-empty and pass Utils_Common.isCharOrNum, and the
     * first failure is reported with false returned.
     */
    private boolean identityUserInfo_2() {
        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            identityUserInfo(R.string.user_pwd_null);
            return false;
        } else if (!Utils_Common.isCharOrNum(etPwd.getText().toString())) {
            identityUserInfo(getResources().getString(R.string.hint_user_pwd)
                    + getResources().getString(R.string.text_validate));
            return false;
        }
        return true;
    }

    @OnClick({R.id.tv_login, R.id.tv_sure, R.id.tv_submit_pwd, R.id.iv_back})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_back:
                // Back and the final confirm both just call finishActivity.
                finishActivity();
                break;
            case R.id.tv_login:
                // A failed local check stops here before any request is sent.
                if (!identityUserInfo()) {
                    return;
                }
                // Sends account, name and phone for server verification, using the field text as
                // it is at tap time.
                API_ServiceHome.forgetPwdCheck(getActivity(), etAccount.getText().toString(), etUsername.getText().toString(), etPhone.getText().toString(), new ProgressSubscriber<BN_Check_Info_Pwd>(getActivity()) {
                    @Override
                    protected void _onNext(BN_Check_Info_Pwd bn_check_info_pwd) {
                        // Stored before the screen moves on, because its token is needed by the
                        // change request.
                        checkInfoPwd = bn_check_info_pwd;
                        // Here step goes from 1 to 2, which registerStep paints as steps 1 and 2
                        // active.
                        step++;
                        registerStep(step);
                        // Only the password section stays visible.
                        ll_step_1.setVisibility(View.GONE);
                        ll_step_2.setVisibility(View.VISIBLE);
                        ll_step_3.setVisibility(View.GONE);
                    }

                    @Override
                    protected void _onError(BN_Exception ex) {
                        // An error stays on the current step and shows the server's description.
                        ToastUtil.toast(SApplication.getContext(), ex.getErrorDesc());
                    }

                }, false, mLifeCycleEvents);
                break;
            /**
             * 确定    更改密码
             */
            case R.id.tv_submit_pwd:
                // A failed password check stops here before any request is sent.
                if (!identityUserInfo_2()) {
                    return;
                }
                // The new password is passed twice, as both password arguments the API takes, with
                // the token from the verification reply. checkInfoPwd must already be set by a
                // successful step 1.
                API_ServiceHome.changePwd(getActivity(), checkInfoPwd.getToken(), etPwd.getText().toString(), etPwd.getText().toString(), new ProgressSubscriber<BN_BaseMsg>(getActivity()) {
                    @Override
                    protected void _onNext(BN_BaseMsg bnBaseMsg) {
                        // Here step goes from 2 to 3, which registerStep paints as all steps done.
                        step++;
                        registerStep(step);
                        ll_step_1.setVisibility(View.GONE);
                        ll_step_2.setVisibility(View.GONE);
                        // Only the final section stays visible.
                        ll_step_3.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void _onError(BN_Exception ex) {
                        // An error stays on step 2 with the server's description.
                        ToastUtil.toast(SApplication.getContext(), ex.getErrorDesc());
                    }

                }, false, mLifeCycleEvents);
                break;
            case R.id.tv_sure:
                // The confirm on the final section closes the screen.
                finishActivity();
                break;
        }
    }

}
