/*
 * Builds the common page shell for the app's fragments: a header bar, a content area and two
 * placeholder panels, one for no network and one for no data. A subclass inflates its own layout
 * with bindView and returns addChildView's result from its onCreateView. Each lifecycle step is
 * pushed into mLifeCycleEvents before the matching super call. Every onCreateView also reloads the
 * stored login profile into public static fields, and registers with EventBus when needEventBus is
 * set. Header bar callbacks do nothing by default, except back, which calls finishActivity; the
 * rest are helpers for dialogs, navigation and login.
 */
package com.selrorix.battery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.android.library_common.http.ContextLifeCycleEvent;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Common;
import com.common.android.library_common.util_common.Utils_CustomDialog;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_ui.FG_Base;
import com.common.android.library_custom_dialog.NiftyDialogBuilder;
import com.selrorix.battery.R;
import com.selrorix.battery.application.BtApplication;
import com.selrorix.battery.bean.user.BN_Person;
import com.selrorix.battery.head.HeadViewRelativeLayout;
import com.selrorix.battery.utils.DialogUtil;
import com.selrorix.battery.utils.Utils_Logic;

import org.greenrobot.eventbus.EventBus;

import rx.subjects.PublishSubject;

public class FG_BtBase extends FG_Base implements HeadViewRelativeLayout.HeadViewEvent {

    protected HeadViewRelativeLayout mHeadViewRelativeLayout;

    protected LinearLayout ll_no_network, ll_no_data, ll_content,ll_root;

    protected ImageView iv_no_network, iv_no_data;

    protected TextView tv_no_network, tv_no_data;

    protected Unbinder mUnbinder;

    protected Utils_SharedPreferences sp_location;

    protected Utils_SharedPreferences appSharedPreferences;

    /**
     * Each lifecycle override emits here before calling super. DESTROY is sent from onDestroyView,
     * not onDestroy, so subscribers that end on DESTROY stop with the view. A PublishSubject does
     * not replay, so a late subscriber sees only later events.
     */
    protected PublishSubject<ContextLifeCycleEvent> mLifeCycleEvents = PublishSubject.create();

    /**
     * Filled from the arguments in onCreateView. A missing title becomes "", but a missing nid
     * stays null.
     */
    protected String nid,title;

    /**
     * 用户信息
     */
    protected Utils_SharedPreferences userSharedPreferences;
    /**
     * These statics are shared by every instance of every subclass and are rewritten by
     * getUserInfo on each onCreateView. The last fragment to build its view sets the values
     * everyone sees.
     */
    public static String TOKEN;
    public static String PASSPORTID;
    public static String NICKNAME;
    public static String MOBILE;
    public static String ADDRESS;
    public static String CARD_FRONT;
    public static String CARD_CONTRARY;

    public static String ACCOUNT_NAME;
    public static String BUSINESS_LICENSE_NO;
    public static String BUSINESS_PIC;

    public static String COMPANY_NAME;
    public static String COMPANY_ADDRESS;
    public static String ID_CARD_No;

    public static String SEX;
    public static String REMARK;
    public static String USER_IMG;

    public static String PROVINCE;
    public static String CITY;
    public static String INFO;
    /**
     * 是否设置了交易密码
     */
    public static boolean HAVE_PAY_PWD = false;
    /**
     * 是否设置了密码
     */
    public static boolean HAVE_PWD = false;

    /**
     * 用户角色
     */
    public static int ROLE;

    /**
     * 是否登录
     */
    public static boolean ISLOGIN = false;

    /**
     * Read in both onCreateView and onDestroyView, so set it through setNeedEventBus before the
     * view is created.
     */
    private boolean needEventBus;

    private LinearLayout parentView;

