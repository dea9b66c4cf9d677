package com.selrorix.battery.bean.battery;

/**
 * 电池信息, the info of eqpInfo's BN_BatteryInfoBody. warranty_num is the warranty length in months,
 * ex_factory_date is yyyyMMdd text, status is shown as received.
 */
public class BN_BatteryInfo {
    private int warranty_num;
    private String ex_factory_date;
    private String status;

    public int getWarranty_num() {
        return warranty_num;
    }

    public void setWarranty_num(int warranty_num) {
        this.warranty_num = warranty_num;
    }

    public String getEx_factory_date() {
        return ex_factory_date;
    }

    public void setEx_factory_date(String ex_factory_date) {
        this.ex_factory_date = ex_factory_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
