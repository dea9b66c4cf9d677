/*
 * Event carrying only a task id; TASKID_REFRESH is random per run and differs from same-named ids
 * in other event classes.
 */
package com.selrorix.battery.bean.eventtypes;

import java.util.UUID;

public class ET_ChildAccountSpecialLogic extends com.common.android.library_common.util_common.eventtype.ET_SpecialLogic {

    /**
     * 子账号列表刷新
     */
    public static final int TASKID_REFRESH = UUID.randomUUID().hashCode();

    public ET_ChildAccountSpecialLogic(int taskId) {
        this.taskId = taskId;
    }
}
