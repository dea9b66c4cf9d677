package com.selrorix.battery.bean.businessdata;

/**
 * One day of the business statistics (BN_BusinessData.dateComeList), listed by FG_DataIntro:
 * the day ("yyyy-MM-dd") and the income of that day.
 */
public class BN_DataByDay {
    private String date;
    private double amount;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
