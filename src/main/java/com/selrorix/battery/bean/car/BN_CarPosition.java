package com.selrorix.battery.bean.car;

/**
 * 车辆定位. Reply of gpsPosition; both coordinates are 0 when the reply has none.
 */
public class BN_CarPosition {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
