/*
 * Event with one task id, TASKID_REFRESH_PHONE, and no payload, built on the library
 * ET_SpecialLogic base.
 */
package com.selrorix.battery.bean.eventtypes;

import java.util.UUID;

public class ET_MySpecialLogic extends com.common.android.library_common.util_common.eventtype.ET_SpecialLogic{

    public static final int TASKID_REFRESH_PHONE = UUID.randomUUID().hashCode();

    public ET_MySpecialLogic(int taskId) {
        this.taskId = taskId;
    }
}
