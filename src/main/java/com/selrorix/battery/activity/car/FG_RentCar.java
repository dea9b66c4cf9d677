/*
 * Runs a three-step car rental wizard in one fragment, with the int step choosing which panel is
 * shown. Step 1 collects car details and up to six photos, step 2 collects rider identity with an
 * SMS code and two ID-card images, and step 3 computes the rent total and expiry before opening
 * the payment screen. Each step advances only when its server call succeeds, and that call stores
 * the returned car or rider for the final order. Image pickers return through the host's result
 * listener, then images are compressed and uploaded. The SMS countdown runs on a background thread
 * that drives a main-thread handler, and its remaining time is saved to preferences so a reopened
 * screen can resume it.
 */
package com.selrorix.battery.activity.car;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Common;
import com.common.android.library_common.util_common.Utils_CustomDialog;
import com.common.android.library_common.util_common.Utils_Dialog;
import com.common.android.library_common.util_common.Utils_Network;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.common.android.library_common.util_common.view.MyGridView;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnActivityForPermissionListener;
import com.common.android.library_common.util_ui.OnActivityForResultListener;
import com.common.android.library_common.util_ui.OnKeyDownListener;
import com.common.android.library_custom_dialog.NiftyDialogBuilder;
import com.common.android.library_imageloader.ImageLoaderFactory;
import com.google.zxing.client.android.FinishListener;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.activity.car.adapter.AD_Task_Pic_Grid;
import com.selrorix.battery.activity.home.FG_Scan;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.car.BN_Car;
import com.selrorix.battery.bean.car.BN_Upload_Img;
import com.selrorix.battery.bean.car.BN_UserRider;
import com.selrorix.battery.bean.car.hm.HM_CreateOrder;
import com.selrorix.battery.bean.car.hm.HM_InsertCar;
import com.selrorix.battery.bean.car.hm.HM_InsertUser;
import com.selrorix.battery.bean.et.ET_ChoosePicDelete;
import com.selrorix.battery.bean.et.ET_RentCar;
import com.selrorix.battery.utils.Utils_DateFormat;
import com.selrorix.battery.utils.Utils_File;
import com.zhihu.matisse.GifSizeFilter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host activity forwards activity results, permission results and key presses to this fragment
 * through the three listener interfaces, once onCreate has registered it.
 */
public class FG_RentCar extends FG_BtBase implements OnActivityForResultListener, OnActivityForPermissionListener,OnKeyDownListener {

