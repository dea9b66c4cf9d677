/*
 * Event carrying a chosen year and month with TASK_SELECT_TIME; both ints default to 0 until set.
 */
package com.selrorix.battery.bean.eventtypes;

import java.util.UUID;

public class ET_DataIntro extends ET_SpecialLogic {

    /**
     * 选择时间
     */
    public static final int TASK_SELECT_TIME = UUID.randomUUID().hashCode();
    public int year, month;

    public ET_DataIntro(int taskId) {
        this.taskId = taskId;
    }
}
