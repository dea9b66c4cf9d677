/*
 * Event for rental flows, tagged with one of four task ids; gpsNo and carId are payload fields
 * that stay null unless the sender fills them.
 */
package com.selrorix.battery.bean.et;

import com.common.android.library_common.util_common.eventtype.ET_SpecialLogic;

import java.util.UUID;

public class ET_RentCar extends ET_SpecialLogic{

    /**
     * A random hash drawn per run, so never store or compare these ids across launches.
     */
    public static final int TASKID_SCAN_GPS_NO = UUID.randomUUID().hashCode();
    public String gpsNo;

    public static final int TASKID_RETN_COMPLETE = UUID.randomUUID().hashCode();
    public static final int TASKID_RETN_RETURN_COMPLETE = UUID.randomUUID().hashCode();

    public static final int TASKID_REFRESH_CAR_INFO = UUID.randomUUID().hashCode();
    public String carId;


    public ET_RentCar(int taskId) {
        this.taskId=taskId;
    }
}
