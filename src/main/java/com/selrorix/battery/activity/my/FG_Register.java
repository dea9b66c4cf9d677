/*
 * Runs a three-step sign-up screen. In step 1 the user enters an account, name, password and
 * phone, and picks a province, city and county from a bundled area.json tree. Registering then
 * moves to step 2, where the returned token is sent to activate the account. A successful
 * activation moves to step 3. The step counter advances only in those two server success
 * callbacks; registerStep repaints the progress indicator from it, and the callbacks choose which
 * step layout is visible. Address picks arrive from a cached BottomDialog through onOrgainSelected
 * and selectorAreaPosition, which store codes, names and list positions in fields. The tv_sure
 * login stores the account, registers the device and saves permissions before opening the main
 * screen.
 */
package com.selrorix.battery.activity.my;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnKeyDownListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.AC_Main;
import com.selrorix.battery.activity.tab.FG_Tab;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.eventtypes.ET_RegisterLogic;
import com.selrorix.battery.bean.my.city.BN_Area;
import com.selrorix.battery.bean.my.city.BN_City;
import com.selrorix.battery.bean.my.city.BN_Provice;
import com.selrorix.battery.bean.permission.BN_Permission;
import com.selrorix.battery.bean.permission.BN_UserPermission;
import com.selrorix.battery.bean.user.BN_Check_Info_Pwd;
import com.selrorix.battery.bean.user.BN_Person;
import com.selrorix.battery.bean.user.HM_Login;
import com.selrorix.battery.db.UserAccountManager;
import com.selrorix.battery.utils.BN_Orgian;
import com.selrorix.battery.utils.BottomDialog;
import com.selrorix.battery.utils.FinalData;
import com.selrorix.battery.utils.OnOrgainSelectedListener;
import com.selrorix.battery.utils.OrgianSelector;
import com.selrorix.battery.utils.Utils_Logic;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Tab-based fragment that also acts as the address selector's pick, close and position listener,
 * and as the host activity's key listener.
 */
public class FG_Register extends FG_Tab implements OnOrgainSelectedListener, OrgianSelector.OnDialogCloseListener, OrgianSelector.onSelectorAreaPositionListener, OnKeyDownListener {
    @BindView(R.id.tv_login)
    TextView            tvLogin;
    @BindView(R.id.iv_back)
    ImageView           ivBack;
    @BindView(R.id.et_account)
    EditText            etAccount;
    @BindView(R.id.et_code)
    EditText            et_code;
    @BindView(R.id.et_username)
    EditText            etUsername;
    @BindView(R.id.et_pwd)
    EditText            etPwd;
    @BindView(R.id.et_phone)
    EditText            etPhone;
    @BindView(R.id.scroll_view)
    ScrollView          scrollView;
    @BindView(R.id.iv_select)
    ImageView           ivSelect;
    @BindView(R.id.tv_protocl_hint)
    TextView            tvProtoclHint;
    @BindView(R.id.tv_sure)
    TextView            tv_sure;
    @BindView(R.id.tv_active)
    TextView            tv_active;
    @BindView(R.id.tv_address)
    TextView            tvAddress;
    @BindView(R.id.tv_hint_1)
    TextView            tvHint1;
    @BindView(R.id.tv_hint_2)
    TextView            tvHint2;
    @BindView(R.id.tv_hint_3)
    TextView            tvHint3;
    @BindView(R.id.tv_hint_2_2)
    TextView            tvHint22;
    @BindView(R.id.tv_hint_3_3)
    TextView            tvHint33;
    @BindView(R.id.view_hint_2)
    View            viewHint2;
    @BindView(R.id.view_hint_2_2)
    View            viewHint22;
    @BindView(R.id.view_hint_3)
    View            viewHint3;
    @BindView(R.id.view_hint_3_3)
    View            viewHint33;
    @BindView(R.id.ll_step_1)
    LinearLayout        ll_step_1;
    @BindView(R.id.ll_step_2)
    LinearLayout        ll_step_2;
    @BindView(R.id.ll_step_3)
    LinearLayout        ll_step_3;
    @BindView(R.id.et_detail_info)
    EditText            et_detail_info;

    /**
     * Current sign-up step. It starts at 1 and is raised only in the register and activate success
     * callbacks, so normally it goes 1→2→3. Any value other than 1 or 2 falls into registerStep's
     * final branch.
     */
    protected int    step           = 1;
    /**
     * Agreement checkbox state. It starts ticked, iv_select toggles it, and identityUserInfo
     * refuses to continue while it is false.
     */
    protected boolean protoclSelect = true;
    //用户账号库
    protected UserAccountManager                userAccountManager;
    /**
     * Set by backHandle before the activity finishes, so that any later focus loss on the account
     * field no longer starts the availability lookup.
     */
    boolean backing = false;

