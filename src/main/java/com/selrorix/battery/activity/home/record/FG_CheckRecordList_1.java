/*
 * Shows a paged, pull-to-refresh list of repair records fetched through eqpNormal, grouped by
 * repair month with a header row before each month's records. Each page's records are added to
 * linkedHashMap, which persists across pages, and handleData rebuilds the complete grouped list
 * from that map on every response. onRefresh empties the map before the superclass reloads, so
 * grouping restarts from the first page. Tapping a record row opens FG_CheckRecordDetail with the
 * flag true.
 */
package com.selrorix.battery.activity.home.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_RefreshListview;
import com.selrorix.battery.activity.home.record.adapter.AD_CheckRecord_List;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.fault.BN_Fault;
import com.selrorix.battery.bean.fault.BN_FaultDataBody;
import com.selrorix.battery.utils.Utils_DateFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/*
 * 类功能：电池组详细故障列表
 */
public class FG_CheckRecordList_1 extends FG_RefreshListview<BN_Fault>{

    /**
     * Month key to that month's records; insertion order keeps month groups in the order they
     * first arrived across pages, and the map is shared by handleData and onRefresh.
     */
    LinkedHashMap<String, List<BN_Fault>> linkedHashMap = new LinkedHashMap<>();
    @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        View m_view = super.onCreateView(inflater, container, savedInstanceState);
        setNothingUI(R.drawable.nodata, R.string.no_more_data, 0);
        return m_view;
    }

    @Override
    protected void initAdapter() {
        // The adapter stored in mADLive is the one the base list fills and whose getTs() decides
        // the empty view below.
        mADLive = new AD_CheckRecord_List(getActivity());
    }

    @Override
    protected void getData(boolean loadMore) {
        API_ServiceHome.eqpNormal(getActivity(), pageSize, page, new ProgressSubscriber<BN_FaultDataBody>(getActivity(), true) {
            @Override
            protected void _onNext(BN_FaultDataBody body) {
                List<BN_Fault> list = body.getData();
                // An empty or null page stops further paging and leaves the current rows
                // untouched.
                if (list == null || list.size() == 0) {
                    lv_refresh.setNoMoreData(true);
                } else {
                    // handleData regroups every record fetched since the last refresh, so its
                    // rows replace the shown ones.
                    loadFinishLogic(handleData(body), false);
                    // A page shorter than pageSize is treated as the last one; this runs after
                    // loadFinishLogic, whose size test counts the regrouped rows.
                    if(list.size() < pageSize){
                        lv_refresh.setNoMoreData(true);
                    }
                }
                // The empty view depends on the adapter's total rows, not on this page, so an
                // empty later page keeps earlier rows visible.
                if (mADLive.getTs().size() == 0) {
                    showNoDataUI(true);
                } else {
                    showNoDataUI(false);
                }
                refreshComplete();
            }

            @Override
            protected void _onError(BN_Exception e) {
                // On failure only a toast is shown; the month map keeps what earlier pages added.
                ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
                refreshComplete();
            }
        }, false, mLifeCycleEvents);
    }

    /**
     * 数据按照时间分类
     */
    protected List<BN_Fault> handleData(BN_FaultDataBody body){

        // Example: a first page with three records from one month and two from the next gives
        // seven rows: a header reading 共维修：3组电池, three records, a header reading 共维修：2组电池, two
        // records; one more record of the second month on the next page makes that header count 3
        // and the list eight rows.
        List<BN_Fault> data_list = new ArrayList<BN_Fault>();
        List<BN_Fault> entity = body.getData();
        if (null != entity) {
            for(BN_Fault info : entity){
                // repair_time is parsed with the YYYYMMDDHHMMSS_2 pattern and reformatted as
                // YYYYMM, so all records of one calendar month share a key.
                String maintain_month = Utils_DateFormat.dateFormat(
                        Utils_DateFormat.formatDate(info.getRepair_time(), Utils_DateFormat.YYYYMMDDHHMMSS_2), Utils_DateFormat.YYYYMM);
                List<BN_Fault> maintain = linkedHashMap.get(maintain_month);
                // The first record seen for a month creates and registers its list; later ones,
                // even from later pages, append to it.
                if (maintain == null) {
                    maintain = new ArrayList<BN_Fault>();
                    linkedHashMap.put(maintain_month, maintain);
                }
                maintain.add(info);
            }
            // Walks months in insertion order, emitting one header followed by that month's
            // records.
            Iterator iter = linkedHashMap.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                List<BN_Fault> val = linkedHashMap.get(key);
                // A header is a synthetic BN_Fault with titleFlag set; VH_CheckRecrod_List draws
                // it as a month title instead of a record.
                BN_Fault item = new BN_Fault();
                item.setTitleFlag(true);
                item.setShowTitle("共维修：" + val.size() + "组电池");
                item.setShowTitleTime(key);
                data_list.add(item);
                data_list.addAll(val);
            }
        }

        // Stays empty when the body carries no data list.
        return data_list;
    }

    @Override
    protected void onViewItemClick(BN_Fault record) {
        // The detail screen gets true here; FG_CheckRecordList_2 opens it with false.
        startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_CheckRecordDetail.class.getName(), "", FG_CheckRecordDetail.createBundle(record, true)));
    }

    @Override
    public void onRefresh() {
        // Cleared before the superclass reload, so records from before the refresh are not counted
        // into the new groups.
        linkedHashMap.clear();
        super.onRefresh();
    }
}
