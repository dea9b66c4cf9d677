/*
 * Event with a single task id, TASKID_REFRESH_DEVICE, and no payload, built on the library
 * ET_SpecialLogic base.
 */
package com.selrorix.battery.bean.eventtypes;

import java.util.UUID;

public class ET_AC_Main_Base extends com.common.android.library_common.util_common.eventtype.ET_SpecialLogic {


    public static final int TASKID_REFRESH_DEVICE = UUID.randomUUID().hashCode();

    public ET_AC_Main_Base(int taskId) {
        this.taskId = taskId;
    }
}
