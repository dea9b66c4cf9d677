/*
 * Banner fragment whose banner list comes from ET_HomeBannerSpecialLogic events. It registers on
 * the event bus in onCreate and unregisters in onDestroy. A refresh-top event stores the list,
 * ends the refresh and shows the banner URLs. A load-finish event only ends the refresh, and only
 * while the fragment is attached.
 */
package com.selrorix.battery.activity.home;

import android.os.Bundle;

import com.common.android.library_common.util_common.eventtype.EventType;
import com.selrorix.battery.bean.eventtypes.ET_HomeBannerSpecialLogic;
import com.selrorix.battery.bean.op.BN_TemplateVo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FG_HomeBanner extends FG_HomeBannerBase {

    // 是否需要 eventbus
    public void setNeedEventBus(boolean needEventBus) {
        // Unregistering first keeps a repeated call from failing, since EventBus rejects a second
        // registration of the same subscriber. Passing false changes nothing, including any
        // existing registration.
        if (needEventBus) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedEventBus(true);
    }

    @Override
    protected void showHomeBanners(List<BN_TemplateVo> homeBanners) {
        refreshFinish();
        // The list is stored in the inherited field before fetchBannerUrls is called.
        this.homeBanners = homeBanners;
        List<String> urls = fetchBannerUrls();
        showBanners(urls);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_HomeBannerSpecialLogic eventType) {
        if (eventType.taskId == ET_HomeBannerSpecialLogic.TASKID_REFRESH_TOP) {
            isPostRefreshComplete = false;
            showHomeBanners(eventType.op);
        } else if (eventType.taskId == ET_HomeBannerSpecialLogic.TASKID_LOAD_FINISH) {
            // The event can arrive while the fragment is detached; the refresh is then not ended.
            if (getActivity() != null) {
                refreshFinish();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the registration made in onCreate, which a recreated view does not run again.
        EventType.unRegisterEventBus(this);
    }


}
