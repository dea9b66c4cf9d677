package com.selrorix.battery.bean.car;

import java.io.Serializable;

/**
 * 租赁订单. Reply of getRentOrder. Serializable because it is passed in a Bundle under "orderInfo".
 * leaseType is "0", "1", "2" or another value; codeUrl is the WeChat pay code turned into a QR image.
 */
public class BN_CarOrderInfo implements Serializable {
    private String orderNo;
    private String leaseType;
    private double orderAmount;
    private String codeUrl;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getLeaseType() {
        return leaseType;
    }

    public void setLeaseType(String leaseType) {
        this.leaseType = leaseType;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }
}
