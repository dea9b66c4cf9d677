/*
 * Scanning screen that hosts a CaptureActivity as a child fragment, lets the user switch between
 * camera scanning and typed input, and turns one decoded code into events and an activity result
 * before closing. Arguments from createBundle set fromRentCar and queryTaskId in initView.
 * onActivityCreated then attaches the scanner and starts the camera after a short delay, and the
 * scanner reports back through the ScanResult callback. changeScanView is the one place that keeps
 * the two panes, the tab styling and the camera state in step. A camera permission result either
 * resumes scanning or shows a dialog that leads out of the screen.
 */
package com.selrorix.battery.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnActivityForPermissionListener;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.FinishListener;
import com.google.zxing.client.android.ResultHandler;
import com.google.zxing.client.android.ZXingResultCallback;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.bean.et.ET_RentCar;
import com.selrorix.battery.bean.eventtypes.ET_QueryBattery;

import org.greenrobot.eventbus.EventBus;

public class FG_Scan extends FG_BtBase implements ZXingResultCallback, OnActivityForPermissionListener {

    @BindView(R.id.ll_fragment_scan)
    LinearLayout llFragmentScan;
    @BindView(R.id.et_input_code)
    EditText etInputCode;
    @BindView(R.id.ll_input_bg)
    LinearLayout llInputBg;
    @BindView(R.id.tv_query)
    TextView tvQuery;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.iv_scan_1)
    ImageView ivScan1;
    @BindView(R.id.tv_scan_title_1)
    TextView tvScanTitle1;
    @BindView(R.id.iv_scan_2)
    ImageView ivScan2;
    @BindView(R.id.tv_scan_title_2)
    TextView tvScanTitle2;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Created with the fragment and reused for its whole life: initData, replaceFragment, the
     * delayed camera start, changeScanView and ScanResult all act on this one scanner instance.
     */
    private CaptureActivity fragment = new CaptureActivity();// 扫描二维码的视图

    /**
     * Kept so that a later granted permission can dismiss the refusal dialog built by
     * displayFrameworkBugMessageAndExit; null until that dialog is first built.
     */
    AlertDialog dialog;
    private FragmentManager mFragmentManager;
    //标签是否来自租车页面
    protected boolean fromRentCar;
    //扫码结果以哪个 ET_QueryBattery 事件发出
    protected int queryTaskId = ET_QueryBattery.TASKID_SCAN_BARCODE;

    /**
     * Arguments for the scan screen; without the queryTaskId key the field keeps
     * TASKID_SCAN_BARCODE, because initView passes the current value as the default to getInt.
     */
    public static Bundle createBundle(boolean fromRentCar) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromRentCar", fromRentCar);
        return bundle;
    }

    /**
     * queryTaskId: the ET_QueryBattery task the scanned code is posted under, e.g.
     * TASKID_SCAN_BARCODE_CHANGE for the bar code replacement.
     */
    public static Bundle createBundle(boolean fromRentCar, int queryTaskId) {
        Bundle bundle = createBundle(fromRentCar);
        bundle.putInt("queryTaskId", queryTaskId);
        return bundle;
    }

    /**
     * The host must be an AC_ContainFGBase or the cast throws; registering here routes the
     * activity's permission results to onRequestPermissionsResult below.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((AC_ContainFGBase) getActivity()).setOnActivityForPermissionListener(this);
    }

    /**
     * initView runs only after bindView has bound the fields, since it styles and hides bound
     * views; scan_hint_1 is passed to addChildView along with the content.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = addChildView(bindView(R.layout.fg_scan, container), getResources().getString(R.string.scan_hint_1));
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the display awake while the camera preview shows; the flag is set on the host
        // window, so it applies to the whole activity.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initData is given the activity before the scanner is attached, so it is ready when
        // replaceFragment commits it.
        fragment.initData(getActivity());
        replaceFragment();
        // The transaction is committed asynchronously, so the camera is started 500 ms later
        // rather than at once; the isOpen check skips the start when the camera is already open by
        // then, for example after changeScanView(true) from a permission grant.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!fragment.getCameraManager().isOpen()) {
                    fragment.setHasSurface(true);
                    fragment.startScanCamera();
                }
            }
        }, 500);
    }

    /**
     * Without arguments fromRentCar stays false and queryTaskId keeps its default.
     */
    private void initView() {
        //判断是否被要求返回结果
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromRentCar = bundle.getBoolean("fromRentCar");
            queryTaskId = bundle.getInt("queryTaskId", queryTaskId);
        }

        GradientDrawable drawable = Utils_Shape.getGradientDrawable(getActivity(),
                Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05),
                getResources().getColor(R.color.color_03), 1, 5);
        llInputBg.setBackgroundDrawable(drawable);
        // The query button uses color_06 for both colours, the same colour changeScanView uses for
        // the active tab.
        GradientDrawable drawable1 = Utils_Shape.getGradientDrawable(getActivity(),
                Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_06),
                getResources().getColor(R.color.color_06), 0, 5);
        tvQuery.setBackgroundDrawable(drawable1);

        if (fromRentCar) {
            ll_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * The child fragment manager places the scanner inside this fragment's ll_fragment_scan
     * container, and commitAllowingStateLoss lets the commit go through even after state was
     * saved. The callback is set here so that decoded codes reach ScanResult.
     */
    protected void replaceFragment() {
        mFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.ll_fragment_scan, fragment);
        transaction.commitAllowingStateLoss();
        fragment.setCallback(this);
    }

    /**
     * Turns the raw ZXing Result into a typed ParsedResult so ResultHandler can format it for
     * display.
     */
    private static ParsedResult parseResult(Result rawResult) {
        return ResultParser.parseResult(rawResult);
    }

    @Override
    public void ScanResult(Result result) {
        ParsedResult parsedResult = parseResult(result);
        ResultHandler resultHandler = new ResultHandler(parsedResult);
        // info is the display form of the parsed code; this one string goes into both events and
        // the result Intent.
        String info = resultHandler.getDisplayContents().toString();
        // Only the flows that ask for a result (the car forms and the battery look-up) publish
        // it; a caller that opened this screen for a result gets it as the "barcode" extra. The
        // screen closes in every case, so each visit handles a single scan.
        if (fromRentCar) {
            ET_RentCar et_rentCar = new ET_RentCar(ET_RentCar.TASKID_SCAN_GPS_NO);
            et_rentCar.gpsNo = info;
            EventBus.getDefault().post(et_rentCar);
            ET_QueryBattery et_queryBattery = new ET_QueryBattery(queryTaskId);
            et_queryBattery.barCode = info;
            EventBus.getDefault().post(et_queryBattery);
        }
        if (getActivity().getCallingActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("barcode", info));
        }
        finishActivity();
    }

    /**
     * Handles the two mode tabs and the query button; for the query button an empty field shows
     * the input_barcode_hint toast and returns.
     */
    @OnClick({R.id.rl_scan, R.id.rl_input, R.id.tv_query})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_scan://扫码
                changeScanView(true);
                break;

            case R.id.rl_input://手动输入
                changeScanView(false);
                break;

            case R.id.tv_query:
                if (TextUtils.isEmpty(etInputCode.getText().toString())) {
                    ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.input_barcode_hint));
                    return;
                }
                break;
        }
    }

    /**
     * true shows the camera pane, marks the scan tab active in color_06 and the input tab inactive
     * in color_05, and starts the camera. false does the reverse and stops the camera so it is not
     * held while the user types. setCanSacn is set before the start or stop in both branches.
     */
    protected void changeScanView(boolean scan) {
        if (scan) {
            ivScan1.setImageResource(R.drawable.icon_sao_sao);
            tvScanTitle1.setTextColor(getResources().getColor(R.color.color_06));

            ivScan2.setImageResource(R.drawable.icon_input);
            tvScanTitle2.setTextColor(getResources().getColor(R.color.color_05));

            llInput.setVisibility(View.GONE);
            llFragmentScan.setVisibility(View.VISIBLE);

            fragment.setCanSacn(true);
            fragment.startScanCamera();
        } else {
            ivScan1.setImageResource(R.drawable.icon_sao_sao_white);
            tvScanTitle1.setTextColor(getResources().getColor(R.color.color_05));

            ivScan2.setImageResource(R.drawable.icon_input_active);
            tvScanTitle2.setTextColor(getResources().getColor(R.color.color_06));

            llInput.setVisibility(View.VISIBLE);
            llFragmentScan.setVisibility(View.GONE);

            fragment.setCanSacn(false);
            fragment.stopScanCamera();
        }
    }

    // 获取相机权限
    public final int MY_PERMISSIONS_REQUEST_CAMERA = 1;

    /**
     * Only requestCode 1 is handled. An empty grantResults array, as when the request is
     * interrupted, counts as a refusal. On a grant any showing refusal dialog is dismissed and
     * scanning is switched on through changeScanView(true).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            if ((grantResults.length > 0)
                    && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                changeScanView(true);
            } else {//用户拒绝授权
                displayFrameworkBugMessageAndExit();
            }
        }
    }

    /**
     * Shows take_pic_permission_hint; both the confirm button and cancelling go to ZXing's
     * FinishListener for the host activity, which finishes it, so a refusal leads out of the
     * screen.
     */
    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getResources().getString(R.string.take_pic_permission_hint));
        builder.setPositiveButton("确定", new FinishListener(getActivity()));
        builder.setOnCancelListener(new FinishListener(getActivity()));
        dialog = builder.create();
        dialog.show();
    }
}
