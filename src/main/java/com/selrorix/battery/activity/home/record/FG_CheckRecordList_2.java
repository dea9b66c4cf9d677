/*
 * Lists abnormal records fetched through eqpAbnormal, reusing the parent's month grouping,
 * adapter, empty view and map clearing on refresh. Unlike the parent, a page shorter than pageSize
 * does not end paging; only an empty or null page does. Tapping a record opens
 * FG_CheckRecordDetail with the flag false.
 */
package com.selrorix.battery.activity.home.record;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.fault.BN_Fault;
import com.selrorix.battery.bean.fault.BN_FaultDataBody;

import java.util.List;

/*
 * 类功能：电池组故障详细列表
 */
public class FG_CheckRecordList_2 extends FG_CheckRecordList_1{

    @Override
    protected void getData(boolean loadMore) {
        API_ServiceHome.eqpAbnormal(getActivity(), pageSize, page, new ProgressSubscriber<BN_FaultDataBody>(getActivity(), true) {
            @Override
            protected void _onNext(BN_FaultDataBody body) {
                List<BN_Fault> list = body.getData();
                // The only stop signal for paging in this list.
                if (list == null || list.size() == 0) {
                    lv_refresh.setNoMoreData(true);
                } else {
                    // handleData regroups every record fetched since the last refresh, so its
                    // rows replace the shown ones.
                    list = handleData(body);
                    loadFinishLogic(list, false);
                }
                if (mADLive.getTs().size() == 0) {
                    showNoDataUI(true);
                } else {
                    showNoDataUI(false);
                }
                refreshComplete();
            }

            @Override
            protected void _onError(BN_Exception e) {
                ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
                refreshComplete();
            }
        }, false, mLifeCycleEvents);
    }

    @Override
    protected void onViewItemClick(BN_Fault record) {
        // Passes false where the parent passes true, so the detail screen can tell which list it
        // came from.
        startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_CheckRecordDetail.class.getName(), "", FG_CheckRecordDetail.createBundle(record, false)));
    }

}