    @BindView(R.id.et_real_name)
    EditText mEtRealName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_phone_code)
    EditText mEtPhoneCode;
    @BindView(R.id.tv_fetch_code)
    TextView tv_fetch_code;
    @BindView(R.id.et_real_idcard)
    EditText mEtRealIdcard;
    @BindView(R.id.iv_front_card)
    ImageView iv_front_card;
    @BindView(R.id.iv_back_card)
    ImageView iv_back_card;
    @BindString(R.string.after_second_send_verification_code)
    String afterSecondSendVerificationCode;
    /**
     * Label put back on the fetch-code button when the countdown reaches zero.
     */
    @BindString(R.string.refetch_check_code)
    String getVerificationCode;
    @BindView(R.id.et_car_name)
    EditText mEtCarName;
    @BindView(R.id.et_car_scheme_no)
    EditText mEtCarSchemeNo;
    @BindView(R.id.et_gps_no)
    EditText mEtGpsNo;
    @BindView(R.id.et_user_phone)
    EditText mEtUserPhone;
    /**
     * Grid of free-form car pictures, backed by the data list through mADTaskPicGrid.
     */
    @BindView(R.id.gv_car_pic)
    MyGridView mGvCarPic;
    /**
     * These step markers and connecting lines are recoloured by stempProgress, with color_06 for
     * reached steps and color_04 for steps still ahead.
     */
    @BindView(R.id.tv_hint_1)
    TextView mTvHint1;
    @BindView(R.id.tv_hint_2)
    TextView mTvHint2;
    @BindView(R.id.tv_hint_2_2)
    TextView mTvHint22;
    @BindView(R.id.tv_hint_3)
    TextView mTvHint3;
    @BindView(R.id.tv_hint_3_3)
    TextView mTvHint33;
    @BindView(R.id.view_step_1_right_line)
    View view_step_1_right_line;
    @BindView(R.id.view_hint_2)
    View mViewHint2;
    @BindView(R.id.view_hint_2_2)
    View mViewHint22;
    @BindView(R.id.view_hint_3)
    View mViewHint3;
    @BindView(R.id.view_hint_3_3)
    View mViewHint33;
    /**
     * Only one of the three step panels is visible at a time, as chosen by stempProgress.
     */
    @BindView(R.id.ll_step_1)
    LinearLayout mLlStep1;
    @BindView(R.id.ll_step_2)
    LinearLayout mLlStep2;
    @BindView(R.id.ll_step_3)
    LinearLayout mLlStep3;
    @BindView(R.id.ll_front_idcard)
    LinearLayout mLlFrontIdcard;
    @BindView(R.id.ll_back_idcard)
    LinearLayout mLlBackIdcard;
    @BindView(R.id.iv_scan)
    ImageView mIvScan;

    @BindView(R.id.tv_next_1)
    TextView mTvNext1;
    @BindView(R.id.tv_next_2)
    TextView mTvNext2;
    @BindView(R.id.tv_next_3)
    TextView mTvNext3;
    @BindView(R.id.et_car_rent_money)
    EditText mEtCarRentMoney;
    @BindView(R.id.tv_rent_type)
    TextView mTvRentType;
    @BindView(R.id.tv_first_rent_money)
    TextView mTvFirstRentMoney;
    @BindView(R.id.tv_recent_valid)
    TextView mTvRecentValid;
    /**
     * The six fixed photo slots map in order to request codes 0 to 5, which are also the keys in
     * uploadUrls.
     */
    @BindView(R.id.iv_add_1)
    ImageView iv_add_1;
    @BindView(R.id.iv_add_2)
    ImageView iv_add_2;
    @BindView(R.id.iv_add_3)
    ImageView iv_add_3;
    @BindView(R.id.iv_add_4)
    ImageView iv_add_4;
    @BindView(R.id.iv_add_5)
    ImageView iv_add_5;
    @BindView(R.id.iv_add_6)
    ImageView iv_add_6;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;


    /**
     * Current wizard step. It moves to 2 or 3 only inside the success callbacks of requestStep1
     * and requestStep2, and stempProgress treats any value other than 1 or 2 as step 3.
     */
    protected int step = 1;
    /**
     * Starts as the car passed in the arguments, if any, and is replaced by the server's record
     * when step 1 succeeds; requestStep3 reads its id.
     */
    protected BN_Car car;
    /**
     * Set only by a successful step 2 response; requestStep3 reads its id.
     */
    protected BN_UserRider userRider;
    /**
     * Maps slot index 0 to 5 to the URL the server returned for that slot. Insertion order decides
     * the order of the joined picture list in step 1, and uploading a slot again replaces its URL
     * without moving it.
     */
    protected LinkedHashMap<Integer,String> uploadUrls = new LinkedHashMap<>();
    protected AD_Task_Pic_Grid mADTaskPicGrid;
    /**
     * Grid items. The last entry with an empty URL is the add tile, and the grid logic keeps it at
     * the end.
     */
    protected List<BN_Upload_Img> data = new ArrayList<BN_Upload_Img>();
    /**
     * Server URLs of the two ID-card images, set by uploadCardImgs. They stay null until an upload
     * succeeds, and requestStep2 refuses to continue while either is empty.
     */
    protected  String idCardFront;
    protected  String idCardBack;
    /**
     * Lease term index: 0, 1, 2 and 3 stand for 1, 3, 6 and 12 months in calRentMoney. It is 0
     * until a term is picked.
     */
    protected int moneyType;

    /**
     * Packs the car under the "car" key, which initView reads back from the arguments.
     */
    public static Bundle createBundle(BN_Car car) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("car", car);
        return bundle;
    }


    /**
     * With true the fetch-code button is enabled and drawn with a color_13 border colour; with
     * false it is disabled and drawn with color_04. Both states build a new drawable on every
     * call.
     */
    protected void fetchCodeBtnStatus(boolean b){
        if(b){
            tv_fetch_code.setTextColor(getResources().getColor(R.color.color_13));
            tv_fetch_code.setEnabled(true);
            GradientDrawable fetchCodeGradient = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05),
                    getResources().getColor(R.color.color_13), 1f, 5f);
            tv_fetch_code.setBackgroundDrawable(fetchCodeGradient);
        }
        else {
            tv_fetch_code.setTextColor(getResources().getColor(R.color.color_03));
            tv_fetch_code.setEnabled(false);
            GradientDrawable fetchCodeGradient = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05),
                    getResources().getColor(R.color.color_04), 1f, 5f);
            tv_fetch_code.setBackgroundDrawable(fetchCodeGradient);
        }

    }

    //region 获取验证码
    //********获取验证码**********************************************
    protected void fetchCodeSuccess(){
            // Resets the count to 60 and sets the flag before starting the thread, because the
            // thread's loop exits at once when isContinue is false.
            currentCount = 60;
            isContinue = true;
            fetchCodeBtnStatus(false);
            new Thread(countRunnable).start();

    }
    protected void fetchCodeFail(String message){
        // The send-code callback can arrive after the fragment has left its activity, so the UI is
        // touched only while it is attached. Clearing the flag stops a countdown that may still be
        // running.
        if(getActivity() != null){
            isContinue = false;
            fetchCodeBtnStatus(true);
            ToastUtil.toast(SApplication.getContext(), message);
        }
    }

    /**
     * One request code shared by every camera, storage and location permission request in this
     * fragment.
     */
    public final int MY_PERMISSIONS_REQUEST_CAMERA = 1;
    /**
     * Kept so that a later grant can dismiss the denial dialog.
     */
    AlertDialog dialogPermiss;
    /**
     * Term picker dialog. It is a field because its option listeners dismiss it, and they are
     * created before the dialog is assigned.
     */
    NiftyDialogBuilder dialog;
    /**
     * Written by calRentMoney and read by the step 3 button when it builds the order.
     */
    double totalmoney;
    String expiredTime;
    boolean backing = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result, which is for CAMERA, decides the outcome, even though three
        // permissions are requested together. A grant does not reopen the picker; the user has to
        // tap again.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    displayFrameworkBugMessageAndExit();
                } else {
                    if (dialogPermiss != null) {
                        dialogPermiss.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both the confirm button and cancelling the dialog pass the host activity to FinishListener,
     * so a denial ends the whole screen rather than only this step.
     */
    private void displayFrameworkBugMessageAndExit() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getResources().getString(R.string.sdcard_permission_hint));
        builder.setPositiveButton("确定", new FinishListener(getActivity()));
        builder.setOnCancelListener(new FinishListener(getActivity()));
        dialogPermiss = builder.create();
        dialogPermiss.show();
    }
    //endregion

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the base class to register this fragment on the event bus; the two @Subscribe
        // handlers at the end of the file depend on this.
        setNeedEventBus(true);
        ((AC_ContainFGBase)getActivity()).setOnActivityForResultListener(this);
        ((AC_ContainFGBase)getActivity()).setOnActivityForPermissionListener(this);
        // Registers this fragment for back-key forwarding, but only when the host is an
        // AC_ContainFGBase. Any exception thrown here is caught and printed.
        try {
            if (getActivity() instanceof AC_ContainFGBase) {
                ((AC_ContainFGBase) getActivity()).setOnKeyDownListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initView has to run after this line because it reads the views bound here.
        View view = addChildView(bindView(R.layout.fg_hire_car_step_1,container),getResources().getString(R.string.hire_hint_1));
        initView();
        return view;
    }

    /**
     * Fills in car fields from the arguments, sets up the buttons, resumes any saved SMS
     * countdown, wires the picture grid and the GPS-number lookup, and finally draws the current
     * step.
     */
    private void initView(){
        Bundle bundle = getArguments();
        if(bundle != null){
            car = (BN_Car) bundle.getSerializable("car");
        }

        if(car != null){
            mEtGpsNo.setText(car.getGpsNo());
            mEtCarSchemeNo.setText(car.getChassisNo());
            mEtCarName.setText(car.getCarName());
            mEtUserPhone.setText(car.getMotorPhoneNo());
        }

         GradientDrawable fetchCodeGradient = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05),
                    getResources().getColor(R.color.color_13), 1f, 5f);
         tv_fetch_code.setBackgroundDrawable(fetchCodeGradient);
         // Starts with the fetch-code button enabled; the saved-countdown check below may disable
         // it again.
         fetchCodeBtnStatus(true);
        //取得验证码倒计时
        Utils_SharedPreferences sp = new Utils_SharedPreferences(getActivity(), "LOGIN_MOBILE");
        // The send time and remaining seconds are written by onDestroyView, and
        // VERIFY_MOBILE_START marks that a countdown was in progress.
        long sendSmsTime = sp.getLong("VERIFY_MOBILE_DATE",0);
        int second = sp.getInt("VERIFY_MOBILE_COUNT",0);
        long currentTime = new Date().getTime();
        long cha = currentTime - sendSmsTime;
        // Integer division truncates to whole seconds, so 20900 ms elapsed counts as 20.
        int timeCost = (int) (cha/1000);
        int isSending = sp.getInt("VERIFY_MOBILE_START",0);
        if(isSending == 1){
            // Remaining seconds equal the saved count minus elapsed time. For example, a saved 45
            // reopened after 20 s gives 25, so the countdown resumes at 25. Reopened after 50 s it
            // gives -5, so the button stays enabled.
            int temp = second - timeCost;
            if(temp<60 && temp > 0){
                fetchCodeBtnStatus(false);
                currentCount = temp;
                isContinue = true;
                new Thread(countRunnable).start();
            }

        }




        // All three next buttons share one drawable instance.
        GradientDrawable btnGradient = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_06),
                getResources().getColor(R.color.color_06), 0f, 5f);
        mTvNext1.setBackgroundDrawable(btnGradient);
        mTvNext2.setBackgroundDrawable(btnGradient);
        mTvNext3.setBackgroundDrawable(btnGradient);


        mADTaskPicGrid = new AD_Task_Pic_Grid(getActivity());
        mGvCarPic.setAdapter(mADTaskPicGrid);
        // Seeds the grid with a single empty-URL item, which acts as the add tile.
        data.add(new BN_Upload_Img(""));
        mADTaskPicGrid.setData(data);
        mGvCarPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Only a tap on the last item opens the picker, and only while that item is
                    // still the add tile. Taps on existing photos do nothing here.
                    int index = mADTaskPicGrid.getTs().size()-1;
                    if (position == index &&TextUtils.isEmpty(mADTaskPicGrid.getTs().get(index).getUrl())) {
                        // The cap keeps the grid at nine photos or fewer. With four photos plus
                        // the add tile, index is 4, so five more may be picked. Results come back
                        // through activityForResultHandler with REQUEST_CODE_CHOOSE.
                        Matisse.from(getActivity())
                                .choose(MimeType.ofImage(), false)
                                .countable(true)
                                .capture(true)
                                .maxSelectablePerMediaType(index!=0?9-index:9, 1)
                                .captureStrategy(
                                        new CaptureStrategy(true, "com.selrorix.car.manager.fileProvider", "myimages"))
                                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                .gridExpectedSize(
                                        getResources().getDimensionPixelSize(R.dimen.sbl_dip_120))
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.85f)
                                .imageEngine(new PicassoEngine())
                                .setOnSelectedListener((uriList, pathList) -> {
                                    Log.e("onSelected", "onSelected: pathList=" + pathList);
                                })
                                .showSingleMediaType(true)
                                .originalEnable(true)
                                .maxOriginalSize(10)
                                .autoHideToolbarOnSingleTap(true)
                                .setOnCheckedListener(isChecked -> {
                                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                                })
                                .forResult(REQUEST_CODE_CHOOSE);
                    }
                } else {
                    // If any of the three permissions is missing, all three are requested. The
                    // result is handled in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
                            MY_PERMISSIONS_REQUEST_CAMERA);
                }
            }
        });

        mEtCarRentMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Losing focus on the GPS field triggers a server lookup that can overwrite the other car
        // fields.
        mEtGpsNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!hasFocus) {
                        if (mEtGpsNo != null) {
                            // 此处为失去焦点时的处理内容
                            String gpsNo = mEtGpsNo.getText().toString();
                            refreshCarInfo(gpsNo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Draws the panel for the current step, which is 1 on a fresh instance.
        stempProgress();
    }

    /**
     * An empty number shows a hint toast, and no network does nothing. A successful non-null
     * response overwrites all four car fields. Setting the GPS text here does not fire the focus
     * listener, so the lookup does not loop.
     */
    protected void refreshCarInfo(String gpsNo){
        if(!TextUtils.isEmpty(gpsNo)){
            if (Utils_Network.isNetworkAvaiable(getActivity())) {
                // The final false and mLifeCycleEvents arguments are passed to the request helper,
                // as in every server call in this fragment.
                API_ServiceHome.queryCarInfobyGpsNo(getActivity(), gpsNo, new ProgressSubscriber<BN_Car>(getActivity()){
                    @Override
                    protected void _onNext(BN_Car data) {
                        if(data != null){
                            mEtGpsNo.setText(data.getGpsNo());
                            mEtCarSchemeNo.setText(data.getChassisNo());
                            mEtCarName.setText(data.getCarName());
                            mEtUserPhone.setText(data.getMotorPhoneNo());
                        }
                    }

                    @Override
                    protected void _onError(BN_Exception ex) {
                        ToastUtil.toast(SApplication.getContext(),ex.getErrorDesc());
                    }
                },false,mLifeCycleEvents);

            }
        }else {
            ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.current_account_null_hint));
        }

    }

    @Override
    public void onBackEvent(){
        backHandle();
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backHandle();
        }
    }

    /**
     * Closes the host activity from any step without confirmation, and discards the progress made
     * so far.
     */
    protected void backHandle(){
            backing = true;
            finishActivity();
    }

    /**
     * Step 1 highlights only the first marker. Step 2 highlights the first two markers and the
     * line joining them. Any other value highlights all three, then shows the matching panel and
     * hides the other two.
     */
    protected void stempProgress(){
        GradientDrawable btnGradient1 = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_06),
                getResources().getColor(R.color.color_06), 0f, 12f);
        GradientDrawable btnGradient2 = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_04),
                getResources().getColor(R.color.color_04), 0f, 12f);

        if(step == 1){
            mTvHint1.setBackgroundDrawable(btnGradient1);
            mTvHint2.setBackgroundDrawable(btnGradient2);
            mTvHint3.setBackgroundDrawable(btnGradient2);
            mTvHint22.setTextColor(getResources().getColor(R.color.color_04));
            mTvHint33.setTextColor(getResources().getColor(R.color.color_04));
            view_step_1_right_line.setBackgroundColor(getResources().getColor(R.color.color_04));
            mViewHint2.setBackgroundColor(getResources().getColor(R.color.color_04));
            mViewHint22.setBackgroundColor(getResources().getColor(R.color.color_04));
            mViewHint3.setBackgroundColor(getResources().getColor(R.color.color_04));

            mLlStep1.setVisibility(View.VISIBLE);
            mLlStep2.setVisibility(View.GONE);
            mLlStep3.setVisibility(View.GONE);
        }else if(step == 2){
            mTvHint1.setBackgroundDrawable(btnGradient1);
            mTvHint2.setBackgroundDrawable(btnGradient1);
            mTvHint3.setBackgroundDrawable(btnGradient2);

            mTvHint22.setTextColor(getResources().getColor(R.color.color_06));
            mTvHint33.setTextColor(getResources().getColor(R.color.color_04));
            view_step_1_right_line.setBackgroundColor(getResources().getColor(R.color.color_06));
            mViewHint2.setBackgroundColor(getResources().getColor(R.color.color_06));
            mViewHint22.setBackgroundColor(getResources().getColor(R.color.color_04));
            mViewHint3.setBackgroundColor(getResources().getColor(R.color.color_04));

            mLlStep1.setVisibility(View.GONE);
            mLlStep2.setVisibility(View.VISIBLE);
            mLlStep3.setVisibility(View.GONE);
        }else {
            mTvHint1.setBackgroundDrawable(btnGradient1);
            mTvHint2.setBackgroundDrawable(btnGradient1);
            mTvHint3.setBackgroundDrawable(btnGradient1);

            mTvHint22.setTextColor(getResources().getColor(R.color.color_06));
            mTvHint33.setTextColor(getResources().getColor(R.color.color_06));
            view_step_1_right_line.setBackgroundColor(getResources().getColor(R.color.color_06));
            mViewHint2.setBackgroundColor(getResources().getColor(R.color.color_06));
            mViewHint22.setBackgroundColor(getResources().getColor(R.color.color_06));
            mViewHint3.setBackgroundColor(getResources().getColor(R.color.color_06));

            mLlStep1.setVisibility(View.GONE);
            mLlStep2.setVisibility(View.GONE);
            mLlStep3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A Handler made with the no-argument constructor runs on the looper of the thread that
     * created it, here the fragment's main thread, so the countdown thread's messages update views
     * safely.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CHANGE_COUNT) {
                // Each message takes one second off. Starting from 60, the first message shows
                // "59S", and at 0 the button is enabled again and the flag stops the thread.
                currentCount--;
                if(currentCount <= 0){
                    // 计时结束，可以再次获取验证码
                    if (tv_fetch_code != null) {
                        fetchCodeBtnStatus(true);
                        if (!TextUtils.isEmpty(getVerificationCode)) {
                            tv_fetch_code.setText(getVerificationCode);
                        }
                        isContinue = false;
                    }
                } else {
                    if (tv_fetch_code != null) {
                        tv_fetch_code.setText(currentCount + "S");
                    }
                }

            }
        }
    };

    /**
     * Also saved by onDestroyView so that initView can resume the countdown later.
     */
    private int currentCount = 0;// 记录当前倒计时时间
    private static final int MSG_CHANGE_COUNT = 3;
    /**
     * Polled by countRunnable once per loop; after it is cleared the thread exits when its current
     * sleep ends.
     */
    private boolean isContinue = true;// 倒计时标志位
    /**
     * Posts one tick, then sleeps one second, so the first decrement shows at once. The thread
     * never touches views itself.
     */
    Runnable countRunnable = new Runnable() {
        @Override
        public void run() {
            while (isContinue) {
                handler.sendEmptyMessage(MSG_CHANGE_COUNT);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    };


    @OnClick({R.id.tv_fetch_code,R.id.tv_next_1,R.id.iv_scan,R.id.ll_front_idcard,R.id.ll_back_idcard,R.id.tv_next_2,R.id.tv_rent_type,R.id.tv_next_3,R.id.iv_add_1,R.id.iv_add_2,R.id.iv_add_3,R.id.iv_add_4,R.id.iv_add_5,R.id.iv_add_6})
    public void onClick(View v){
        switch (v.getId()){
            // The scan screen opens in a new host activity. Its GPS number returns as an
            // ET_RentCar event, not as an activity result.
            case R.id.iv_scan:
                Intent intent = AC_ContainFGBase.createIntent(getActivity(),
                        FG_Scan.class.getName(), "", FG_Scan.createBundle(true));
                getActivity().startActivity(intent);
                break;
            case R.id.ll_front_idcard:
                // Single-image pick or capture for the ID-card front, returning with
                // REQUEST_CODE_IDCARD_FRONT.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    Matisse.from(getActivity())
                            .choose(MimeType.ofImage(), false)
                            .countable(true)
                            .capture(true)
                            .captureStrategy(
                                    new CaptureStrategy(true, "com.selrorix.car.manager.fileProvider", "myimages"))
                            .maxSelectable(1)
                            .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                            .gridExpectedSize(
                                    getResources().getDimensionPixelSize(R.dimen.sbl_dip_120))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .imageEngine(new PicassoEngine())
                            .setOnSelectedListener((uriList, pathList) -> {
                                Log.e("onSelected", "onSelected: pathList=" + pathList);
                            })
                            .showSingleMediaType(true)
                            .originalEnable(true)
                            .maxOriginalSize(10)
                            .autoHideToolbarOnSingleTap(true)
                            .setOnCheckedListener(isChecked -> {
                                Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                            })
                            .forResult(REQUEST_CODE_IDCARD_FRONT);
                } else {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
                            MY_PERMISSIONS_REQUEST_CAMERA);
                }
                break;
            case R.id.ll_back_idcard:
                // Same picker setup for the ID-card back, returning with REQUEST_CODE_IDCARD_BACK.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    Matisse.from(getActivity())
                            .choose(MimeType.ofImage(), false)
                            .countable(true)
                            .capture(true)
                            .captureStrategy(
                                    new CaptureStrategy(true, "com.selrorix.car.manager.fileProvider", "myimages"))
                            .maxSelectable(1)
                            .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                            .gridExpectedSize(
                                    getResources().getDimensionPixelSize(R.dimen.sbl_dip_120))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .imageEngine(new PicassoEngine())
                            .setOnSelectedListener((uriList, pathList) -> {
                                Log.e("onSelected", "onSelected: pathList=" + pathList);
                            })
                            .showSingleMediaType(true)
                            .originalEnable(true)
                            .maxOriginalSize(10)
                            .autoHideToolbarOnSingleTap(true)
                            .setOnCheckedListener(isChecked -> {
                                Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                            })
                            .forResult(REQUEST_CODE_IDCARD_BACK);
                } else {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
                            MY_PERMISSIONS_REQUEST_CAMERA);
                }
                break;
            case R.id.tv_fetch_code:
                // An invalid phone shows a toast and no network does nothing. A successful send
                // starts the 60-second countdown, and a failure re-enables the button with the
                // server's message.
                if (!Utils_Common.isPhoneNumValid(mEtPhone.getText().toString())) {
                    ToastUtil.toast(getActivity(), getResources().getString(R.string.user_phone_not_true));
                } else {
                    if (Utils_Network.isNetworkAvaiable(getActivity())) {
                        API_ServiceHome.sendCode(getActivity(), mEtPhone.getText().toString(),new ProgressSubscriber<Object>(getActivity(),true){
                            @Override
                            protected void _onNext(Object data) {
                                fetchCodeSuccess();
                            }

                            @Override
                            protected void _onError(BN_Exception ex) {
                                fetchCodeFail(ex.getErrorDesc());
                            }
                        },false,mLifeCycleEvents);
                    }
                }
                break;
            case R.id.tv_next_1:
                // Step 1 requires a GPS number, a car name and at least one uploaded slot photo.
                // Chassis number and contact phone may be empty.
                if(TextUtils.isEmpty(mEtGpsNo.getText().toString())){
                    ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.hire_hint_15));
                    return;
                }
                if(TextUtils.isEmpty(mEtCarName.getText().toString())){
                    ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.hire_hint_17));
                    return;
                }

                if(uploadUrls.size() == 0){
                    ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.hire_hint_221));
                    return;
                }

                // Every non-empty URL is followed by a comma, so the string ends with one. For
                // example, slot 2 uploaded before slot 0 gives "u2,u0,".
                String carInfoPics = "";
                for (Integer key: uploadUrls.keySet()) {
                    String url = uploadUrls.get(key);
                    if(!TextUtils.isEmpty(url)){
                        carInfoPics+= ( url+",");
                    }
                }

                requestStep1(carInfoPics,mEtCarName.getText().toString(),mEtCarSchemeNo.getText().toString(),mEtGpsNo.getText().toString(),mEtUserPhone.getText().toString());
                break;
            case R.id.tv_next_2:
                // All validation for step 2 happens inside requestStep2.
                requestStep2(mEtRealName.getText().toString(),mEtPhone.getText().toString(),mEtPhoneCode.getText().toString(),mEtRealIdcard.getText().toString(),idCardBack,idCardFront);
                break;
            case R.id.tv_next_3:
                // The total is computed again from the fee in the field and the term of the last
                // selection (moneyType, 0 before any selection), so a corrected fee counts.
                Double money = null;
                try {
                    // An empty or non-numeric fee throws here, so a toast shows and no order is
                    // built.
                    money = Double.parseDouble(mEtCarRentMoney.getText().toString());
                    calRentMoney(moneyType,money);
                    requestStep3(""+moneyType,money,totalmoney,"0");
                }catch (NumberFormatException e){
                    e.printStackTrace();
                    ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.hire_hint_24_22));
                    return;
                }

                break;
            // Each slot passes its index as the request code, and activityForResultHandler routes
            // codes 0 to 5 to uploadImg with the same index.
            case R.id.iv_add_1:
               selectAndUploadPic(0);
                break;
            case R.id.iv_add_2:
                selectAndUploadPic(1);
                break;
            case R.id.iv_add_3:
                selectAndUploadPic(2);
                break;
            case R.id.iv_add_4:
                selectAndUploadPic(3);
                break;
            case R.id.iv_add_5:
                selectAndUploadPic(4);
                break;
            case R.id.iv_add_6:
                selectAndUploadPic(5);
                break;
            // The four options map to term indexes 0 to 3, and each one dismisses the dialog
            // through the dialog field assigned below.
            case R.id.tv_rent_type:
                View diaView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rent_money_type, null);
                final TextView mTvRentMoneyType1 = (TextView) diaView.findViewById(R.id.tv_rent_money_type_1);
                final TextView mTvRentMoneyType2 = (TextView) diaView.findViewById(R.id.tv_rent_money_type_2);
                final TextView mTvRentMoneyType3 = (TextView) diaView.findViewById(R.id.tv_rent_money_type_3);
                final TextView mTvRentMoneyType4 = (TextView) diaView.findViewById(R.id.tv_rent_money_type_4);
                final TextView mTvCancel = (TextView) diaView.findViewById(R.id.tv_cancel);
                mTvRentMoneyType1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectMoneyType(0,getResources().getString(R.string.car_manager_hint_11));
                        dialog.dismiss();
                    }
                });
                mTvRentMoneyType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectMoneyType(1,getResources().getString(R.string.car_manager_hint_12));
                        dialog.dismiss();
                    }
                });
                mTvRentMoneyType3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectMoneyType(2,getResources().getString(R.string.car_manager_hint_13));
                        dialog.dismiss();
                    }
                });
                mTvRentMoneyType4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectMoneyType(3,getResources().getString(R.string.car_manager_hint_14));
                        dialog.dismiss();
                    }
                });
                mTvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // The listener given here also only dismisses the dialog.
                dialog = Utils_CustomDialog.getInstance(getActivity()).createDialog(null, null, null,
                        getResources().getString(R.string.cancel), null, diaView,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, null);

                dialog.show();
                break;
        }
    }

    /**
     * The request code doubles as the slot index for the upload. One image at most is picked;
     * missing permissions are requested instead.
     */
    private void selectAndUploadPic(int request){
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Matisse.from(getActivity())
                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .capture(true)
                    .captureStrategy(
                            new CaptureStrategy(true, "com.selrorix.car.manager.fileProvider", "myimages"))
                    .maxSelectable(1)
                    .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                    .gridExpectedSize(
                            getResources().getDimensionPixelSize(R.dimen.sbl_dip_120))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new PicassoEngine())
                    .setOnSelectedListener((uriList, pathList) -> {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    })
                    .showSingleMediaType(true)
                    .originalEnable(true)
                    .maxOriginalSize(10)
                    .autoHideToolbarOnSingleTap(true)
                    .setOnCheckedListener(isChecked -> {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    })
                    .forResult(request);
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_CAMERA);
        }
    }

    protected void selectMoneyType(int moneyType,String typeStr){
        // A fee must be entered before a term is picked, because the total is computed from it.
        // The stored term and its label change only when the fee parses.
        if(TextUtils.isEmpty(mEtCarRentMoney.getText().toString())){
            ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.hire_hint_24));
            return;
        }
        try {
            Double money = Double.parseDouble(mEtCarRentMoney.getText().toString());
            calRentMoney(moneyType,money);
            this.moneyType = moneyType;
            mTvRentType.setText(typeStr);
        }catch (NumberFormatException e){
            e.printStackTrace();
            ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.hire_hint_24_22));
            return;
        }
    }

    /**
     * The multiplier equals the number of months. For example, a fee of 300 with type 2 gives
     * 1800.0, and the expiry is six months from today. An unknown type leaves the total at 0 and
     * the expiry at today. Calendar.add clamps month ends, so Jan 31 plus one month becomes the
     * last day of February.
     */
    protected void calRentMoney(int moneyType,double money){
        Calendar calendar = Calendar.getInstance();
        expiredTime = "";
        totalmoney = 0;
        if(moneyType == 0){
            totalmoney = money*1;
            calendar.add(Calendar.MONTH, 1);

        }else if(moneyType == 1){
            totalmoney = money*3;
            calendar.add(Calendar.MONTH, 3);
        }else if(moneyType == 2){
            totalmoney = money*6;
            calendar.add(Calendar.MONTH, 6);
        }else if(moneyType == 3){
            totalmoney = money*12;
            calendar.add(Calendar.MONTH, 12);
        }
        expiredTime = Utils_DateFormat.dateFormat(calendar.getTime(),Utils_DateFormat.YYYYMMDD);
        // String.valueOf on a double always shows a decimal part, for example "1800.0".
        mTvFirstRentMoney.setText(String.valueOf(totalmoney));
        mTvRecentValid.setText(expiredTime);
    }

    /**
     * On success the car is replaced by the server's record, which carries the id needed in step
     * 3, and the wizard moves to step 2. On failure it stays on step 1 with a toast.
     */
    protected void requestStep1(String carInfoPics,String carName,String chassisNo,String gpsNo,String motorPhoneNo){
        HM_InsertCar hmInsertCar = new HM_InsertCar();
        hmInsertCar.setCarInfoPics(carInfoPics);
        hmInsertCar.setCarName(carName);
        hmInsertCar.setChassisNo(chassisNo);
        hmInsertCar.setGpsNo(gpsNo);
        hmInsertCar.setMotorPhoneNo(motorPhoneNo);
        API_ServiceHome.recordCarInfo(getActivity(), hmInsertCar, new ProgressSubscriber<BN_Car>(getActivity(),true){
            @Override
            protected void _onNext(BN_Car data) {
                car = data;
                step = 2;
                stempProgress();
            }

            @Override
            protected void _onError(BN_Exception ex) {
                ToastUtil.toast(SApplication.getContext(),ex.getErrorDesc());
            }
        },false,mLifeCycleEvents);
    }

    protected void requestStep2(String riderName,String phoneNo,String code,String idCardNo,String cardContrary,String cardFront){
        // The checks run in order and stop at the first empty value with its own toast. The front
        // image is checked before the back.
        if(TextUtils.isEmpty(riderName)){
            ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.hire_hint_13));
            return;
        }

        if(TextUtils.isEmpty(phoneNo)){
            ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.hire_hint_9));
            return;
        }

        if(TextUtils.isEmpty(code)){
            ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.login_hint_5));
            return;
        }

        if (TextUtils.isEmpty(idCardNo)) {
            ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.hire_hint_7));
            return;
        }
        if(TextUtils.isEmpty(cardFront)){
            ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.hire_hint_11_2));
            return;
        }

        if(TextUtils.isEmpty(cardContrary)){
            ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.hire_hint_12_2));
            return;
        }


        HM_InsertUser requ = new HM_InsertUser();
        requ.setCardContrary(cardContrary);
        requ.setCardFront(cardFront);
        requ.setCode(code);
        requ.setIdCardNo(idCardNo);
        requ.setPhoneNo(phoneNo);
        requ.setRealName(riderName);
        // On success the rider is kept for the order and the wizard moves to step 3.
        API_ServiceHome.addUserRider(getActivity(), requ, new ProgressSubscriber<BN_UserRider>(getActivity(),true){
            @Override
            protected void _onNext(BN_UserRider data) {
                userRider = data;
                step = 3;
                stempProgress();
            }

            @Override
            protected void _onError(BN_Exception ex) {
                ToastUtil.toast(SApplication.getContext(),ex.getErrorDesc());
            }
        },false,mLifeCycleEvents);

    }

    /**
     * No request is made here. The order is packed and handed to the payment screen, which the
     * step 3 button passes with rentType "0". Both car and userRider must be set, which reaching
     * step 3 through the wizard ensures.
     */
    protected void requestStep3(String leaseType,double monthFee,double orderAmount,String rentType){
        HM_CreateOrder hmCreateOrder = new HM_CreateOrder();
        hmCreateOrder.setCarInfoId(car.getId());
        hmCreateOrder.setLeaseType(leaseType);
        hmCreateOrder.setMonthFee(monthFee);
        hmCreateOrder.setOrderAmount(orderAmount);
        hmCreateOrder.setRentType(rentType);
        hmCreateOrder.setRiderId(""+userRider.getId());
        startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_Hire_To_Pay.class.getName(), "", FG_Hire_To_Pay.createBundle(hmCreateOrder)));

    }

    protected void showImg(String uploadUrl,ImageView imageView,int progressDrawableId){
        ImageLoaderFactory.getInstance().obtainImageLoader().loadImage(getActivity(),uploadUrl,imageView,progressDrawableId);
    }



    /**
     * Uploads only the first selected image. It is compressed first, and the first compressed path
     * is uploaded. On success the slot preview loads the local compressed file, not the returned
     * URL. An empty selection does nothing and shows no progress dialog.
     */
    protected  void uploadImg(Intent data,int pos){
        List<String> list = Matisse.obtainPathResult(data);
        if(list.size()>0){
            Utils_Dialog.showProgressDialog(getActivity());
            Utils_File.compress(getActivity(),list, new Utils_File.ImgCompressResult() {
                @Override
                public void compressResult(List<String> paths) {
                    API_ServiceHome.uploadCertificate(getActivity(),paths.get(0),new ProgressSubscriber<List<String>>(getActivity()){
                        @Override
                        protected void _onNext(List<String> data) {
                            String url = data.get(0);
                            if(pos == 0){
                                showImg(paths.get(0),iv_add_1,R.drawable.icon_add_car_1);
                            }else if(pos == 1){
                                showImg(paths.get(0),iv_add_2,R.drawable.icon_add_car_2);
                            }else if(pos == 2){
                                showImg(paths.get(0),iv_add_3,R.drawable.icon_add_car_3);
                            }else if(pos == 3){
                                showImg(paths.get(0),iv_add_4,R.drawable.icon_add_car_4);
                            }else if(pos == 4){
                                showImg(paths.get(0),iv_add_5,R.drawable.icon_add_car_5);
                            }else if(pos == 5){
                                showImg(paths.get(0),iv_add_6,R.drawable.icon_add_car_6);
                            }
                            Utils_Dialog.dismessProgressDialog();
                            // Stored only after a successful upload, so a failed slot stays out of
                            // the step 1 checks and the joined list.
                            uploadUrls.put(pos,url);
                        }

                        @Override
                        protected void _onError(BN_Exception ex) {
                            Utils_Dialog.dismessProgressDialog();
                            ToastUtil.toast(SApplication.getContext(),ex.getErrorDesc());
                        }
                    },false,mLifeCycleEvents);
                }
            });
        }
    }

    /**
     * These codes lie outside 0 to 5, so the slot-range check in activityForResultHandler never
     * captures them.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    private static final int REQUEST_CODE_IDCARD_FRONT = 24;
    private static final int REQUEST_CODE_IDCARD_BACK = 25;
    @Override
    public void activityForResultHandler(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns another code and leaves all state untouched.
        if (resultCode == Activity.RESULT_OK) {
            // Codes 0 to 5 come from the six fixed photo slots.
            if(requestCode>=0 &&requestCode<=5) {
                uploadImg(data, requestCode);
            }else if (requestCode == REQUEST_CODE_CHOOSE) {
                // The add tile is removed, the picked images are appended, and the tile is put
                // back unless the grid now holds exactly nine. For example, three photos plus the
                // tile with two picked gives five photos plus the tile, while seven plus two gives
                // nine with no tile.
                List<BN_Upload_Img> list = new ArrayList<>();
                List<String> paths = Matisse.obtainPathResult(data);
                for (String path : paths) {
                    list.add(new BN_Upload_Img(path));
                }
                List<BN_Upload_Img> adapterList = mADTaskPicGrid.getTs();
                //去除加号
                adapterList.remove(adapterList.size()-1);
                adapterList.addAll(list);
                if(adapterList.size() != 9){
                    adapterList.add(new BN_Upload_Img(""));
                }
                mADTaskPicGrid.notifyDataSetChanged();

            }else if(requestCode == REQUEST_CODE_IDCARD_FRONT){
                List<String> list = Matisse.obtainPathResult(data);
                // The progress dialog opened here is closed in uploadCardImgs's callbacks, not in
                // this method.
                if(list.size()>0) {
                    Utils_Dialog.showProgressDialog(getActivity());
                    Utils_File.compress(getActivity(),list, new Utils_File.ImgCompressResult() {
                        @Override
                        public void compressResult(List<String> paths) {
                            uploadCardImgs(paths.get(0),true);
                        }
                    });
                }
            }else if(requestCode == REQUEST_CODE_IDCARD_BACK){
                List<String> list = Matisse.obtainPathResult(data);
                if(list.size()>0) {
                    Utils_Dialog.showProgressDialog(getActivity());
                    Utils_File.compress(getActivity(), list, new Utils_File.ImgCompressResult() {
                        @Override
                        public void compressResult(List<String> paths) {
                            uploadCardImgs(paths.get(0),false);
                        }
                    });
                }
            }
        }
    }

    /**
     * Stores the first returned URL as the front or back image, then previews the local path in
     * the matching view. Either callback closes the progress dialog opened by
     * activityForResultHandler.
     */
    protected void uploadCardImgs(String path,boolean isFront){
        API_ServiceHome.uploadCertificate(getActivity(),path,new ProgressSubscriber<List<String>>(getActivity(),false){
            @Override
            protected void _onNext(List<String> data) {
                if(isFront){
                    idCardFront = data.get(0);
                }else {
                    idCardBack = data.get(0);
                }
                if(isFront) {
                    ImageLoaderFactory.getInstance().obtainImageLoader().loadImage(getActivity(),path,iv_front_card,R.drawable.bg_rent_id_front);
                }else {
                    ImageLoaderFactory.getInstance().obtainImageLoader().loadImage(getActivity(),path,iv_back_card,R.drawable.bg_rent_id_front);
                }
                Utils_Dialog.dismessProgressDialog();
            }

            @Override
            protected void _onError(BN_Exception ex) {
                Utils_Dialog.dismessProgressDialog();
                ToastUtil.toast(SApplication.getContext(),ex.getErrorDesc());
            }
        },false,mLifeCycleEvents);
    }

    /**
     * Removal runs after the add-tile check. A full grid of nine has no add tile, so one is
     * appended first; after the first item with the event's URL is removed, nine items remain with
     * the tile last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_ChoosePicDelete event) {
        if (event.taskId == ET_ChoosePicDelete.TASKID_CHOOSE_PIC_DEL){
            BN_Upload_Img img = event.mUploadImg;
            String url = img.getUrl();
            List<BN_Upload_Img> list = mADTaskPicGrid.getTs();
            boolean containAdd = false;
            for (BN_Upload_Img in : list){
                if(TextUtils.isEmpty(in.getUrl())){
                    containAdd = true;
                    break;
                }
            }
            if(!containAdd){
                list.add(new BN_Upload_Img(""));
            }

            for (BN_Upload_Img in : list){
                if( in.getUrl().equals(url)){
                   list.remove(in);
                   break;
                }
            }
            mADTaskPicGrid.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_RentCar event) {
        // The scan result is written to the field and looked up directly, because setText does not
        // fire the focus listener that normally triggers the lookup.
        if (event.taskId == ET_RentCar.TASKID_SCAN_GPS_NO){
            String gpsNo =  event.gpsNo;
            mEtGpsNo.setText(gpsNo);
            refreshCarInfo(mEtGpsNo.getText().toString());
        }else if(event.taskId == ET_RentCar.TASKID_RETN_COMPLETE){
            finishActivity();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Utils_SharedPreferences sp = new Utils_SharedPreferences(getActivity(), "LOGIN_MOBILE");
        long currentTime = new Date().getTime();
        // Saves the remaining count only when it is non-zero, together with the current time, so
        // that initView can subtract the time spent away.
        if (currentCount != 0 ) {
            sp.put("VERIFY_MOBILE_DATE", currentTime);
            sp.put("VERIFY_MOBILE_COUNT", currentCount);
            sp.put("VERIFY_MOBILE_START", 1);
        }
        // stop the countdown thread; it is not posted to the handler
        isContinue = false;
        handler.removeCallbacks(countRunnable);
    }
}
