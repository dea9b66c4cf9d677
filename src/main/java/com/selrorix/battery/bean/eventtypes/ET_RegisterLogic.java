/*
 * Event with one task id, TASKID_REGISTER_SUCCESS, and no payload, built on the library
 * ET_SpecialLogic base class.
 */
package com.selrorix.battery.bean.eventtypes;

import java.util.UUID;

public class ET_RegisterLogic extends com.common.android.library_common.util_common.eventtype.ET_SpecialLogic {

    /**
     * 注册成功
     */
    public static final int TASKID_REGISTER_SUCCESS = UUID.randomUUID().hashCode();

    public ET_RegisterLogic(int taskId) {
        this.taskId = taskId;
    }
}