    /**
     * Puts only the "nid" key in the bundle. onCreateView also reads "title", which then falls
     * back to "".
     */
    public static Bundle createBundle(String nid) {
        Bundle bundle = new Bundle();
        bundle.putString("nid", nid);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // CREATE is emitted before super.onCreate, so subscribers see it ahead of any work the
        // parent class does.
        mLifeCycleEvents.onNext(ContextLifeCycleEvent.CREATE);
        super.onCreate(savedInstanceState);
        // Both preference stores are opened in onCreate, so subclasses can use them before their
        // view exists. saveLoginInfo writes to appSharedPreferences.
        sp_location = new Utils_SharedPreferences(getActivity(), "location_info");

        appSharedPreferences = new Utils_SharedPreferences(getActivity(), "sugarBean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(needEventBus) {
            // EventBus throws if the same subscriber registers twice. Clearing any earlier
            // registration first keeps the register call below from failing.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);//防止重复注册
            }
            EventBus.getDefault().register(this);
        }

        // Runs before the layout is inflated, so the static user fields are current by the time
        // subclass code after super.onCreateView runs.
        getUserInfo();

        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without being attached to the container. The fragment must return
        // parentView, which addChildView does, or the shell is never shown.
        parentView = (LinearLayout) inflater.inflate(R.layout.fg_sugarbean_base, container, false);

        mHeadViewRelativeLayout = (HeadViewRelativeLayout) parentView.findViewById(R.id.custom_head_view);
        // Routes header clicks to the HeadViewEvent callbacks further down, which subclasses
        // override.
        mHeadViewRelativeLayout.setHeadViewEvent(this);

        mHeadViewRelativeLayout.setMoreItemVisible(View.GONE);
        mHeadViewRelativeLayout.setTheme();
        mHeadViewRelativeLayout.setBgColor(R.color.color_05);

        ll_no_network = (LinearLayout) parentView.findViewById(R.id.ll_no_network);
        ll_content = (LinearLayout) parentView.findViewById(R.id.ll_content);
        ll_no_data = (LinearLayout) parentView.findViewById(R.id.ll_no_data);

        iv_no_data = (ImageView) parentView.findViewById(R.id.iv_no_data);
        iv_no_network = (ImageView) parentView.findViewById(R.id.iv_no_network);

        tv_no_data = (TextView) parentView.findViewById(R.id.tv_no_data);
        tv_no_network = (TextView) parentView.findViewById(R.id.tv_no_network);
        ll_root=parentView.findViewById(R.id.ll_root);

        Bundle bundle = getArguments();
        if (bundle != null) {
            nid = bundle.getString("nid");
            title=bundle.getString("title","");
        }

        // The click log is pushed only when the arguments carried a non-empty nid.
        if (!TextUtils.isEmpty(nid)) {

            pushClickLog(nid);
        }

