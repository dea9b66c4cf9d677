/*
 * Shows one check record passed in its arguments. createBundle packs the fault record and an ok
 * flag, and initView reads them back, picks the title and fills the text rows from the record.
 * With ok set, the fault-name, factory-status and replacement rows and their divider lines are
 * hidden. The no-load and load readings arrive as JSON strings, are parsed into ordered maps and
 * rendered by convertDataMap as one "key:value" line per entry, and the fourth section is shown
 * only when Utils_Logic reports the check-permission operation.
 */
package com.selrorix.battery.activity.home.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.Gson;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.bean.fault.BN_Fault;
import com.selrorix.battery.utils.Utils_Logic;

import java.util.LinkedHashMap;

public class FG_CheckRecordDetail extends FG_BtBase {

    @BindView(R.id.battery_num_tv)
    TextView batteryNumTv;
    @BindView(R.id.battery_product_num_tv)
    TextView batteryProductNumTv;
    @BindView(R.id.error_code_tv)
    TextView errorCodeTv;
    @BindView(R.id.maintain_time_tv)
    TextView maintainTimeTv;
    @BindView(R.id.battery_maintain_status_tv)
    TextView batteryMaintainStatusTv;
    @BindView(R.id.return_factory_status_tv)
    TextView returnFactoryStatusTv;
    @BindView(R.id.replace_battery_tv)
    TextView replaceBatteryTv;
    @BindView(R.id.battery_id_tv)
    TextView batteryIdTv;
    @BindView(R.id.forgotpwd_layout_edit)
    LinearLayout forgotpwdLayoutEdit;
    @BindView(R.id.maintain_user_tv)
    TextView maintainUserTv;
    @BindView(R.id.maintain_city_tv)
    TextView maintainCityTv;
    @BindView(R.id.maintain_people_phone)
    TextView maintainPeoplePhone;
    @BindView(R.id.second_part_layout)
    LinearLayout secondPartLayout;
    @BindView(R.id.maintain_resul_tv)
    TextView maintainResulTv;
    @BindView(R.id.maintain_resul_load_tv)
    TextView maintainResulLoadTv;
    @BindView(R.id.fourth_part_layout)
    LinearLayout fourthPartLayout;
    @BindView(R.id.view_replace_battery_line)
    View view_replace_battery_line;
    @BindView(R.id.ll_replace_battery)
    LinearLayout ll_replace_battery;
    @BindView(R.id.view_factory_status_line)
    View view_factory_status_line;
    @BindView(R.id.ll_factory_status)
    LinearLayout ll_factory_status;
    @BindView(R.id.view_fault_name_line)
    View view_fault_name_line;
    @BindView(R.id.ll_fault_name)
    LinearLayout ll_fault_name;

    /**
     * Read from the arguments in initView; fault must be present, since the rows are filled from
     * it without a null check.
     */
    protected BN_Fault fault;
    protected boolean ok;

    /**
     * fault travels as a Serializable, so BN_Fault and everything it holds must be serializable;
     * ok chooses between the record_tab_detail_1 and record_tab_detail_2 titles.
     */
    public static Bundle createBundle(BN_Fault fault, boolean ok) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("fault", fault);
        bundle.putBoolean("ok", ok);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is added under record_tab_1; initView then replaces that title with the one
        // chosen by ok.
        View view = addChildView(bindView(R.layout.fg_check_record_detail, container), getResources().getString(R.string.record_tab_1));
        initView();
        return view;
    }

    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            fault = (BN_Fault) bundle.getSerializable("fault");
            ok = bundle.getBoolean("ok");
        }
        // Rows and their divider lines are hidden together so no lone dividers remain; the texts
        // of the hidden rows are still set below.
        if (ok) {
            mHeadViewRelativeLayout.setTitle(getResources().getString(R.string.record_tab_detail_1));

            view_replace_battery_line.setVisibility(View.GONE);
            ll_replace_battery.setVisibility(View.GONE);
            view_factory_status_line.setVisibility(View.GONE);
            ll_factory_status.setVisibility(View.GONE);
            view_fault_name_line.setVisibility(View.GONE);
            ll_fault_name.setVisibility(View.GONE);
        } else {
            mHeadViewRelativeLayout.setTitle(getResources().getString(R.string.record_tab_detail_2));
        }
        // Each getter value is shown as returned; a null value leaves that TextView empty.
        batteryNumTv.setText(fault.getBar_code());
        batteryProductNumTv.setText(fault.getSku());
        errorCodeTv.setText(fault.getFault_name());
        maintainTimeTv.setText(fault.getRepair_time());
        batteryMaintainStatusTv.setText(fault.getWarranty_status());
        batteryIdTv.setText(fault.getDetector());
        maintainUserTv.setText(fault.getOverhaul_clerk());
        maintainCityTv.setText(fault.getCity());
        maintainPeoplePhone.setText(fault.getPhone());
        replaceBatteryTv.setText(fault.getNew_bar_code());

        //空载・检测数据
        String no_load_data = fault.getNo_load_data();
        String load_data = fault.getLoad_data();
        // Both strings are parsed first. Gson fills a LinkedHashMap in JSON key order, so the rows
        // appear as stored. A parse error is caught and leaves the text views as the layout set
        // them. A null or empty string gives a null map, which shows as no rows.
        try {
            Gson gson = new Gson();
            LinkedHashMap<String, String> no_load_data_map = gson.fromJson(no_load_data, LinkedHashMap.class);
            LinkedHashMap<String, String> load_data_map = gson.fromJson(load_data, LinkedHashMap.class);

            maintainResulTv.setText(convertDataMap(no_load_data_map));
            // The load row is hidden when its map is null or empty; the no-load row stays visible
            // and is simply empty when its map is null.
            if (load_data_map == null || load_data_map.size() == 0) {
                maintainResulLoadTv.setVisibility(View.GONE);
            } else {
                maintainResulLoadTv.setVisibility(View.VISIBLE);
            }
            maintainResulLoadTv.setText(convertDataMap(load_data_map));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Only ever made visible here, never hidden, so without the permission its state is
        // whatever the layout gives it.
        if (Utils_Logic.haveCheckPermissionOperation()) {
            fourthPartLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the entries in map order as "key:value" lines, each ending in a newline. For example,
     * {"A":"1","B":"2"} gives "A:1\nB:2\n". A null or empty map gives "".
     */
    protected String convertDataMap(LinkedHashMap<String, String> dataMap) {
        String data = "";
        if (dataMap == null) {
            return data;
        }
        // Gson fills a raw LinkedHashMap with the JSON types it reads, so values can be numbers
        // despite the String type; concatenation calls toString, so {"V":12} gives "V:12.0\n"
        // because Gson reads untyped numbers as Double. Keys are taken as Object for the same
        // reason.
        for (Object key : dataMap.keySet()) {
            data = data + key + ":" + dataMap.get(key) + "\n";
        }
        return data;
    }
}
