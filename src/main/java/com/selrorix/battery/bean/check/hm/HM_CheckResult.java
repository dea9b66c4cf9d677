/*
 * Defines the string keys under which battery check readings are stored, and carries one reading
 * as a key and value pair. The keys cover identity data such as barcodes, battery month and
 * versions; readings such as temperature, voltage, current, capacity, SoC, SoH and cycles; and
 * protection and fault flags grouped under command 23. Both key and value are public fields with
 * matching accessors, and both start null.
 */
package com.selrorix.battery.bean.check.hm;

public class HM_CheckResult {

    /**
     * key - value
     * */
    public static final String BARCODE = "barcode";
    /**
     * The two inner-barcode keys differ in their stored strings as well as their names: the
     * complete code maps to finishCode and the half code to semiCode.
     */
    public static final String BARCODE_INNER_COMPLETE = "finishCode";
    public static final String BARCODE_INNER_HALF = "semiCode";
    public static final String BATTERY_MONTH = "batteryMonth";
    public static final String HARD_VERSION = "hardVersion";
    public static final String SOFT_VERSION = "softVersion";
    /**
     * CMD_21 is the one CMD_ key placed in the identity group; the string it stores under is
     * deviceName.
     */
    public static final String CMD_21 = "deviceName";

    /**
     * 根据命令
     */
    public static final String CMD_08 = "temperature";
    public static final String CMD_09 = "voltage";
    /**
     * MAX_VOLTAGE and MIN_VOLTAGE sit in the command group but carry no command code in their
     * names.
     */
    public static final String MAX_VOLTAGE = "maxVoltage";
    public static final String MIN_VOLTAGE = "minVoltage";
    public static final String CMD_0A = "current";
    public static final String CMD_0F = "remainCap";
    public static final String CMD_10 = "fullCap";
    public static final String CMD_0D = "soc";
    public static final String CMD_0C = "soh";
    public static final String CMD_17 = "cycle";
    public static final String CMD_18 = "designCap";
    /**电芯电压*/
    public static final String CMD_2425 = "cellVoltages";
    /**
     * Six keys share the 98 suffix: three differences and three rates, with one of each for
     * charge, discharge and idle.
     */
    public static final String CMD_98_CHG = "chgDiff";
    public static final String CMD_98_DSG = "dsgDiff";
    public static final String CMD_98_IDLE = "idleDiff";
    public static final String CMD_98_CHG_RATE = "chgDiffRate";
    public static final String CMD_98_IDLE_RATE = "idleDiffRate";
    public static final String CMD_98_DSG_RATE = "dsgDiffRate";
    public static final String CMD_99 = "deltaSoc";

    /**
     * 23
     */
    /**短路保护*/
    public static final String CMD_23_DSG_OC_TWO = "dsg_oc_two";
    /**过放电保护*/
    public static final String CMD_23_UV_TWO = "uv_two";
    /**过充电保护*/
    public static final String CMD_23_OV_TWO = "ov_two";
    /**电池二级过温保护*/
    public static final String CMD_23_DSG_OT_TWO = "dsg_ot_two";
    /**充电MOS故障*/
    public static final String CMD_23_CHG_MOS_ERR = "chg_mos_err";
    /**手动锁死*/
    public static final String CMD_23_OVPF = "ovpf";
    /**充电二级过流保护*/
    public static final String CMD_23_CHG_OC_TWO = "chg_oc_two";
    /**电芯损坏*/
    public static final String CMD_23_BAD_CELL = "bad_cell";
    /**温度异常*/
    public static final String CMD_23_NTC_FAIL = "ntc_fail";
    /**不均衡 / 电池电芯不均衡*/
    public static final String CMD_23_UNBALANCE = "unbalance";

    /**二级电池低温保护*/
    public static final String CMD_23_CHG_UT_TWO = "chg_ut_two";
    /**二级电池高温保护*/
    public static final String CMD_23_CHG_OT_TWO = "chg_ot_two";
    /**低温保护*/
    public static final String CMD_23_UT = "CMD_23_UT";
    /**熔丝熔断*/
    public static final String CMD_23_FUSE_CUT = "fuse_cut";


    /**------------故障-------------**/
    /**过充电保护 (**)*/
    public static final String CMD_23_COV = "CMD_23_COV";
    /**过放电保护 (**)*/
    public static final String CMD_23_CUV = "CMD_23_CUV";
    /**放电过流保护 (**)*/
    public static final String CMD_23_DSG_OC = "CMD_23_DSG_OC";
    /**充电过流保护 (**)*/
    public static final String CMD_23_CH_OC = "CMD_23_CH_OC";
    /**充电过温保护*/
    public static final String CMD_23_OT = "CMD_23_OT";
    /**负载短路保护 (**)*/
    public static final String CMD_23_SCD = "CMD_23_SCD";


    /**
     * The fields are public as well as exposed through accessors, so writes can come either way;
     * both start null.
     */
    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
