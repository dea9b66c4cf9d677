/*
 * Event with five home-page task ids and no payload beyond taskId, so a receiver learns only which
 * task fired.
 */
package com.selrorix.battery.bean.eventtypes;

import java.util.UUID;

/**
 * 首页业务 附带字段
 */

public class ET_HomePageDataSpecailLogic extends com.common.android.library_common.util_common.eventtype.ET_SpecialLogic {

    /**
     * 首页获取消息列表
     */
    public static final int TASKID_FETCH_MESSAGE_LIST = UUID.randomUUID().hashCode();
    /**
     * Like TASKID_FETCH_MESSAGE_LIST, each of these ids is a fresh random hash drawn once per run.
     */
    public static final int TASKID_FETCH_PERSON_INFO = UUID.randomUUID().hashCode();
    public static final int TASKID_REFRESH_END = UUID.randomUUID().hashCode();
    public static final int TASKID_CHECK_TOKEN = UUID.randomUUID().hashCode();
    public static final int TASKID_LAUNCH_PIC = UUID.randomUUID().hashCode();


    public ET_HomePageDataSpecailLogic(int taskId) {
        this.taskId=taskId;
    }

}
