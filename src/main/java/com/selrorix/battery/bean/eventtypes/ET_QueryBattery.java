/*
 * Event for barcode scanning and battery lookup with four task ids; barCode and mBatteryInfo are
 * payload fields that stay null unless the sender sets them.
 */
package com.selrorix.battery.bean.eventtypes;

import com.selrorix.battery.bean.battery.BN_BatteryInfo;

import java.util.UUID;

public class ET_QueryBattery extends ET_SpecialLogic {

    /**
     * 扫条形码
     */
    public static final int TASKID_SCAN_BARCODE = UUID.randomUUID().hashCode();
    public static final int TASKID_SCAN_BARCODE_CHANGE = UUID.randomUUID().hashCode();
    public static final int TASKID_BARCODE_CHANGE_SUCCESS = UUID.randomUUID().hashCode();
    public static final int TASKID_REFRESH_BATTERY_INFO = UUID.randomUUID().hashCode();

    public String barCode;
    public BN_BatteryInfo mBatteryInfo;

    /**
     * Extends this package's ET_SpecialLogic and sets its public taskId.
     */
    public ET_QueryBattery(int taskId) {
        this.taskId = taskId;
    }

}
