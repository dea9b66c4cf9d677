/*
 * Event with one refresh task id and no payload, built on this package's ET_SpecialLogic.
 */
package com.selrorix.battery.bean.eventtypes;

import java.util.UUID;

public class ET_Message_ResultLogic extends ET_SpecialLogic {

    public static final int TASKID_REFRESH = UUID.randomUUID().hashCode();

    public ET_Message_ResultLogic(int taskId) {
        this.taskId=taskId;
    }
}
