/*
 * A plain event object carrying one int task id, which subscribers compare to tell events apart.
 */
package com.common.android.library_common.util_common.eventtype;

/**
 * EventBus事件的基类
 */
public class ET_SpecialLogic {

    /**
     * 任务id, 订阅者据此区分事件
     */
    public int taskId;

    public ET_SpecialLogic() {
    }
}
