/*
 * Fragment screen for changing a password in one of two modes, chosen by the arguments built with
 * createBundle. In sub-account mode the old-password row is hidden and the new password is sent
 * for subId. Otherwise the old password is required and sent along with the new one. onClick
 * validates the fields with identifyUser or identifyUser_2 and then calls API_ServiceHome. On
 * success the screen finishes; in own-account mode the matching local account record is first
 * passed to insertAccount with the new password. On a server error a toast is shown and the screen
 * stays open.
 */
package com.selrorix.battery.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_BaseMsg;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Common;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.message.StarUserInfo;
import com.selrorix.battery.db.UserAccountManager;

//修改密码.
public class FG_Modify_Pwd extends FG_BtBase {
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_again)
    EditText etPwdAgain;
    @BindView(R.id.tv_submit_pwd)
    TextView tvSubmitPwd;

    protected UserAccountManager userAccountManager;

    @BindView(R.id.ll_old_pwd)
    LinearLayout ll_old_pwd;
    @BindView(R.id.view_old_line)
    View view_old_line;
    @BindView(R.id.et_pwd_old)
    EditText et_pwd_old;

    /**
     * True selects sub-account mode. It stays false when no arguments are given, which makes the
     * screen require the old password.
     */
    protected boolean sub;
    /**
     * Id of the sub-account whose password is changed; read only in sub-account mode and null when
     * no arguments are given.
     */
    protected String subId;


    /**
     * The keys "subId" and "sub" must match the ones initView reads, or the screen silently falls
     * back to own-account mode.
     */
    public static Bundle createBundle(String id, boolean subAccount) {
        Bundle arguments = new Bundle();
        arguments.putString("subId", id);
        arguments.putBoolean("sub", subAccount);
        return arguments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // initView is called only after the layout is inflated, because it changes the visibility
        // of ll_old_pwd and view_old_line.
        View contenView = bindView(R.layout.fg_modify_pwd, container);
        View v = addChildView(contenView, getResources().getString(R.string.my_detail_hint_4));

        initView();

        return v;
    }


    private void initView() {
        Bundle bundle = getArguments();
        // With no arguments, sub keeps its default false and subId stays null.
        if (bundle != null) {
            subId = bundle.getString("subId");
            sub = bundle.getBoolean("sub");
        }
        // GONE rather than INVISIBLE, so the old-password row and its divider take no space in
        // sub-account mode.
        if (!sub) {
            ll_old_pwd.setVisibility(View.VISIBLE);
            view_old_line.setVisibility(View.VISIBLE);
        } else {
            ll_old_pwd.setVisibility(View.GONE);
            view_old_line.setVisibility(View.GONE);
        }
        // Used only in the own-account success callback, to update the locally saved account.
        userAccountManager = new UserAccountManager(getActivity());
    }

    /**
     * Validation for sub-account mode. The checks run in order and stop at the first failure,
     * which shows one message. For example, "abc1" and "abc2" both pass the empty and isCharOrNum
     * checks but fail the equality check, so pwd_not_same is shown.
     */
    protected boolean identifyUser() {
        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            identityUserInfo(R.string.user_pwd_null);
            return false;
        }

        if (TextUtils.isEmpty(etPwdAgain.getText().toString())) {
            identityUserInfo(R.string.user_pwd_null);
            return false;
        }

        if (!Utils_Common.isCharOrNum(etPwd.getText().toString())) {
            identityUserInfo(getResources().getString(R.string.hint_user_pwd) + getResources().getString(R.string.text_validate));
            return false;
        }

        if (!Utils_Common.isCharOrNum(etPwdAgain.getText().toString())) {
            identityUserInfo(getResources().getString(R.string.hint_user_pwd) + getResources().getString(R.string.text_validate));
            return false;
        }

        // Exact, case-sensitive comparison of the new password and its confirmation.
        if (!etPwd.getText().toString().equals(etPwdAgain.getText().toString())) {
            identityUserInfo(getResources().getString(R.string.pwd_not_same));
            return false;
        }

        return true;
    }


    /**
     * Same checks as identifyUser, preceded by a non-empty check on the old password. The old
     * password is not passed through isCharOrNum.
     */
    protected boolean identifyUser_2() {
        if (TextUtils.isEmpty(et_pwd_old.getText().toString())) {
            identityUserInfo(R.string.user_pwd_null);
            return false;
        }

        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            identityUserInfo(R.string.user_pwd_null);
            return false;
        }

        if (TextUtils.isEmpty(etPwdAgain.getText().toString())) {
            identityUserInfo(R.string.user_pwd_null);
            return false;
        }

        if (!Utils_Common.isCharOrNum(etPwd.getText().toString())) {
            identityUserInfo(getResources().getString(R.string.hint_user_pwd) + getResources().getString(R.string.text_validate));
            return false;
        }

        if (!Utils_Common.isCharOrNum(etPwdAgain.getText().toString())) {
            identityUserInfo(getResources().getString(R.string.hint_user_pwd) + getResources().getString(R.string.text_validate));
            return false;
        }

        if (!etPwd.getText().toString().equals(etPwdAgain.getText().toString())) {
            identityUserInfo(getResources().getString(R.string.pwd_not_same));
            return false;
        }

        return true;
    }


    @OnClick(R.id.tv_submit_pwd)
    public void onClick() {
        // Mode comes from sub as read in initView.
        if (sub) {
            if (identifyUser()) {
                // Both the new password and the confirmation are sent; after identifyUser they are
                // known to be equal.
                API_ServiceHome.subChangePwd(getActivity(), subId, etPwd.getText().toString(), etPwdAgain.getText().toString(), new ProgressSubscriber<BN_BaseMsg>(getActivity()) {

                    @Override
                    protected void _onNext(BN_BaseMsg data) {
                        finishActivity();
                    }


                    @Override
                    protected void _onError(BN_Exception e) {
                        // The screen stays open on error, so the user can correct the input and
                        // resubmit.
                        ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
                    }
                }, false, mLifeCycleEvents);
            }
        } else {
            if (identifyUser_2()) {
                API_ServiceHome.changePTo(getActivity(), et_pwd_old.getText().toString(), etPwd.getText().toString(), etPwdAgain.getText().toString(), new ProgressSubscriber<BN_BaseMsg>(getActivity(), true) {

                    @Override
                    protected void _onNext(BN_BaseMsg data) {
                        // Takes the first queried account whose user name equals ACCOUNT_NAME. If
                        // none matches, nothing is stored locally, but the screen still finishes.
                        StarUserInfo savedAccount = null;
                        for (StarUserInfo u : userAccountManager.queryAccount()) {
                            if (u.getUserName().equals(ACCOUNT_NAME)) {
                                savedAccount = u;
                                break;
                            }
                        }
                        if (savedAccount != null) {
                            // Stores the confirmation text, which equals etPwd after validation,
                            // and carries over the existing remember-password and auto-login
                            // flags. The last two arguments are passed as empty strings.
                            userAccountManager.insertAccount(savedAccount.getUserName(), etPwdAgain.getText().toString(), savedAccount.getRememberPwd(), savedAccount.getAutoLogin(), "", "");

                        }
                        finishActivity();

                    }


                    @Override
                    protected void _onError(BN_Exception e) {
                        ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
                    }
                }, false, mLifeCycleEvents);
            }
        }
    }
}
