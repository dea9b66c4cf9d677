/*
 * Shows a paged, refreshable list of sub-accounts and lets the user add one or toggle whether one
 * is enabled. The list base class calls getData with its page and pageSize, and each response list
 * goes back through loadFinishLogic into the AD_Account_Sub adapter. The header's custom text
 * opens FG_Register_Sub, and a long press opens a dialog that can change the sub-account's phone
 * or flip its status. The list is requested again after a status change and whenever an
 * ET_ChildAccountSpecialLogic refresh event arrives, as FG_Register_Sub posts after adding an
 * account.
 */
package com.selrorix.battery.activity.my.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_CustomDialog;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_custom_dialog.NiftyDialogBuilder;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_RefreshListview;
import com.selrorix.battery.activity.my.FG_Modify_SubAccount_Phone;
import com.selrorix.battery.activity.my.sub.adapter.AD_Account_Sub;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.eventtypes.ET_ChildAccountSpecialLogic;
import com.selrorix.battery.bean.user.BN_Person;
import com.selrorix.battery.bean.user.BN_SubAccountBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FG_Account_Sub extends FG_RefreshListview<BN_Person> {
    /**
     * Holds the most recent long-press dialog. The click listeners read this field only when
     * clicked, which is after it has been assigned below.
     */
    NiftyDialogBuilder dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on event bus delivery for this fragment, which the refresh subscriber at the end
        // depends on.
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mHeadViewRelativeLayout.setVisibility(View.VISIBLE);
        mHeadViewRelativeLayout.setTitle(getResources().getString(R.string.my_hint_3));
        mHeadViewRelativeLayout.showCustomTextView(getResources().getString(R.string.add));

        // Sets the empty-list state to the no-data image and message.
        setNothingUI(R.drawable.nodata,R.string.no_more_data, 0);
        return view;
    }

    @Override
    public void onCustomTextEvent() {
        super.onCustomTextEvent();
        startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_Register_Sub.class.getName(), getResources().getString(R.string.account_detail)));
    }

    @Override protected void initAdapter() {
        mADLive = new AD_Account_Sub(getActivity());
    }

    @Override protected void getData(boolean isRefresh) {
        API_ServiceHome.childAccountList(getActivity(), page, pageSize, new ProgressSubscriber<BN_SubAccountBody>(getActivity()) {
            @Override protected void _onNext(BN_SubAccountBody bnSubAccountBody) {
                // Hands the page's items back to the list base class, together with the same
                // isRefresh flag this call received.
                loadFinishLogic(bnSubAccountBody.getList(), isRefresh);
            }
            @Override protected void _onError(BN_Exception bnE) {
                ToastUtil.toast(SApplication.getContext(), bnE.getErrorDesc());
            }
        }, false, mLifeCycleEvents);
    }

    @Override protected void onViewItemClick(BN_Person person) {

    }

    @Override
    protected void onViewItemLongClick(final BN_Person account) {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_account_operation, null);
        TextView modifyPhoneTv = (TextView) layout.findViewById(R.id.tv_modify_phone);
        TextView deleteTv = (TextView) layout.findViewById(R.id.tv_delete);
        // An isEnable of "0" labels the action with status_stop, and any other value, including
        // null, labels it status_start.
        if ("0".equals(account.getIsEnable())) {
            deleteTv.setText(getResources().getString(R.string.status_stop));
        }else{
            deleteTv.setText(getResources().getString(R.string.status_start));
        }
        modifyPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = AC_ContainFGBase.createIntent(getActivity(),FG_Modify_SubAccount_Phone.class.getName(),"",FG_Modify_SubAccount_Phone.createBundle(account));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the status sent to the server: "0" becomes "1", and every other value,
                // null included, becomes "0".
                String accountStatus = "0".equals(account.getIsEnable()) ? "1" : "0";
                API_ServiceHome.modifyAccoutStatus(getActivity(), account.getId() + "", accountStatus, new ProgressSubscriber<Integer>(getActivity()) {
                    @Override
                    protected void _onNext(Integer integer) {
                        // Reloads the list so the changed status is shown.
                        getData(false);
                        ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.operation_success));
                    }

                    @Override
                    protected void _onError(BN_Exception bnE) {
                        ToastUtil.toast(SApplication.getContext(), bnE.getErrorDesc());
                    }
                }, false, mLifeCycleEvents);

                // The dialog is closed right after the request is sent, without waiting for its
                // result.
                dialog.dismiss();
            }
        });
        // Builds the dialog around the custom layout, with a cancel button that only closes it.
        dialog = Utils_CustomDialog.getInstance(getActivity()).createDialog(null, null, null, getResources().getString(R.string.cancel), null, layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }, null);
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_ChildAccountSpecialLogic event) {
        // Events with other task ids are ignored.
        if (event.taskId == ET_ChildAccountSpecialLogic.TASKID_REFRESH) {
            getData(false);
        }
    }
}
