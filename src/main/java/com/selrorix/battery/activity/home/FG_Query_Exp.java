/*
 * Looks up a battery by bar code and shows its factory date, expiry date, time in use and status;
 * in service mode it can also upload a detection result. Its arguments come either from
 * createQueryBundle, for query-only mode, or from createBundle, for service mode with detection
 * data. initView reads those arguments, styles the views and queries at once if a bar code was
 * supplied. A code can also be typed and queried, or arrive through an ET_QueryBattery scan event,
 * which fills the field and queries it. Every query goes through handleBatteryLogic and then
 * batteryInfoDisplay.
 */
package com.selrorix.battery.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Network;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.battery.BN_BatteryInfo;
import com.selrorix.battery.bean.battery.BN_BatteryInfoBody;
import com.selrorix.battery.bean.eventtypes.ET_QueryBattery;
import com.selrorix.battery.utils.DialogUtil;
import com.selrorix.battery.utils.Utils_DateFormat;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FG_Query_Exp extends FG_BtBase {

    @BindView(R.id.et_input_code)
    EditText etInputCode;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.ll_input_bg)
    LinearLayout llInputBg;
    @BindView(R.id.tv_query)
    TextView tvQuery;
    @BindView(R.id.tv_had_used)
    TextView tvHadUsed;
    @BindView(R.id.tv_factory_date)
    TextView tvFactoryDate;
    @BindView(R.id.tv_exp_date)
    TextView tvExpDate;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.service_next_tap)
    Button serviceNextTap;
    @BindView(R.id.ll_result)
    LinearLayout ll_result;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * True hides the upload button and picks the query title. With createBundle arguments the key
     * is absent, so getBoolean yields false.
     */
    protected boolean query;
    protected int type;
    /**
     * Filled from the arguments and replaced by a scan event; the upload button sends this field,
     * not the edit text's current content.
     */
    protected String bar_code;
    protected String sku;
    protected String fault_name;//故障描述
    protected String warranty_status;//保修信息
    protected String fault_code;//故障码
    protected String discharge_voltage;//电池放电电压
    protected String battery_voltage;//电池电压
    protected String detector;//检查人
    protected String no_load_data;
    protected String load_data;

    /**
     * Arguments for query-only mode; every other key is absent, so initView reads type as 0 and
     * the strings as null.
     */
    public static Bundle createQueryBundle(boolean query){
        Bundle bundle = new Bundle();
        bundle.putBoolean("query",query);
        return bundle;
    }

    /**
     * Arguments for service mode; "query" is left unset and so reads as false, which shows the
     * upload button. Each value is read back by its key in initView and later passed to
     * uploadBatteryCheck.
     */
    public static Bundle createBundle(int type,String bar_code,String sku,String fault_name
            ,String discharge_voltage,String battery_voltage,String warranty_status
            ,String detector,String no_load_data,String load_data,String fault_code){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putString("bar_code",bar_code);
        bundle.putString("sku",sku);
        bundle.putString("fault_name",fault_name);
        bundle.putString("fault_code",fault_code);
        bundle.putString("discharge_voltage",discharge_voltage);
        bundle.putString("battery_voltage",battery_voltage);
        bundle.putString("warranty_status",warranty_status);
        bundle.putString("detector",detector);
        bundle.putString("no_load_data",no_load_data);
        bundle.putString("load_data",load_data);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on EventBus delivery for this fragment; onEventMainThread receives nothing without
        // it.
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initView touches the bound view fields, so it must run only after bindView has inflated
        // and bound the layout.
        View bindView = bindView(R.layout.fg_query_exp, container);
        View view = addChildView(bindView, getResources().getString(R.string.query_exp_hint_1));
        initView();
        return view;
    }

    private void initView() {
        Bundle arguments = getArguments();
        if (arguments!=null){
            query = arguments.getBoolean("query");
            type = arguments.getInt("type");
            bar_code = arguments.getString("bar_code");
            sku = arguments.getString("sku");
            fault_name = arguments.getString("fault_name");
            fault_code = arguments.getString("fault_code");
            discharge_voltage = arguments.getString("discharge_voltage");
            battery_voltage = arguments.getString("battery_voltage");
            warranty_status = arguments.getString("warranty_status");
            detector = arguments.getString("detector");
            no_load_data = arguments.getString("no_load_data");
            load_data = arguments.getString("load_data");
        }
        GradientDrawable bg_tv_query = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_06), getResources().getColor(R.color.color_06), 0, 5);
        tvQuery.setBackgroundDrawable(bg_tv_query);
        GradientDrawable bg_input_bg = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05), getResources().getColor(R.color.color_03), 1, 5);
        llInputBg.setBackgroundDrawable(bg_input_bg);

        GradientDrawable bg_bt = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05), getResources().getColor(R.color.color_02), 1, 20);
        serviceNextTap.setBackgroundDrawable(bg_bt);
        // Query mode has no upload step, so the button is removed from the layout with GONE rather
        // than just hidden.
        if (query){
            serviceNextTap.setVisibility(View.GONE);
            tv_title.setText(getResources().getString(R.string.query_exp_hint_12));
        }else{
            serviceNextTap.setVisibility(View.VISIBLE);
            tv_title.setText(getResources().getString(R.string.query_exp_hint_2));
        }

        // If the arguments carried a bar code, it is looked up immediately, so service mode opens
        // with the result already loading.
        if (!TextUtils.isEmpty(bar_code)){
            etInputCode.setText(bar_code);
            handleBatteryLogic(etInputCode.getText().toString());
        }
    }

    @OnClick({R.id.tv_query, R.id.iv_scan, R.id.service_next_tap})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_scan:
                // The scan screen is started without asking for a result; scanned codes reach this
                // fragment through onEventMainThread instead.
                Intent intent = AC_ContainFGBase.createIntent(getActivity(),FG_Scan.class.getName(),"",FG_Scan.createBundle(true));
                getActivity().startActivity(intent);
                break;
            case R.id.tv_query:
                // Queries the field's current text, which may differ from the bar_code field if
                // the user edited it.
                String barCode = etInputCode.getText().toString();
                handleBatteryLogic(barCode);
                break;
            case R.id.service_next_tap:
                // Uploads with the type the arguments held.
                uploadBatteryCheck(type,bar_code,sku,fault_name,discharge_voltage,battery_voltage,warranty_status,detector,no_load_data,load_data,fault_code);
                break;
            default:
                break;
        }
    }

    /**
     * On success, shows a dialog with warranty_status as its message; confirming it opens the
     * battery change screen for this bar_code and then dismisses the dialog. On failure, the error
     * description is shown as a toast. The bar_code used by the dialog is this method's parameter,
     * not the field.
     */
    protected void uploadBatteryCheck(int type, String bar_code, String sku, String fault, String RMS_voltage, String RMS_current, String warranty_status, String detector, String no_load_data, String load_data,String fault_code){
        // RMS_current is not sent to the server
        API_ServiceHome.eqpDetectionResult(getActivity(), type, bar_code, sku, fault, RMS_voltage, warranty_status, detector, no_load_data, load_data, fault_code, new ProgressSubscriber(getActivity()) {
            @Override
            protected void _onNext(Object response) {
                // Not cancelable, so the dialog can be closed only with the confirm button, which
                // always goes on to the change screen.
                DialogUtil.getAlertDialogBuilder(getActivity()).setCancelable(false)
                        .setTitle("厂家授权售后服务")
                        .setMessage(warranty_status)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialognterface, int i) {
                                Intent intent = AC_ContainFGBase.createIntent(getActivity(), FG_Change_Battery.class.getName(), "", FG_Change_Battery.createBundle(bar_code));
                                startActivity(intent);
                                dialognterface.dismiss();
                            }
                        }).create().show();
            }
            @Override
            protected void _onError(BN_Exception exception) {
                ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
            }
        },false,mLifeCycleEvents);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_QueryBattery event) {
        // A scan result updates both bar_code and the edit text and then queries. A successful bar
        // code change closes the hosting activity. Events with any other task id are ignored.
        if (event.taskId == ET_QueryBattery.TASKID_SCAN_BARCODE){
            bar_code = event.barCode;
            etInputCode.setText(bar_code);
            handleBatteryLogic(bar_code);
        }else if (event.taskId == ET_QueryBattery.TASKID_BARCODE_CHANGE_SUCCESS){
            finishActivity();
        }
    }

    protected void handleBatteryLogic(String barCode){
        // With no network connection the method returns without sending a request or showing a
        // message.
        if (Utils_Network.isNetworkAvaiable(getActivity())) {
            API_ServiceHome.eqpInfo(getActivity(), barCode, new ProgressSubscriber<BN_BatteryInfoBody>(getActivity(), true) {
                @Override
                protected void _onNext(BN_BatteryInfoBody bean) {
                    BN_BatteryInfo info = bean.getInfo();
                    batteryInfoDisplay(info);
                    // The result panel is made visible only after a successful response; a failed
                    // query leaves it as it was, possibly still showing an earlier result.
                    ll_result.setVisibility(View.VISIBLE);
                }

                @Override
                protected void _onError(BN_Exception exception) {
                    ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                }
            },false,mLifeCycleEvents);
        }
    }

    /**
     * Parses the factory date, then fills four views: the formatted factory date, the expiry date,
     * the elapsed time in years, months and days, and the status text taken unchanged from the
     * info object.
     */
    protected void batteryInfoDisplay(BN_BatteryInfo info){

        int warranty_num = info.getWarranty_num();
        String ex_factory_date = info.getEx_factory_date();
        Date date = Utils_DateFormat.formatDate(ex_factory_date, Utils_DateFormat.YYYYMMDD);
        String ex_factory_date_1 = Utils_DateFormat.dateFormat(date, Utils_DateFormat.YYYYMMDD_4);
        tvFactoryDate.setText(ex_factory_date_1);

        Calendar cal_exp= Calendar.getInstance();
        cal_exp.setTimeInMillis(date.getTime());
        // Expiry is the factory date plus warranty_num months. Calendar clamps the day of month,
        // so a factory date on the 31st plus one month falls on the last day of a shorter month.
        cal_exp.add(Calendar.MONTH, warranty_num);
        String exp_date = Utils_DateFormat.dateFormat(cal_exp.getTime(), Utils_DateFormat.YYYYMMDD_4);
        tvExpDate.setText(exp_date);

        long nowTime = new Date().getTime();
        long factoryTime = date.getTime();
        // Whole days elapsed; integer division truncates the millisecond difference, so a partial
        // day does not count.
        int day = (int) (((nowTime - factoryTime) / 1000 / 60 / 60 / 24));
        String useDate = "";
        // Years are counted as 365 days and months as 30 days. For example, 400 days gives 1 year
        // with 35 left, which becomes 1 month and 5 days; 370 days gives 1 year and 5 days with no
        // month part; 20 days gives only 20 days. Exactly 365 takes the else branch and gives 12
        // months and 5 days.
        if (day > 365) {
            int year = day / 365;
            int n = day % 365;
            if (year != 0) {
                useDate += (year + "年");
            }
            if (n > 30) {
                int month_1 = n / 30;
                int n1 = n % 30;
                if (month_1 != 0) {
                    useDate += (month_1 + "个月");
                }
                useDate += n1 + "天";
            } else {
                useDate += n + "天";
            }
        } else {
            int month_1 = day / 30;
            int n = day % 30;
            if (month_1 != 0) {
                useDate += (month_1 + "个月");
            }
            useDate += n + "天";
        }
        tvHadUsed.setText(useDate);

        Calendar calFactory = Calendar.getInstance();
        calFactory.setTimeInMillis(date.getTime());
        calFactory.add(Calendar.MONTH, 15);
        Date time = calFactory.getTime();

        tvStatus.setText(info.getStatus());
    }
}
