package com.selrorix.battery.bean.car.hm;

/**
 * Body of businessData (the business statistics of BN_BusinessData): the month FG_DataIntro asks for,
 * year such as 2024 and month 1 to 12.
 */
public class HM_BusinessData {
    private int year;
    private int month;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
