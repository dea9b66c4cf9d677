/*
 * Fills one row of the record list. Each item_check_record row holds both a month header and a
 * record body, and setData shows one and hides the other according to titleFlag. Because rows are
 * reused, every branch sets the visibility and colours it depends on rather than relying on
 * defaults.
 */
package com.selrorix.battery.activity.home.record.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selrorix.battery.R;
import com.selrorix.battery.bean.fault.BN_Fault;
import com.selrorix.battery.customview.adapter.BaseHolder;
import com.selrorix.battery.utils.DateFormat;

/**
 * Its view fields are assigned by VH_CheckRecrod_List_ViewBinding and nulled by its unbind.
 */
public class VH_CheckRecrod_List extends BaseHolder<BN_Fault> {
    private Context mContext;
    @BindView(R.id.maintain_title)
    LinearLayout maintain_title;
    @BindView(R.id.maintain_title_num)
    TextView maintain_title_num;
    @BindView(R.id.maintain_title_month)
    TextView maintain_title_month;
    @BindView(R.id.ll_record_content)
    LinearLayout ll_record_content;
    //维保时间
    @BindView(R.id.time_txt)
    TextView time_txt;
    //配送地址
    @BindView(R.id.address_txt)
    TextView address_txt;
    //电池条码
    @BindView(R.id.battery_barcode_txt)
    TextView battery_barcode_txt;
    //检验员
    @BindView(R.id.user_name_txt)
    TextView user_name_txt;
    //故障代码
    @BindView(R.id.error_code_txt)
    TextView error_code_txt;
    //下架
    @BindView(R.id.out_of_service_txt)
    TextView out_of_service_txt;
    //维保状态
    @BindView(R.id.service_status_txt)
    TextView service_status_txt;

    public VH_CheckRecrod_List(Context context){
        mContext = context;
    }

    @Override
    public void setData(final int position, final BN_Fault info) {
        // Header rows carry only the month key and count text that handleData put in showTitleTime
        // and showTitle.
        if (info.isTitleFlag()) {
            maintain_title.setVisibility(View.VISIBLE);
            ll_record_content.setVisibility(View.GONE);
            maintain_title_month.setText(info.getShowTitleTime());
            maintain_title_num.setText(info.getShowTitle());
        } else {
            maintain_title.setVisibility(View.GONE);
            ll_record_content.setVisibility(View.VISIBLE);
            // Only month and day are shown; the group header supplies the year and month.
            time_txt.setText(DateFormat.getHaveTime(info.getRepair_time(), "MM月dd日"));
            battery_barcode_txt.setText("电池条码：" + info.getBar_code());
            user_name_txt.setText("检验员：" + info.getOverhaul_clerk());
            error_code_txt.setText("故障代码：" + info.getFault_code());
            // The fault code text is filled in but kept hidden.
            error_code_txt.setVisibility(View.GONE);
            address_txt.setText(info.getCity());
            out_of_service_txt.setText("保修电池");
            // Shown again here, since a recycled row may have hidden it for an expired record.
            out_of_service_txt.setVisibility(View.VISIBLE);
            // warranty_status is matched by substring in this order and the first match wins:
            // amber for over 15 months, green for within 15 months, red otherwise.
            if (info.getWarranty_status().contains("超出15个月")) {
                service_status_txt.setText("(超15个月)");
                service_status_txt.setTextColor(Color.rgb(218, 156, 97));
                out_of_service_txt.setTextColor(Color.rgb(218, 156, 97));
            } else if (info.getWarranty_status().contains("15个月以内")) {
                service_status_txt.setText("(15个月内)");
                service_status_txt.setTextColor(Color.GREEN);
                out_of_service_txt.setTextColor(Color.GREEN);
            } else if (info.getWarranty_status().contains("已经超出质保期")) {
                // INVISIBLE rather than GONE keeps the label's space, so the status text stays in
                // place.
                out_of_service_txt.setVisibility(View.INVISIBLE);
                service_status_txt.setText("过保电池");
                service_status_txt.setTextColor(Color.RED);
            } else {
                // Any other status is shown as the raw text in red, with the warranty label
                // hidden.
                out_of_service_txt.setVisibility(View.INVISIBLE);
                service_status_txt.setText(info.getWarranty_status());
                service_status_txt.setTextColor(Color.RED);
            }
        }
    }
}