        return parentView;
    }

    @Override
    public void onStart() {
        mLifeCycleEvents.onNext(ContextLifeCycleEvent.START);
        super.onStart();
    }

    @Override
    public void onResume() {
        mLifeCycleEvents.onNext(ContextLifeCycleEvent.RESUME);
        super.onResume();
    }

    @Override
    public void onPause() {
        mLifeCycleEvents.onNext(ContextLifeCycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        mLifeCycleEvents.onNext(ContextLifeCycleEvent.STOP);
        super.onStop();
    }

    /**
     * Uses views found in onCreateView, so call it after super.onCreateView has run.
     */
    protected void initNoDataView(int drawableId, int messageId) {
        iv_no_data.setImageResource(drawableId);
        tv_no_data.setText(getResources().getString(messageId));
    }

    protected void initNoNetworkView(int drawableId, int messageId) {
        iv_no_network.setImageResource(drawableId);
        tv_no_network.setText(getResources().getString(messageId));
    }

    /**
     * Appends the view to the content area and returns the whole shell for onCreateView to return.
     * A null or empty title leaves the header title unchanged. Typical use: return
     * addChildView(bindView(layoutId, container), "Title").
     */
    protected View addChildView(View view, String title) {
        ll_content.addView(view);
        if (!TextUtils.isEmpty(title)) {
            mHeadViewRelativeLayout.setTitle(title);
        }

        return parentView;
    }

    /**
     * The container supplies layout params only; the view is not attached to it. ButterKnife binds
     * this fragment's annotated fields to the new view. Only the latest binding is kept in
     * mUnbinder, so calling this twice leaves the first binding unreleased by onDestroyView.
     */
    protected View bindView(int layoutId, ViewGroup container) {
        View view = LayoutInflater.from(getActivity()).inflate(layoutId, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The null check allows calling this before onCreateView has found the header.
     */
    protected void setHeadViewVisable(int visablity) {
        if (null != mHeadViewRelativeLayout) {
            mHeadViewRelativeLayout.setVisibility(visablity);
        }
    }

    /**
     * Each call opens USER_INFO again and overwrites every static field. Missing keys give "",
     * false, or ROLE 1. The passport id is read as a long and turned into text, so a missing id
     * becomes "0" rather than "", and 1024 becomes "1024".
     */
    public void getUserInfo() {
        userSharedPreferences = new Utils_SharedPreferences(getActivity(), "USER_INFO");

        ISLOGIN = userSharedPreferences.getBoolean("isLogin", false);
        TOKEN = userSharedPreferences.getString("S_USER_TOKEN", "");
        PASSPORTID = userSharedPreferences.getLong("S_USER_PASSPORTID", 0) + "";
        MOBILE = userSharedPreferences.getString("mobile", "");
        NICKNAME = userSharedPreferences.getString("nickname", "");
        ACCOUNT_NAME = userSharedPreferences.getString("LOGIN_ACCOUNT", "");

        BUSINESS_LICENSE_NO = userSharedPreferences.getString("businessLicenseNo", "");
        BUSINESS_PIC = userSharedPreferences.getString("businessPic", "");
        CARD_CONTRARY = userSharedPreferences.getString("cardContrary", "");
        CARD_FRONT = userSharedPreferences.getString("cardFront", "");

        COMPANY_NAME = userSharedPreferences.getString("companyName", "");
        COMPANY_ADDRESS = userSharedPreferences.getString("companyAddress", "");
        ID_CARD_No = userSharedPreferences.getString("idCardNo", "");

        REMARK = userSharedPreferences.getString("remark", "");
        SEX = userSharedPreferences.getString("sex", "");

        HAVE_PWD = userSharedPreferences.getBoolean("HAVE_PWD", false);
        HAVE_PAY_PWD = userSharedPreferences.getBoolean("HAVE_PAY_PWD", false);

        ROLE = userSharedPreferences.getInt("ROLE", 1);

        PROVINCE = userSharedPreferences.getString("PROVINCE", "");
        CITY = userSharedPreferences.getString("CITY", "");
        ADDRESS = userSharedPreferences.getString("ADDRESS", "");
        INFO = userSharedPreferences.getString("INFO", "");
    }

    /**
     * Stores a successful login's session under the keys getUserInfo reads. The account is also
     * saved to appSharedPreferences, which FG_Login reads to prefill its phone field.
     */
    protected void saveLoginInfo(BN_Person person, String userName) {
        // Only some keys are written here, and the static fields are not touched. ISLOGIN, TOKEN
        // and the others stay stale until getUserInfo runs again.
        String access_token = person.getAccessToken();
        //将token Passport 存入本地
        userSharedPreferences.put("isLogin", true);
        userSharedPreferences.put("S_USER_TOKEN", access_token);
        // getUserInfo reads this key with getLong.
        userSharedPreferences.put("S_USER_PASSPORTID", person.getId());
        userSharedPreferences.put("nickname", person.getRealName());
        userSharedPreferences.put("mobile", person.getPhoneNo());
        userSharedPreferences.put("LOGIN_ACCOUNT", userName);
        appSharedPreferences.put("LOGIN_ACCOUNT", userName);
    }

    @Override
    public void onDestroyView() {
        mLifeCycleEvents.onNext(ContextLifeCycleEvent.DESTROY);
        super.onDestroyView();
        // Null when the subclass never called bindView.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        // Uses the current needEventBus value, so changing it after registering can leave a
        // registration in place. The isRegistered check makes the call harmless when nothing was
        // registered.
        if(needEventBus) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    public void setNeedEventBus(boolean needEventBus) {
        this.needEventBus = needEventBus;
    }

    /**
     * These header callbacks are empty hooks, so a subclass overrides only the events its header
     * actually shows.
     */
    public void onAvatorEvent() {

    }

    public void onImageEvent() {

    }

    public void onSearchEvent() {
    }

    public void onCenterEvent() {
    }

    public void onMoreBtnEvent() {
    }

    @Override
    public void onCustomTextEvent() {

    }

    @Override
    public void onTab1() {

    }

    @Override
    public void onTab2() {

    }

    @Override
    public void onShoppingCartEvent() {

    }

    @Override
    public void onScannerEvent() {

    }

    @Override
    public void onMessageForward(int position) {

    }

    /**
     * The cast fails if the host is not an AppCompatActivity. The exception is caught and printed,
     * and the action bar stays as it was.
     */
    protected void hideActionBar() {
        try {
            AppCompatActivity context = (AppCompatActivity) getActivity();
            if (null != context && context.getSupportActionBar() != null) {
                context.getSupportActionBar().hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects an attached AppCompatActivity host, because there is no null or type check here.
     */
    protected void dynamicCreateMenu() {
        AppCompatActivity context = (AppCompatActivity) getActivity();
        context.invalidateOptionsMenu();
    }

    public void skipHome() {
        Intent intent = new Intent(getActivity(), AC_Main.class);
        // CLEAR_TOP finishes activities above an existing AC_Main. SINGLE_TOP then hands this
        // intent to that instance instead of creating a new one, and is_back_to_home marks the
        // return.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("is_back_to_home", true);
        startActivity(intent);
    }

    /**
     * Here nid selects an animation: "in" zooms, "out" uses the back animations, "noAnimation"
     * disables the transition. Any other value, including null, keeps the default. The context
     * must be an Activity, and Android applies the override only right after startActivity or
     * finish.
     */
    public void setGo(Context cls, String nid) {
        if ("in".equals(nid))
            ((Activity) cls).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        else
            if ("out".equals(nid))
                ((Activity) cls).overridePendingTransition(R.anim.backin, R.anim.backout);
            else
                if("noAnimation".equals(nid))
                ((Activity) cls).overridePendingTransition(0, 0);
    }

    /**
     * Returns the density scale factor relative to 160 dpi, not a dpi count; for example 2.0 on a
     * 320 dpi screen.
     */
    protected float getDensityDpi() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }

    @Override
    public void onBackEvent() {
        finishActivity();
    }

    protected void pushClickLog(String nid) {
        selfApp();
    }

    protected boolean selfApp() {
        return true;
    }

    public void forwardToLoginPage() {
        toLogin();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The application flag is cleared only when the static ISLOGIN, as last loaded by getUserInfo,
     * says the user is logged out. The login page opens in both cases.
     */
    public void toLogin() {
        if (!ISLOGIN) {
            BtApplication.getInstance().setLoginCreate(false);
        }

        Utils_Logic.toLogin(getActivity());
    }

    public void toast(String msg) {
        ToastUtil.toast(getActivity(), msg);
    }

    public void toast(int msg) {
        ToastUtil.toast(getActivity(), msg);
    }

    /**
     * Shows the number with cancel and call buttons. A failure to start the call is caught and
     * printed, and the dialog is dismissed either way.
     */
    protected void showPhone(final String telphone) {
        telDialog = Utils_CustomDialog.getInstance(getActivity()).createDialog
                (null, null, telphone,
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.dialog_tel),
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        telDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Utils_Common.callPhone(getActivity(), telphone);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        telDialog.dismiss();
                    }
                });

        telDialog.show();
    }

    /**
     * Kept in a field because the button listeners are built inside the createDialog call, before
     * any local variable could hold the dialog. The listeners read the field when clicked.
     */
    NiftyDialogBuilder telDialog;

    /**
     * Shows a message-only alert whose single "sure" button sits in the negative slot and just
     * dismisses it. The String overload below does the same with literal text.
     */
    public void identityUserInfo(int titleId) {
        DialogUtil.getAlertDialogBuilder(getActivity()).setMessage(titleId)
                .setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    public void identityUserInfo(String  titleId) {
        DialogUtil.getAlertDialogBuilder(getActivity()).setMessage(titleId)
                .setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
