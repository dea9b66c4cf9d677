/*
 * Reuses FG_Valide_Phone's phone-and-code form to bind a phone number, changing the button text
 * and hint and reading an access token from the arguments that createBundle builds. doSubmit sends
 * the phone, code and token to bindPhoneNo. On success it shows a toast, posts an
 * ET_MySpecialLogic refresh-phone event for any subscribers, and finishes. On failure it shows the
 * server's error description and the screen stays open.
 */
package com.selrorix.battery.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.selrorix.battery.R;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.eventtypes.ET_MySpecialLogic;

import org.greenrobot.eventbus.EventBus;

public class FG_Modify_Phone extends FG_Valide_Phone {
    protected String accessToken;

    /**
     * The "accessToken" key must match the key read in onCreateView.
     */
    public static Bundle createBundle(String loginToken) {
        Bundle bundle = new Bundle();
        bundle.putString("accessToken", loginToken);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass runs first so the inherited view exists before its button text and hint
        // are changed.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mTvSubmit.setText(getResources().getString(R.string.submit_bind));

        et_phone.setHint(getResources().getString(R.string.registre_hint_61));
        Bundle bundle = getArguments();
        // With no arguments the token stays null, and it is passed to bindPhoneNo as null.
        if(bundle != null){
            accessToken = bundle.getString("accessToken");
        }
        return view;
    }

    @Override
    protected void doSubmit() {
       // The inherited identityUserInfo check must pass, or no request is sent.
       if(identityUserInfo()){
           API_ServiceHome.bindPhoneNo(getActivity(), et_phone.getText().toString()
                   ,et_phone_code.getText().toString(), accessToken
                   , new ProgressSubscriber<Object>(getActivity(), true) {
                       @Override
                       protected void _onNext(Object o) {
                           ToastUtil.toast(SApplication.getContext()
                                   , getResources().getString(R.string.operation_success));

                           // The event lets other screens listening on the default bus reload the
                           // phone number before this one finishes.
                           EventBus.getDefault().post(new ET_MySpecialLogic(ET_MySpecialLogic.TASKID_REFRESH_PHONE));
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
