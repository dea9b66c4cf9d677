/*
 * Edits the user's nickname. The field starts from the inherited NICKNAME value, and submitting
 * checks the text before calling updateUserName. On success the sent name is saved in
 * userSharedPreferences under "nickname", a success toast is shown, and the activity finishes. On
 * failure the server's error description is shown and the screen stays open for another try.
 */
package com.selrorix.battery.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public class FG_Modify_Nickname extends FG_BtBase {
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = bindView(R.layout.fg_modify_nickname, container);
        rootView = addChildView(rootView, getResources().getString(R.string.my_detail_hint_2));

        initView();
        return rootView;
    }

    private void initView() {
        etNickname.setText(NICKNAME);
    }

    @OnClick(R.id.tv_submit)
    public void onClick() {
        // Nothing is sent when validation fails, since the request is made only inside this
        // branch.
        if (identityUserInfo()) {
            // Declared final so the anonymous subscriber can capture it.
            final String nickname = etNickname.getText().toString();
            API_ServiceHome.updateUserName(getActivity(), nickname
                    , new ProgressSubscriber<BN_BaseMsg>(getActivity()) {
                        @Override
                        protected void _onNext(BN_BaseMsg o) {
                            // The name that was sent is stored, not text typed while the request
                            // was running.
                            userSharedPreferences.put("nickname"
                                    , nickname);
                            ToastUtil.toast(SApplication.getContext()
                                    , getResources().getString(R.string.modify_success));

                            finishActivity();
                        }

                        @Override
                        protected void _onError(BN_Exception e) {
                            // Shows the server's error text and does not finish, so the user can
                            // correct the name and submit again.
                            ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
                        }
                    }, false, mLifeCycleEvents);
        }
    }

    /**
     * Checks in order: emptiness first with its own message, then chineseNameValidate with the
     * name hint plus the rule text. The first failing check sends its message to an inherited
     * identityUserInfo overload and returns false. The field is read fresh for each check.
     */
    private boolean identityUserInfo() {
        if (TextUtils.isEmpty(etNickname.getText().toString())) {
            identityUserInfo(R.string.user_name_null);
            return false;
        }
        if (!Utils_Common.chineseNameValidate(etNickname.getText().toString())) {
            identityUserInfo(getResources().getString(R.string.hint_user_name)
                    + getResources().getString(R.string.user_name_text_validate));
            return false;
        }
        return true;
    }
}
