/*
 * Event for home banner loading. The task id picks one of the banner refresh tasks or the
 * load-finish signal, op carries the BN_TemplateVo list and exceptionDesc a text description.
 */
package com.selrorix.battery.bean.eventtypes;

import com.selrorix.battery.bean.op.BN_TemplateVo;

import java.util.List;
import java.util.UUID;

public class ET_HomeBannerSpecialLogic extends com.common.android.library_common.util_common.eventtype.ET_SpecialLogic {

    public static final int TASKID_REFRESH_TOP = UUID.randomUUID().hashCode();
    public static final int TASKID_REFRESH_MIDDLE = UUID.randomUUID().hashCode();
    public static final int TASKID_REFRESH_BOTTOM = UUID.randomUUID().hashCode();
    public static final int TASKID_REFRESH_INTERNATIONAL_TOP = UUID.randomUUID().hashCode();
    public static final int TASKID_LOAD_FINISH = UUID.randomUUID().hashCode();
    public String exceptionDesc;

    /**
     * Null unless set, so a receiver must check it before iterating.
     */
    public List<BN_TemplateVo> op;

    public ET_HomeBannerSpecialLogic(int taskId) {
        this.taskId=taskId;
    }
}
