/*
 * Plain data holder for business figures: amounts as doubles, counts as ints, plus a per-day list
 * of BN_DataByDay. No method computes or checks anything. Every getter returns the stored value
 * and every setter overwrites it. totalAmount is therefore not derived here from the other
 * amounts, and any relation between them is left to whoever fills the object. Unset numbers stay 0
 * and the list stays null.
 */
package com.selrorix.battery.bean.businessdata;

import java.util.List;

public class BN_BusinessData {
    /**
     * Null until set, so readers must null-check it before iterating. The getter returns the same
     * list reference, so changes made through it alter this object.
     */
    private List<BN_DataByDay> dateComeList;
    private double offLineAmount;
    private double onLineAmount;
    private double reletAmount;
    private int reletUserNum;
    private double rentAmount;
    private int rentCarNum;
    private int rentUserNum;
    private double totalAmount;
    private int unUseCarNum;

    public List<BN_DataByDay> getDateComeList() {
        return dateComeList;
    }

    public void setDateComeList(List<BN_DataByDay> dateComeList) {
        this.dateComeList = dateComeList;
    }

    public double getOffLineAmount() {
        return offLineAmount;
    }

    public void setOffLineAmount(double offLineAmount) {
        this.offLineAmount = offLineAmount;
    }

    public double getOnLineAmount() {
        return onLineAmount;
    }

    public void setOnLineAmount(double onLineAmount) {
        this.onLineAmount = onLineAmount;
    }

    public double getReletAmount() {
        return reletAmount;
    }

    public void setReletAmount(double reletAmount) {
        this.reletAmount = reletAmount;
    }

    public int getReletUserNum() {
        return reletUserNum;
    }

    public void setReletUserNum(int reletUserNum) {
        this.reletUserNum = reletUserNum;
    }

    public double getRentAmount() {
        return rentAmount;
    }

    public void setRentAmount(double rentAmount) {
        this.rentAmount = rentAmount;
    }

    public int getRentCarNum() {
        return rentCarNum;
    }

    public void setRentCarNum(int rentCarNum) {
        this.rentCarNum = rentCarNum;
    }

    public int getRentUserNum() {
        return rentUserNum;
    }

    public void setRentUserNum(int rentUserNum) {
        this.rentUserNum = rentUserNum;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getUnUseCarNum() {
        return unUseCarNum;
    }

    public void setUnUseCarNum(int unUseCarNum) {
        this.unUseCarNum = unUseCarNum;
    }
}
