/*
 * Event with two refresh task ids and no payload; a receiver tells them apart only by comparing
 * taskId against each constant.
 */
package com.selrorix.battery.bean.eventtypes;

import java.util.UUID;

public class ET_BannerSpecialLogic extends com.common.android.library_common.util_common.eventtype.ET_SpecialLogic {

    public static final int TASKID_REFRESH = UUID.randomUUID().hashCode();
    public static final int TASKID_REFRESH_4DI = UUID.randomUUID().hashCode();

    public ET_BannerSpecialLogic(int taskId) {
        this.taskId = taskId;
    }
}
