/*
 * Event for battery command results. The sender picks a task id, puts text in hexContent and,
 * where needed, a count in countNum, and a receiver branches on taskId. It extends this package's
 * ET_SpecialLogic. All ids are random hashes drawn once per class load, so they change each run
 * and are not constant expressions that could serve as switch labels.
 */
package com.selrorix.battery.bean.eventtypes;

import java.util.UUID;

public class ET_ResultLogic extends ET_SpecialLogic {

    public static final int OPEN_CHECK_CMD_SUCCESS = UUID.randomUUID().hashCode();
    public static final int BATTERY_RESULT = UUID.randomUUID().hashCode();
    /**
     * Unrelated to ET_Battery.BATTERY_CONNECT; both are drawn independently, so the two values
     * almost surely differ.
     */
    public static final int BATTERY_CONNECT = UUID.randomUUID().hashCode();
    public static final int BATTERY_ID = UUID.randomUUID().hashCode();
    public static final int DEVICE_ID = UUID.randomUUID().hashCode();
    public static final int BAUD_RATE = UUID.randomUUID().hashCode();
    public static final int BAUD_RATE_DEVICE = UUID.randomUUID().hashCode();
    public static final int WAIT_CHECK_SECOND_GROUP = UUID.randomUUID().hashCode();
    /**
     * The TASK_HANDLE_CMD_ ids mirror many in ET_Battery but hold their own values, so passing a
     * task between the two classes needs an explicit mapping, not a copied int.
     */
    public static final int TASK_HANDLE_CMD_51 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_22 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_7E = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_7F_03 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_20 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_19 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_08 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_09 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_0A = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_0D = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_98_00 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_98_01 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_98_02 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_99 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_21 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_49_06 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_49_05 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_0F = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_10 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_17 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_47 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_48 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_0C = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_18 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_7F = UUID.randomUUID().hashCode();
    /**
     * Commands 24 and 25 get separate ids here, while HM_CheckResult stores their data under one
     * key, CMD_2425.
     */
    public static final int TASK_HANDLE_CMD_24 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_25 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_2A = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_F1 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_01 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_02 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_03 = UUID.randomUUID().hashCode();
    /**
     * The A0 and 45 ids drop the underscore ET_Battery uses, so TASK_HANDLE_CMD_A002 matches
     * ET_Battery.TASK_CMD_A0_02 by name only when read by eye.
     */
    public static final int TASK_HANDLE_CMD_A002 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_A015 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_4501 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_4513 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_4515 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_A02A = UUID.randomUUID().hashCode();

    /**
     * Null until the sender sets it.
     */
    public String hexContent;

    /**
     * Defaults to 0 when the sender does not set it.
     */
    public int countNum;

    /**
     * Sets only taskId; hexContent and countNum keep their defaults.
     */
    public ET_ResultLogic(int taskId) {
        this.taskId = taskId;
    }

}
