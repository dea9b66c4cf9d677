/*
 * Fragment screen for editing the phone number of a BN_Person handed over through createBundle. On
 * submit, an empty field produces a toast and nothing is sent. Otherwise the number is written
 * into the person object and the whole object is sent through subUpdate. On success a refresh
 * event is posted on EventBus and the screen closes; on failure the error is shown as a toast.
 */
package com.selrorix.battery.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.eventtypes.ET_ChildAccountSpecialLogic;
import com.selrorix.battery.bean.user.BN_Person;

import org.greenrobot.eventbus.EventBus;

//更改电话号码
public class FG_Modify_SubAccount_Phone extends FG_BtBase {
    @BindView(R.id.et_phone)
    EditText et_phone;


    /**
     * Set from the arguments in initView; it remains null when no arguments were given.
     */
    protected BN_Person person;

    /**
     * Stored under "person", the same key initView reads with getSerializable.
     */
    public static Bundle createBundle(BN_Person person) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("person", person);
        return arguments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contenView = bindView(R.layout.fg_modify_subaccount_phone, container);
        View v = addChildView(contenView, getResources().getString(R.string.modify_phone_hint));
        initView();
        return v;
    }

    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            person = (BN_Person) bundle.getSerializable("person");
        }
    }

    /**
     * The submit view uses the id tv_submit_pwd, shared with the password screen's layout.
     */
    @OnClick(R.id.tv_submit_pwd)
    public void onClick() {
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.user_phone_null));
            return;
        }
        // The in-memory person is changed before the request. If the request fails, the object
        // still holds the new number.
        person.setPhoneNo(et_phone.getText().toString());
        API_ServiceHome.subUpdate(getActivity(), person, new ProgressSubscriber<Integer>(getActivity()) {

            @Override
            protected void _onNext(Integer data) {
                // Posts TASKID_REFRESH so that subscribers to ET_ChildAccountSpecialLogic can
                // reload before this screen is finished.
                EventBus.getDefault().post(new ET_ChildAccountSpecialLogic(ET_ChildAccountSpecialLogic.TASKID_REFRESH));
                finishActivity();
            }

            @Override
            protected void _onError(BN_Exception e) {
                ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
            }
        }, false, mLifeCycleEvents);
    }
}
