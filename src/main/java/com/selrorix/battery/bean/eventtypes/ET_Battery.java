/*
 * Event for the battery connection and command flow. A sender builds it with one of the task ids
 * below and fills whichever payload fields that task uses, and a receiver branches on taskId. It
 * extends the ET_SpecialLogic of this package, not the library base that several sibling events
 * use, so the two kinds are not interchangeable. Every id is UUID.randomUUID().hashCode(), so the
 * values change on each process start and are not compile-time constants; they cannot serve as
 * switch case labels and must be compared with ==.
 */
package com.selrorix.battery.bean.eventtypes;

import com.selrorix.battery.bean.battery.BN_BatteryInfo;

import java.util.UUID;

public class ET_Battery extends ET_SpecialLogic {

    /**
     * 电池插入
     */
    public static final int BATTERY_CONNECT = UUID.randomUUID().hashCode();
    /**
     * RESTART, REMOVE and CHECK connect ids are separate random values with no shared pattern, so
     * a receiver must test each one explicitly.
     */
    public static final int RESTART_CHECK_BATTERY_CONNECT = UUID.randomUUID().hashCode();
    /** 拔出 **/
    public static final int REMOVE_CHECK_BATTERY_CONNECT = UUID.randomUUID().hashCode();
    public static final int CHECK_BATTERY_CONNECT = UUID.randomUUID().hashCode();
    /**
     * A plain int that defaults to 0 when the sender does not set it.
     */
    public int countNum;
    public static final int HANDLE_BATTERY_RESULT_OLD = UUID.randomUUID().hashCode();
    /**
     * 服务上传 电池按钮使用状况
     */
    public static final int TASK_SERVICE_BATTERY_BUTTON = UUID.randomUUID().hashCode();
    /**
     *  重置电池扫描页
     */
    public static final int TASK_RESET_SCAN = UUID.randomUUID().hashCode();
    /**
     * 重置电池复位按钮
     */
    public static final int CHECK_BTN_RESET = UUID.randomUUID().hashCode();
    public static final int CHECK_BTN_TEXT_CHANGE = UUID.randomUUID().hashCode();
    /**
     * 外观无损伤, 检测通过后移除二次检测
     */
    public static final int TASK_REMOVE_SECOND_CHECK = UUID.randomUUID().hashCode();
    /**
     * These TASK_HANDLE_CMD_ ids have namesakes in ET_ResultLogic, but each class draws its own
     * random values, so an id from one class never stands in for the other's.
     */
    public static final int TASK_HANDLE_CMD_51 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_50 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_23 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_43 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_FF = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_22 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_7E = UUID.randomUUID().hashCode();
    /**
     * 7F_03 and 7F are distinct ids, as are the three 98 suffixes below; a suffix selects a
     * separate task, not a variant that can be matched by prefix.
     */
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
    public static final int TASK_HANDLE_CMD_18 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_47 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_48 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_0C = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_7F = UUID.randomUUID().hashCode();
    /**
     * CHECK_BTN_51_STATUS sits among the command ids without the TASK_HANDLE_ prefix; it is still
     * just another random task id.
     */
    public static final int CHECK_BTN_51_STATUS = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_2A = UUID.randomUUID().hashCode();

    /**
     * cmd F1
     */
    public static final int TASK_HANDLE_CMD_F1 = UUID.randomUUID().hashCode();

    /**蓝牙命令*/
    public static final int TASK_HANDLE_CMD_01 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_02 = UUID.randomUUID().hashCode();
    public static final int TASK_HANDLE_CMD_03 = UUID.randomUUID().hashCode();


    /**
     * 结束相关联的任务
     */
    public static final int TASK_HANDLE_END = UUID.randomUUID().hashCode();
    /**
     * 更新进度 回调
     */
    public static final int TASK_HANDLE_UPDATE_PROCESS = UUID.randomUUID().hashCode();
    /** 重连完成 **/
    public static final int TASK_HANDLE_RECONNECTION = UUID.randomUUID().hashCode();

    /**
     * OTA升级数据已包装, 下发升级指令
     */
    public static final int TASK_HANDLE_START_OTA_UPDATE = UUID.randomUUID().hashCode();


    /**
     *  重新发送订阅命令
     */
    public static final int CMD_RESEND_NOTIFY = UUID.randomUUID().hashCode();
    /**
     * 主动扫描, 电池刷新
     */
    public static final int TASK_SCAN_BATTERY_REFRESH = UUID.randomUUID().hashCode();

    /**
     * The A0 and 45 ids use the TASK_CMD_ prefix rather than TASK_HANDLE_CMD_, so a search by one
     * prefix misses them.
     */
    public static final int TASK_CMD_A0_2A = UUID.randomUUID().hashCode();
    public static final int TASK_CMD_A0_02 = UUID.randomUUID().hashCode();
    public static final int TASK_CMD_A0_15 = UUID.randomUUID().hashCode();

    public static final int TASK_CMD_45_01 = UUID.randomUUID().hashCode();
    public static final int TASK_CMD_45_13 = UUID.randomUUID().hashCode();
    public static final int TASK_CMD_45_15 = UUID.randomUUID().hashCode();


    /**
     *  订阅通知成功
     */
    public boolean initCheck;

    /**
     *  BLE是否连接 默认true
     */
    public boolean bleConnect = true;


    /**
     * Holds text from the sender and is null unless set.
     */
    public String cmdRespone;

    /**
     * connect defaults to false while bleConnect defaults to true, so an event built with only a
     * task id reports BLE connected but connect false.
     */
    public boolean connect;
    /**
     * Null unless the sender fills it; a receiver must check before reading battery fields.
     */
    public BN_BatteryInfo mBatteryInfo;

    /**
     * Sets only taskId; every other instance field keeps its default or initializer.
     */
    public ET_Battery(int taskId) {
        this.taskId = taskId;
    }

}
