package com.selrorix.battery.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.user.BN_Person;

/**
 * 个人信息. Shows the account, name, bound phone and address of the logged-in user and opens the
 * screens that change them (name, phone, address, password). The values are fetched again each
 * time the screen resumes, so a change made on one of those screens shows up on return.
 */
public class FG_Person_Info extends FG_BtBase implements View.OnClickListener {

    protected TextView tv_pi_account;
    protected TextView tv_pi_nickname;
    protected TextView tv_pi_phone;
    protected TextView tv_pi_address;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fg_person_info, container, false);
        View v = addChildView(contentView, getResources().getString(R.string.scr_person_info_title));

        tv_pi_account = (TextView) contentView.findViewById(R.id.tv_pi_account);
        tv_pi_nickname = (TextView) contentView.findViewById(R.id.tv_pi_nickname);
        tv_pi_phone = (TextView) contentView.findViewById(R.id.tv_pi_phone);
        tv_pi_address = (TextView) contentView.findViewById(R.id.tv_pi_address);
        contentView.findViewById(R.id.ll_pi_nickname).setOnClickListener(this);
        contentView.findViewById(R.id.ll_pi_phone).setOnClickListener(this);
        contentView.findViewById(R.id.ll_pi_address).setOnClickListener(this);
        contentView.findViewById(R.id.ll_pi_pwd).setOnClickListener(this);
        return v;
    }

    /**
     * The stored values are shown at once; the profile request then replaces them with the server's.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
        showUserInfo();
        personRequest();
    }

    private void personRequest() {
        API_ServiceHome.personInfo(getActivity(), PASSPORTID, new ProgressSubscriber<BN_Person>(getActivity()) {
            @Override
            protected void _onNext(BN_Person data) {
                // FG_My stores the profile when it resumes; this screen only shows the server's values.
                tv_pi_nickname.setText(data.getRealName());
                tv_pi_phone.setText(data.getPhoneNo());
                if (TextUtils.isEmpty(ADDRESS)) {
                    tv_pi_address.setText(data.getCompanyAddress());
                }
            }

            @Override
            protected void _onError(BN_Exception e) {
                ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
            }
        }, false, mLifeCycleEvents);
    }

    /**
     * Fills the rows from the static user fields. The address is the locally chosen region and
     * detail when there is one, otherwise the address on the server profile.
     */
    protected void showUserInfo() {
        if (tv_pi_nickname == null) {
            return;
        }
        tv_pi_account.setText(ACCOUNT_NAME);
        tv_pi_nickname.setText(NICKNAME);
        tv_pi_phone.setText(MOBILE);
        if (!TextUtils.isEmpty(ADDRESS)) {
            tv_pi_address.setText(ADDRESS + " " + INFO);
        } else {
            tv_pi_address.setText(COMPANY_ADDRESS);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pi_nickname:
                startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_Modify_Nickname.class.getName(), ""));
                break;
            case R.id.ll_pi_phone:
                // Verifying the old number comes first; that screen opens the binding of the new one.
                startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_Valide_Phone.class.getName(), ""));
                break;
            case R.id.ll_pi_address:
                startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_Modify_Address.class.getName(), ""));
                break;
            case R.id.ll_pi_pwd:
                // No bundle: FG_Modify_Pwd then changes the own password and asks for the old one.
                startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_Modify_Pwd.class.getName(), ""));
                break;
            default:
                break;
        }
    }
}
