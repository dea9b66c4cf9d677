/*
 * Profile tab that reloads the current user's details from the server whenever it resumes or is
 * shown again. It stores those details in userSharedPreferences and displays the avatar, nickname
 * and account name. Its rows open the settings, about and sub-account screens, or log out after a
 * confirmation dialog. It registers itself with the host activity as the permission-result
 * listener. If the request with code MY_PERMISSIONS_REQUEST_BLUETOOTH is denied, it shows a dialog
 * that finishes the activity.
 */
package com.selrorix.battery.activity.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnActivityForPermissionListener;
import com.common.android.library_custom_dialog.NiftyDialogBuilder;
import com.common.android.library_imageloader.ImageLoaderFactory;
import com.google.zxing.client.android.FinishListener;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.AC_Main;
import com.selrorix.battery.activity.my.sub.FG_Account_Sub;
import com.selrorix.battery.activity.tab.FG_Tab;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.user.BN_Person;
import com.selrorix.battery.utils.DialogUtil;

//个人中心.
public class FG_My extends FG_Tab implements OnActivityForPermissionListener {


    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_acount_name)
    TextView tvAcountName;
    @BindView(R.id.ll_set)
    LinearLayout llSet;
    @BindView(R.id.ll_cash)
    LinearLayout ll_cash;
    @BindView(R.id.ll_logout)
    LinearLayout llLogout;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_child_account_mananger)
    LinearLayout llChildAccountMananger;

    protected NiftyDialogBuilder logoutDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be AC_Main or an AC_ContainFGBase; any other activity fails the cast here.
        if (getActivity() instanceof AC_Main) {
            ((AC_Main) getActivity()).setOnActivityForPermissionListener(this);
        } else {
            ((AC_ContainFGBase) getActivity()).setOnActivityForPermissionListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contenView = bindView(R.layout.fg_my, container);
        // An empty title is passed to addChildView.
        View v = addChildView(contenView, "");
        initView();
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means changes made on FG_Person_Info are shown when the user
        // returns.
        personRequest();
    }

    private void personRequest() {
        API_ServiceHome.personInfo(getActivity(), PASSPORTID, new ProgressSubscriber<BN_Person>(getActivity()) {
            @Override
            protected void _onNext(BN_Person data) {
                // All fields are stored before getUserInfo() runs. The display below then uses
                // USER_IMG, NICKNAME and ACCOUNT_NAME rather than data directly.
                userSharedPreferences.put("S_USER_PASSPORTID", data.getId());
                userSharedPreferences.put("nickname", data.getRealName());
                userSharedPreferences.put("mobile", data.getPhoneNo());
                userSharedPreferences.put("businessLicenseNo", data.getBusinessLicenseNo());
                userSharedPreferences.put("businessPic", data.getBusinessPic());
                userSharedPreferences.put("cardContrary", data.getCardContrary());
                userSharedPreferences.put("cardFront", data.getCardFront());
                userSharedPreferences.put("companyAddress", data.getCompanyAddress());
                userSharedPreferences.put("companyName", data.getCompanyName());
                userSharedPreferences.put("idCardNo", data.getIdCardNo());
                userSharedPreferences.put("remark", data.getRemark());
                userSharedPreferences.put("sex", data.getSex());
                getUserInfo();
                ImageLoaderFactory.getInstance().obtainImageLoader().loadCircleImage(getActivity(),
                        USER_IMG, ivUserIcon, R.drawable.icon_avator);


                tvNickname.setText(NICKNAME);
                // account_hint_1 is a format string that receives ACCOUNT_NAME as its argument.
                tvAcountName.setText(getResources().getString(R.string.account_hint_1, ACCOUNT_NAME));
                //是否显示子账号管理
                if ("1".equals(data.getIsMain()) || "0".equals(data.getIsMain()) || "2".equals(data.getIsMain())) {
                    llChildAccountMananger.setVisibility(View.VISIBLE);
                    ll_cash.setVisibility(View.VISIBLE);
                } else {
                    llChildAccountMananger.setVisibility(View.GONE);
                    ll_cash.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(BN_Exception e) {
                ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
            }
        }, false, mLifeCycleEvents);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A tab switch that only hides and shows this fragment does not trigger onResume, so the
        // data is reloaded here each time it becomes visible.
        if (hidden == false) {
            personRequest();
        }
    }


    private void initView() {
        // One shape object, built from color_05, color_09 and the values 1 and 5, is set as the
        // background of all four rows.
        GradientDrawable shape = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05), getResources().getColor(R.color.color_09), 1, 5);
        llLogout.setBackgroundDrawable(shape);
        ll_cash.setBackgroundDrawable(shape);
        llChildAccountMananger.setBackgroundDrawable(shape);
        llAbout.setBackgroundDrawable(shape);
    }


    @OnClick({R.id.ll_set, R.id.ll_cash, R.id.ll_logout, R.id.ll_about, R.id.ll_child_account_mananger})
    public void onClick(View view) {
        // Navigation rows open their screens inside AC_ContainFGBase; ids not handled below fall
        // to default and do nothing.
        switch (view.getId()) {
            case R.id.ll_set:
                startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_Person_Info.class.getName(), ""));
                break;
            case R.id.ll_logout:
                //退出
                DialogUtil.getAlertDialogBuilder(getActivity()).setMessage("您确定要退出吗？").setTitle("退出").
                        setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
                            //自定义一个listerner对象，当dialog中的按钮被点击是调用，设置确定按钮的事件
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The confirming action is attached to the negative-button slot
                                // labelled R.string.sure. It stops JPush, sets "auto_login" to
                                // false in appSharedPreferences (which is kept), clears
                                // userSharedPreferences, and then finishes the activity.
                                JPushInterface.stopPush(SApplication.getContext());
                                appSharedPreferences.put("auto_login", false);
                                userSharedPreferences.clear();
                                finishActivity();
                            }
                        }).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }).create().show();
                break;
            case R.id.ll_about:
                startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_About.class.getName(), ""));
                break;
            case R.id.ll_child_account_mananger:
                startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_Account_Sub.class.getName(), ""));
                break;
            default:
                break;
        }
    }

    /**
     * Holds the dialog from displayFrameworkBugMessageAndExit, so that a later successful grant
     * can dismiss it.
     */
    AlertDialog dialog;
    /**
     * Request code 1, compared against the code delivered through the host activity's listener.
     */
    public final int MY_PERMISSIONS_REQUEST_BLUETOOTH = 0x01;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. A cancelled request gives empty arrays, which fall to
        // the else branch and are treated as a denial.
        if (requestCode == MY_PERMISSIONS_REQUEST_BLUETOOTH) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {

                displayFrameworkBugMessageAndExit();
            }
        }
    }

    /**
     * Both the button and cancelling the dialog hand the activity to FinishListener, so the user
     * cannot stay on the screen without the permission.
     */
    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getResources().getString(R.string.search_bluetooth_permission_hint));
        builder.setPositiveButton("确定", new FinishListener(getActivity()));
        builder.setOnCancelListener(new FinishListener(getActivity()));
        // Replaces any earlier reference in dialog with the newly shown one.
        dialog = builder.create();
        dialog.show();
    }
}
