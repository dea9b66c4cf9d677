package com.selrorix.battery.bean.eventtypes;

/**
 * 事件的基类
 */

public class ET_SpecialLogic {

    /**
     * 任务id
     */
    public int taskId;
}
