/*
 * Event with one task id, TASKID_FINISH_PAGE, and no payload, built on the library ET_SpecialLogic
 * base.
 */
package com.selrorix.battery.bean.eventtypes;

import java.util.UUID;

public class ET_LaunchLogic extends com.common.android.library_common.util_common.eventtype.ET_SpecialLogic {

    public static final int TASKID_FINISH_PAGE = UUID.randomUUID().hashCode();

    public ET_LaunchLogic(int taskId) {
        this.taskId=taskId;
    }
}
