/*
 * Request data carrying only the GPS number to look up; it is null until set.
 */
package com.selrorix.battery.bean.car.hm;

public class HM_QueryGpsCar {
    private String gpsNo;

    public String getGpsNo() {
        return gpsNo;
    }

    public void setGpsNo(String gpsNo) {
        this.gpsNo = gpsNo;
    }
}
