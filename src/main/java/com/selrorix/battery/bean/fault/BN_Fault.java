/*
 * Holds one battery fault record as a serializable set of fields, with a getter and setter for
 * each field and no other logic. Readings such as the discharge and battery voltages, the load and
 * no-load data and the repair time are all kept as strings, so any parsing, unit handling or
 * validation is left to callers. A second group of fields (type, showTitleTime, showTitle,
 * titleFlag) sits beside the record data. Nothing in the class derives them from the record, so
 * whoever builds the object must set them.
 */
package com.selrorix.battery.bean.fault;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime computes one from the
 * class shape. Adding, removing or retyping a field changes that value, and instances serialized
 * before the change then fail to deserialize.
 */
public class BN_Fault implements Serializable {

    /**
     * A primitive long, so an id that was never set reads as 0 rather than null, and a zero id
     * cannot be told apart from a missing one.
     */
    private long id;
    private String ctm_id;
    private String bar_code;
    private String sku;
    private String fault_name;
    /**
     * Voltages are stored as text with no unit or format enforced. A value like "12.6" is kept
     * exactly as given, so any numeric comparison needs parsing by the caller, which must also
     * handle null and non-numeric text.
     */
    private String discharge_voltage;
    private String battery_voltage;
    private String warranty_status;
    private String detector;
    private String overhaul_clerk;
    private String address;
    private String phone;
    private String city;
    /**
     * The no-load and load readings are opaque strings that this class never splits or checks.
     */
    private String no_load_data;
    private String load_data;
    /**
     * Held as a plain string rather than a date type, so no time format is enforced here.
     */
    private String repair_time;
    private String fault_code;
    private String param_value;
    private String param_name;
    /**
     * Independent of bar_code: setting either field leaves the other unchanged.
     */
    private String new_bar_code;


    public String getFault_code() {
        return fault_code;
    }

    public void setFault_code(String fault_code) {
        this.fault_code = fault_code;
    }

    public String getParam_value() {
        return param_value;
    }

    public void setParam_value(String param_value) {
        this.param_value = param_value;
    }

    public String getParam_name() {
        return param_name;
    }

    public void setParam_name(String param_name) {
        this.param_name = param_name;
    }

    public String getNew_bar_code() {
        return new_bar_code;
    }

    public void setNew_bar_code(String new_bar_code) {
        this.new_bar_code = new_bar_code;
    }

    /**
     * A primitive int that reads 0 until setType is called.
     */
    private int type;
    /**
     * Protected rather than private, so subclasses and classes in the same package can read and
     * write these fields directly without going through the setters.
     */
    protected String showTitleTime;
    protected String showTitle;
    /**
     * Defaults to false until set.
     */
    protected boolean titleFlag;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShowTitleTime() {
        return showTitleTime;
    }

    public void setShowTitleTime(String showTitleTime) {
        this.showTitleTime = showTitleTime;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isTitleFlag() {
        return titleFlag;
    }

    public void setTitleFlag(boolean titleFlag) {
        this.titleFlag = titleFlag;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCtm_id() {
        return ctm_id;
    }

    public void setCtm_id(String ctm_id) {
        this.ctm_id = ctm_id;
    }

    public String getBar_code() {
        return bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getFault_name() {
        return fault_name;
    }

    public void setFault_name(String fault_name) {
        this.fault_name = fault_name;
    }

    public String getDischarge_voltage() {
        return discharge_voltage;
    }

    public void setDischarge_voltage(String discharge_voltage) {
        this.discharge_voltage = discharge_voltage;
    }

    public String getBattery_voltage() {
        return battery_voltage;
    }

    public void setBattery_voltage(String battery_voltage) {
        this.battery_voltage = battery_voltage;
    }

    public String getWarranty_status() {
        return warranty_status;
    }

    public void setWarranty_status(String warranty_status) {
        this.warranty_status = warranty_status;
    }

    public String getDetector() {
        return detector;
    }

    public void setDetector(String detector) {
        this.detector = detector;
    }

    public String getOverhaul_clerk() {
        return overhaul_clerk;
    }

    public void setOverhaul_clerk(String overhaul_clerk) {
        this.overhaul_clerk = overhaul_clerk;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNo_load_data() {
        return no_load_data;
    }

    public void setNo_load_data(String no_load_data) {
        this.no_load_data = no_load_data;
    }

    public String getLoad_data() {
        return load_data;
    }

    public void setLoad_data(String load_data) {
        this.load_data = load_data;
    }

    public String getRepair_time() {
        return repair_time;
    }

    public void setRepair_time(String repair_time) {
        this.repair_time = repair_time;
    }
}
