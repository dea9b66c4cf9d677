/*
 * Collects a name and phone number for a new sub-account, validates them and sends them to the
 * server. Tapping the confirm view runs identityUserInfo, and reqeustRegisterSubAccount is called
 * only if every check passes. On success it posts an ET_ChildAccountSpecialLogic refresh event,
 * which FG_Account_Sub listens for to reload its list, and then closes the activity. On failure it
 * shows the server's error text and stays open. Both the hardware back key and the header back
 * action go through backHandle.
 */
package com.selrorix.battery.activity.my.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnKeyDownListener;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.eventtypes.ET_ChildAccountSpecialLogic;

import org.greenrobot.eventbus.EventBus;

public class FG_Register_Sub extends FG_BtBase implements OnKeyDownListener {
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_sure)
    TextView tvLogin;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * Set to true by backHandle just before the activity is finished.
     */
    boolean backing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registers for key presses only when hosted in AC_ContainFGBase, since that host is
            // what receives the listener for onKeyDown.
            if (getActivity() instanceof AC_ContainFGBase) {
                ((AC_ContainFGBase) getActivity()).setOnKeyDownListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view from super is not returned; this layout is wrapped by addChildView under the
        // account_detail title and returned instead.
        View view = bindView(R.layout.fg_register_sub, container);
        View root = addChildView(view,getResources().getString(R.string.account_detail));
        initView();
        return root;
    }

    @Override
    public void onBackEvent() {
        backHandle();
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled, and other keys have no effect here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                backHandle();
                break;
        }
    }

    protected void backHandle() {
        backing = true;
        finishActivity();
    }
    private void initView(){

    }

    /**
     * The checks run in this order: name empty, name format, phone empty, phone format. The first
     * failure shows its message and skips the rest.
     */
    private boolean identityUserInfo(){
        if (TextUtils.isEmpty(etUsername.getText().toString())) {
            identityUserInfo(R.string.user_name_null);
            return false;
        }
        //校验姓名的合法性
        if (!Utils_Common.chineseNameValidate(etUsername.getText().toString())) {
            identityUserInfo(getResources().getString(R.string.hint_user_name) + getResources().getString(R.string.user_name_text_validate));
            return false;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            identityUserInfo(R.string.user_phone_null);
            return false;
        }
        //校验手机号码
        if (!Utils_Common.isMobileNO(etPhone.getText().toString())) {
            identityUserInfo(getResources().getString(R.string.hint_user_phone) + getResources().getString(R.string.pwd_validate));
            return false;
        }
        return true;
    }
    /**
     * 添加子账户
     */
    private void reqeustRegisterSubAccount() {
        // Sends the raw field text, which identityUserInfo has already checked.
        API_ServiceHome.subAdd(getActivity(),etUsername.getText().toString(), etPhone.getText().toString(), new ProgressSubscriber<BN_BaseMsg>(getActivity()) {
            @Override
            protected void _onNext(BN_BaseMsg bnMsg) {
              // Tells the sub-account list to reload before this screen closes.
              EventBus.getDefault().post(new ET_ChildAccountSpecialLogic(ET_ChildAccountSpecialLogic.TASKID_REFRESH));
                finishActivity();
            }

            @Override
            protected void _onError(BN_Exception bnE) {
                ToastUtil.toast(SApplication.getContext(),bnE.getErrorDesc());
            }
        },false,mLifeCycleEvents);
    }
    @OnClick({R.id.tv_sure}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure: // 注册
                if (identityUserInfo()) {
                    reqeustRegisterSubAccount();
                }
                break;
        }
    }
}
