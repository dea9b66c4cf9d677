/*
 * Request data for creating an order. It holds the car id, rider id, and lease and rent types as
 * strings, plus the monthly fee and order amount as doubles. No field is checked or computed here.
 * Being Serializable, it can be placed in a Bundle or Intent extra.
 */
package com.selrorix.battery.bean.car.hm;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding or
 * removing fields changes that id, and previously serialised copies can then no longer be read.
 */
public class HM_CreateOrder implements Serializable {
    private String carInfoId;
    private String leaseType;
    private double monthFee;
    private double orderAmount;
    private String rentType;
    private String riderId;

    public String getCarInfoId() {
        return carInfoId;
    }

    public void setCarInfoId(String carInfoId) {
        this.carInfoId = carInfoId;
    }

    public String getLeaseType() {
        return leaseType;
    }

    public void setLeaseType(String leaseType) {
        this.leaseType = leaseType;
    }

    public double getMonthFee() {
        return monthFee;
    }

    public void setMonthFee(double monthFee) {
        this.monthFee = monthFee;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public String getRiderId() {
        return riderId;
    }

    public void setRiderId(String riderId) {
        this.riderId = riderId;
    }
}
