/*
 * Request data pairing a control type with the GPS number it targets. Both strings stay null until
 * set.
 */
package com.selrorix.battery.bean.car.hm;

public class HM_ControlCar {
    private String controlType;
    private String gpsNo;

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public String getGpsNo() {
        return gpsNo;
    }

    public void setGpsNo(String gpsNo) {
        this.gpsNo = gpsNo;
    }
}
