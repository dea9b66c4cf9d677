/*
 * Event object carrying a task id, inherited from ET_SpecialLogic, along with optional payload
 * fields for main-screen logic. The constructors set only the id and, optionally, platform.
 */
package com.selrorix.battery.bean;

import com.common.android.library_common.util_common.eventtype.ET_SpecialLogic;

import java.util.UUID;

public class ET_AC_Main_SpecialLogic extends ET_SpecialLogic {
    /**
     * Ids are random on each process start, so they are unique only within one run and must not be
     * stored or compared across launches.
     */
    public static final int TASKID_CATALOG_TAB = UUID.randomUUID().hashCode();

    public static final int TASKID_MY_TAB = UUID.randomUUID().hashCode();


    public String notificationContent = "";

    public String catalogCode;

    public boolean brandCatalog;

    public int platform = 0;

    public boolean showRedPoint;

    public ET_AC_Main_SpecialLogic(int taskId) {
        this.taskId = taskId;
    }

    public ET_AC_Main_SpecialLogic(int taskId, int platform) {
        this.taskId = taskId;
        this.platform = platform;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }
}