    /**
     * Address sent at registration. These stay null until the selector reports a pick. After that,
     * a level with no pick is stored as code "0" with an empty name.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String countyCode;
    private String countyName;

    /**
     * Per-level codes, names and list positions from the selector. The codes and positions are
     * what setDisplaySelectorArea receives when the dialog is built.
     */
    protected String oneName;
    protected String oneCode;
    protected int onePosition;
    protected String twoName;
    protected String twoCode;
    protected int twoPosition;
    protected String threeName;
    protected String threeCode;
    protected int threePosition;
    protected String fourName;
    protected String fourCode;
    protected int fourPosition;
    /**
     * Built on the first address tap and kept, so later taps reshow the same instance with
     * whatever state it holds.
     */
    private BottomDialog bottomDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            // The key listener is attached only when the host is an AC_ContainFGBase. With any
            // other host, back is handled through onBackEvent and the back icon only.
            if (getActivity() instanceof AC_ContainFGBase)
            {
                ((AC_ContainFGBase) getActivity()).setOnKeyDownListener(this);
            }
        }
        catch (Exception e)
        {
            // A failure while attaching the listener is printed and ignored, so the fragment is
            // still created.
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // initView reads and configures the bound views, so it must run after the layout is
        // inflated and passed through addChildView (here with an empty string).
        View view = bindView(R.layout.fg_register, container);
        view = addChildView(view, "");
        initView();
        return view;
    }

    @Override
    public void onBackEvent()
    {
        // Both the base class back event and the hardware back key end in backHandle.
        backHandle();
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            backHandle();
        }
    }

    protected void backHandle()
    {
        // The flag is raised before finishing, so a focus change during teardown already sees it
        // set.
        backing = true;
        finishActivity();
    }

    private void initView()
    {
        // Account store that loginHandle writes to after a successful login.
        userAccountManager = new UserAccountManager(getActivity());
        //设置登录用户手机号
        try{
            // Prefills the phone field from the SIM line number. A number containing "+86" has it
            // removed, e.g. "+8612345678901" becomes "12345678901". Any other value, including
            // null, is shown as returned. Errors such as a missing permission are printed, and the
            // field is left unchanged.
            TelephonyManager tel = (TelephonyManager) getActivity().getSystemService(getActivity().TELEPHONY_SERVICE);
            String userNumber = tel.getLine1Number();
            if (userNumber != null && !userNumber.equals("") && userNumber.contains("+86"))
            {
                etPhone.setText(userNumber.replace("+86", ""));
            }
            else
            {
                etPhone.setText(userNumber);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                try
                {
                    // Acts only when focus is lost (b is false) and no back is in progress.
                    if (!b && !backing)
                    {
                        if (etAccount.getText().toString() != null && !etAccount.getText().toString().equals(""))
                        {
                            // With no network, nothing is checked and no message is shown.
                            // Otherwise the server lookup toasts "available" on success and
                            // "unavailable" on any error, whatever the error's cause.
                            if (Utils_Network.isNetworkAvaiable(getActivity()))
                            {
                                API_ServiceHome.hasAccount(getActivity(), etAccount.getText().toString(), new ProgressSubscriber(getActivity())
                                {
                                    @Override
                                    protected void _onNext(Object o)
                                    {
                                        ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.account_avalibe));
                                    }

                                    @Override
                                    protected void _onError(BN_Exception exception)
                                    {
                                        ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.account_unavalibe));
                                    }
                                }, false, mLifeCycleEvents);
                            }
                        }
                        else
                        {
                            // A blank account gets a hint toast instead of a lookup.
                            ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.current_account_null_hint));
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        // Underlines the agreement link text.
        tvProtoclHint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Paints the indicator for the starting step, 1.
        registerStep(step);
    }

    /**
     * Repaints the three-stage progress indicator without changing step or layout visibility. Step
     * 1 fills badge 1 with color_05 and greys everything after it with color_08. Step 2 also fills
     * badge 2, its connectors (color_07) and its label (color_05). Any other value fills all three
     * stages. For example, after registration succeeds step becomes 2, so badge 3 and its
     * connector stay grey.
     */
    protected void registerStep(int step)
    {
        if (step == 1)
        {
            GradientDrawable drawable1 = Utils_Shape.getGradientDrawable(getActivity(),
                    Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05),
                    getResources().getColor(R.color.color_05), 0, 11);
            tvHint1.setBackgroundDrawable(drawable1);
            GradientDrawable drawable = Utils_Shape.getGradientDrawable(getActivity(),
                    Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_08),
                    getResources().getColor(R.color.color_08), 0, 11);
            // One grey drawable instance backs both pending badges.
            tvHint2.setBackgroundDrawable(drawable);
            tvHint3.setBackgroundDrawable(drawable);
            viewHint2.setBackgroundColor(getResources().getColor(R.color.color_08));
            viewHint22.setBackgroundColor(getResources().getColor(R.color.color_08));
            tvHint22.setTextColor(getResources().getColor(R.color.color_08));
            viewHint3.setBackgroundColor(getResources().getColor(R.color.color_08));
            tvHint33.setTextColor(getResources().getColor(R.color.color_08));
        }
        else
            if (step == 2)
            {
                GradientDrawable drawable1 = Utils_Shape.getGradientDrawable(getActivity(),
                        Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05),
                        getResources().getColor(R.color.color_05), 0, 11);
                tvHint1.setBackgroundDrawable(drawable1);
                GradientDrawable drawable = Utils_Shape.getGradientDrawable(getActivity(),
                        Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_08),
                        getResources().getColor(R.color.color_08), 0, 11);
                // Badge 2 reuses the active drawable1, so badges 1 and 2 share one instance in
                // this step.
                tvHint2.setBackgroundDrawable(drawable1);
                tvHint3.setBackgroundDrawable(drawable);
                viewHint2.setBackgroundColor(getResources().getColor(R.color.color_07));
                viewHint22.setBackgroundColor(getResources().getColor(R.color.color_07));
                tvHint22.setTextColor(getResources().getColor(R.color.color_05));
                viewHint3.setBackgroundColor(getResources().getColor(R.color.color_08));
                tvHint33.setTextColor(getResources().getColor(R.color.color_08));
            }
            else
            {
                GradientDrawable drawable1 = Utils_Shape.getGradientDrawable(getActivity(),
                        Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05),
                        getResources().getColor(R.color.color_05), 0, 11);
                tvHint1.setBackgroundDrawable(drawable1);
                GradientDrawable drawable = Utils_Shape.getGradientDrawable(getActivity(),
                        Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05),
                        getResources().getColor(R.color.color_05), 0, 11);
                // In the final branch both drawables use color_05, so all three badges look
                // active.
                tvHint2.setBackgroundDrawable(drawable1);
                tvHint3.setBackgroundDrawable(drawable);
                viewHint2.setBackgroundColor(getResources().getColor(R.color.color_07));
                viewHint22.setBackgroundColor(getResources().getColor(R.color.color_07));
                tvHint22.setTextColor(getResources().getColor(R.color.color_05));
                viewHint3.setBackgroundColor(getResources().getColor(R.color.color_07));
                tvHint33.setTextColor(getResources().getColor(R.color.color_05));
            }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, reporting it through
     * identityUserInfo with a string resource or composed text. The order is: account, name,
     * password, phone, province, city, then the agreement. It returns true only if every check
     * passes. For example, a 5-character account fails at the length check, and the name is never
     * examined.
     */
    private boolean identityUserInfo()
    {

        if (TextUtils.isEmpty(etAccount.getText().toString()))
        {
            identityUserInfo(R.string.user_code_null);
            return false;
        }
        // Both bounds are inclusive: 6 and 12 characters pass, 5 and 13 fail.
        if (etAccount.getText().toString().length() < 6 || etAccount.getText().toString().length() > 12)
        {
            identityUserInfo(getResources().getString(R.string.hint_user_code) + getResources().getString(R.string.text_validate));
            return false;
        }
        if (TextUtils.isEmpty(etUsername.getText().toString()))
        {
            identityUserInfo(R.string.user_name_null);
            return false;
        }
        // A non-empty name must also pass chineseNameValidate, a password isCharOrNum, and a phone
        // isMobileNO.
        if (!Utils_Common.chineseNameValidate(etUsername.getText().toString()))
        {
            identityUserInfo(getResources().getString(R.string.hint_user_name) + getResources().getString(R.string.user_name_text_validate));
            return false;
        }
        if (TextUtils.isEmpty(etPwd.getText().toString()))
        {
            identityUserInfo(R.string.user_pwd_null);
            return false;
        }
        if (!Utils_Common.isCharOrNum(etPwd.getText().toString()))
        {
            identityUserInfo(getResources().getString(R.string.hint_user_pwd) + getResources().getString(R.string.text_validate));
            return false;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString()))
        {
            identityUserInfo(R.string.user_phone_null);
            return false;
        }
        if (!Utils_Common.isMobileNO(etPhone.getText().toString()))
        {
            identityUserInfo(getResources().getString(R.string.hint_user_phone) + getResources().getString(R.string.pwd_validate));
            return false;
        }
        // The codes are empty only before any pick. After a pick, a missing level holds "0", which
        // is not empty and passes this check.
        if (TextUtils.isEmpty(provinceCode))
        {
            identityUserInfo(R.string.select_province);
            return false;
        }
        if (TextUtils.isEmpty(cityCode))
        {
            identityUserInfo(R.string.select_city);
            return false;
        }

        if (!protoclSelect)
        {
            identityUserInfo(R.string.read_agreement);
            return false;
        }
        return true;
    }

    /**
     * Routes every bound control. Register, activate and login each start a server call whose
     * callbacks move the screen forward.
     */
    @OnClick({R.id.iv_back, R.id.tv_login,R.id.tv_sure,R.id.iv_select,R.id.tv_protocl_hint,R.id.tv_address,R.id.tv_active})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_sure:
                // tv_sure logs in straight away with the current account and password, without
                // calling identityUserInfo.
                loginHandle();
                break;
            case R.id.iv_select:
                // Flips the agreement flag and swaps the checkbox icon to match.
                protoclSelect = !protoclSelect;
                if (protoclSelect)
                {
                    ivSelect.setImageResource(R.drawable.icon_public_checkbox_circle_active);
                }
                else
                {
                    ivSelect.setImageResource(R.drawable.icon_public_checkbox_circle_normal);
                }
                break;
            case R.id.tv_protocl_hint:
                // Opens the help web page fragment in a container activity, passing an empty
                // string as its extra argument.
                startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_HelpWebPager.class.getName(), ""));
                break;
            case R.id.iv_back:
                backHandle();
                break;
            case R.id.tv_address:
                // Reads area.json, parses it with Gson into provinces (the TypeToken keeps the
                // generic List<BN_Provice> type) and builds the selector tree. This runs on every
                // tap, but showCityDialog uses the tree only when it first builds the dialog.
                String json = Utils_Logic.getJson("area.json", getActivity());
                Type listType =  new TypeToken<List<BN_Provice>>(){}.getType();
                Gson gson = new Gson();
                List<BN_Provice> proviceList = gson.fromJson(json, listType);
                showCityDialog(createCityDate(proviceList));
                break;
            case R.id.tv_active:
                // A blank code does nothing. On success step advances (2→3 in normal flow) and
                // only the third layout stays visible. On error the server's description is
                // toasted and step is unchanged.
                if(!TextUtils.isEmpty(et_code.getText().toString())){
                    API_ServiceHome.activeUser(getActivity(), et_code.getText().toString(),
                            new ProgressSubscriber<BN_BaseMsg>(getActivity())
                            {
                                @Override
                                protected void _onNext(BN_BaseMsg msg)
                                {
                                    step++;
                                    registerStep(step);
                                    ll_step_1.setVisibility(View.GONE);
                                    ll_step_2.setVisibility(View.GONE);
                                    ll_step_3.setVisibility(View.VISIBLE);
                                }
                                @Override
                                protected void _onError(BN_Exception exception)
                                {
                                    ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                                }
                            }, false, mLifeCycleEvents);
                }
                break;
            case R.id.tv_login:
                // Registration runs only when the form validates. The fourth argument is an empty
                // string. The address text joins province, city and county names with no
                // separator, e.g. names A, B and C give "ABC"; the detail field is sent
                // separately.
                if (identityUserInfo())
                {
                    API_ServiceHome.register(getActivity(), etAccount.getText().toString(),
                            etPwd.getText().toString(), "", etPhone.getText().toString(),
                            etUsername.getText().toString(), provinceCode,cityCode,countyCode,
                            provinceName + cityName + countyName,et_detail_info.getText().toString(),
                            new ProgressSubscriber<BN_Check_Info_Pwd>(getActivity())
                            {
                                @Override
                                protected void _onNext(BN_Check_Info_Pwd checkPwd)
                                {
                                    // On success step goes 1→2 and only the second layout is
                                    // shown. The returned token is written into the code field, so
                                    // tv_active can send it as it stands.
                                    step++;
                                    registerStep(step);
                                    ll_step_1.setVisibility(View.GONE);
                                    ll_step_2.setVisibility(View.VISIBLE);
                                    ll_step_3.setVisibility(View.GONE);
                                    et_code.setText(checkPwd.getToken());

                                }
                                @Override
                                protected void _onError(BN_Exception exception)
                                {
                                    // Register errors toast the server's description; step and
                                    // layouts stay as they were.
                                    ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                                }
                            }, false, mLifeCycleEvents);
                }
                break;
        }
    }

    /**
     * Logs in with the account and password fields. Both are captured when the call starts, so
     * edits made while it is pending do not change what gets saved. On success it saves login
     * info, posts the register-success event, registers the push device, stores the account and
     * turns off auto login, then fetches permissions. Only the permission fetch's success opens
     * the main screen.
     */
    protected void loginHandle()
    {
        final String userName = etAccount.getText().toString();
        final String password = etPwd.getText().toString();
        API_ServiceHome.login(getActivity(), new HM_Login(userName, password),
                new ProgressSubscriber<BN_Person>(getActivity())
                {
                    @Override
                    protected void _onNext(BN_Person bN_person)
                    {
                        //登录成功
                        saveLoginInfo(bN_person, userName);
                        // The register-success event is posted before device registration, the
                        // account store and the permission fetch.
                        EventBus.getDefault().post(new ET_RegisterLogic(ET_RegisterLogic.TASKID_REGISTER_SUCCESS));
                        // The push registration id is read from the "jpushInfo" preferences and
                        // defaults to an empty string. The device call's result, success or error,
                        // is ignored, and nothing waits for it.
                        Utils_SharedPreferences sharedPreferences = new Utils_SharedPreferences(SApplication.getContext(), "jpushInfo");
                        String registerId = sharedPreferences.getString("S_REGISTRATION_ID", "");
                        API_ServiceHome.deviceInit(getActivity(), registerId, new ProgressSubscriber(getActivity())
                        {
                            @Override
                            protected void _onNext(Object object)
                            {
                            }

                            @Override
                            protected void _onError(BN_Exception exception)
                            {
                            }
                        }, false, null);
                        //保存登录账号信息
                        userAccountManager.insertAccount(userName, password, "false", "false", "", "");
                        // The account row above is stored with "false" flags and empty extra
                        // fields, and auto login is switched off for it.
                        appSharedPreferences.put("auto_login", false);

                        API_ServiceHome.powerInfo(getActivity(), new ProgressSubscriber<BN_UserPermission>(getActivity())
                        {
                            @Override
                            protected void _onNext(BN_UserPermission userPermission)
                            {
                                // Handles sub-account, check and logistics the same way. A present
                                // array stores an _exist flag of true plus its Arrays.toString
                                // text, e.g. elements 1 and 2 become "[1, 2]". A null array stores
                                // false and leaves any text saved earlier untouched.
                                BN_Permission permission = userPermission.getPower();
                                if (permission.getSubaccount() != null)
                                {
                                    userSharedPreferences.put(FinalData.subaccount_exist, true);
                                    userSharedPreferences.put(FinalData.subaccount, Arrays.toString(permission.getSubaccount()));
                                }
                                else
                                {
                                    userSharedPreferences.put(FinalData.subaccount_exist, false);
                                }
                                if (permission.getCheck() != null)
                                {
                                    userSharedPreferences.put(FinalData.check_exist, true);
                                    userSharedPreferences.put(FinalData.check, Arrays.toString(permission.getCheck()));
                                }
                                else
                                {
                                    userSharedPreferences.put(FinalData.check_exist, false);
                                }
                                if (permission.getLogistics() != null)
                                {
                                    userSharedPreferences.put(FinalData.logistics_exist, true);
                                    userSharedPreferences.put(FinalData.logistics, Arrays.toString(permission.getLogistics()));
                                }
                                else
                                {
                                    userSharedPreferences.put(FinalData.logistics_exist, false);
                                }

                                //跳转
                                Intent intent = new Intent(getActivity(), AC_Main.class);
                                // CLEAR_TOP with SINGLE_TOP reuses an AC_Main already in the task
                                // and removes the activities above it instead of stacking a new
                                // one. This screen's activity is then finished too.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                finishActivity();
                            }
                            @Override
                            protected void _onError(BN_Exception exception)
                            {
                                // A permission fetch failure only toasts. By then the login data,
                                // account row and preferences have already been saved, and this
                                // screen stays open.
                                ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                            }
                        }, false, mLifeCycleEvents);

                    }
                    @Override
                    protected void _onError(BN_Exception exception)
                    {
                        // A login failure only toasts the server's message; nothing has been saved
                        // yet.
                        ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                    }

                }, false, mLifeCycleEvents);
    }

    /**
     * Converts the parsed provinces into a three-level BN_Orgian tree (province → cities → areas),
     * with each id turned into text by String.valueOf. A null list gives an empty list. A province
     * with null cities, or a city with null areas, gets no child list set at all, rather than an
     * empty one.
     */
    protected List<BN_Orgian> createCityDate(List<BN_Provice> proviceList){
        List<BN_Orgian> orgainList = new ArrayList<BN_Orgian>();
        if(proviceList!=null){
            for(BN_Provice provice :proviceList){
                BN_Orgian orgian = new BN_Orgian();
                orgian.setId(String.valueOf(provice.getId()));
                orgian.setName(provice.getName());

                List<BN_City>  cityList = provice.getCities();
                if(cityList!=null){
                    List<BN_Orgian> childList = new ArrayList<BN_Orgian>();
                    for(BN_City city:cityList){
                        BN_Orgian orgianChild = new BN_Orgian();
                        orgianChild.setId(String.valueOf(city.getId()));
                        orgianChild.setName(city.getName());

                        List<BN_Area> areaList = city.getAreas();
                        if(areaList!=null){
                            List<BN_Orgian> areaChild = new ArrayList<BN_Orgian>();
                            for(BN_Area area:areaList){
                                BN_Orgian orgianArea = new BN_Orgian();
                                orgianArea.setId(String.valueOf(area.getId()));
                                orgianArea.setName(area.getName());
                                areaChild.add(orgianArea);
                            }
                            orgianChild.setChild(areaChild);
                        }
                        childList.add(orgianChild);
                    }
                    orgian.setChild(childList);
                }

                orgainList.add(orgian);
            }
        }
        return orgainList;
    }
    protected void showCityDialog(List<BN_Orgian> list)
    {
        // Once the dialog exists it is only reshown, so the list argument is not used on later
        // calls.
        if(bottomDialog != null){
            bottomDialog.show();
        }else {
            bottomDialog = new BottomDialog(getActivity(), list);
            bottomDialog.setOnAddressSelectedListener(this);
            bottomDialog.setDialogDismisListener(this);
            bottomDialog.setTextSize(14);
            bottomDialog.setIndicatorBackgroundColor(R.color.color_04);
            bottomDialog.setTextSelectedColor(R.color.color_01);
            bottomDialog.setTextUnSelectedColor(R.color.color_06);
            // The earlier selection is passed to the new dialog only when oneCode holds a value.
            if (!TextUtils.isEmpty(oneCode))
            {
                bottomDialog.setDisplaySelectorArea(oneCode, onePosition, twoCode, twoPosition, threeCode, threePosition, fourCode, fourPosition);
            }
            bottomDialog.setSelectorAreaPositionListener(this);
            bottomDialog.show();
        }
    }
    @Override
    public void onOrgainSelected(BN_Orgian one, BN_Orgian two, BN_Orgian three, BN_Orgian four){
        if (one != null)
        {
            oneCode = one.getId();
            oneName = one.getName();

            provinceCode = "" + oneCode;
            provinceName = oneName;
        }
        else
        {
            provinceCode = "0";
            provinceName="";
        }
        if (two != null)
        {
            twoCode = two.getId();
            twoName = two.getName();
            cityCode = "" + twoCode;
            cityName = twoName;
        }
        else
        {
            cityCode = "0";
            cityName="";
        }
        if (three != null)
        {
            threeCode = three.getId();
            threeName = three.getName();

            countyCode =  threeCode;
            countyName = threeName;
        }else
        {
            countyCode = "0";
            countyName="";
        }
        if (four != null)
        {
            fourCode = four.getId();
            fourName = four.getName();
        }
        tvAddress.setText(provinceName + " " + cityName + " " + countyName);
    }
    @Override
    public void dialogclose()
    {
        if(bottomDialog != null){
            bottomDialog.dismiss();
        }
    }
    @Override
    public void selectorAreaPosition(int one, int two, int three, int four)
    {
        onePosition = one;
        twoPosition = two;
        threePosition = three;
        fourPosition = four;
        tvAddress.setText(provinceName+" "+cityName+" "+countyName);
        if(bottomDialog != null){
            bottomDialog.dismiss();
        }
    }

}
