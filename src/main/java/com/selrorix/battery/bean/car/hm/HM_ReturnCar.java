/*
 * Request data for returning a car: the car id, a return record and a picture string. All fields
 * are plain strings, null until set and never validated here.
 */
package com.selrorix.battery.bean.car.hm;

public class HM_ReturnCar {
    private String backRecord;
    private String carInfoId;
    private String carInfoPics;

    public String getBackRecord() {
        return backRecord;
    }

    public void setBackRecord(String backRecord) {
        this.backRecord = backRecord;
    }

    public String getCarInfoId() {
        return carInfoId;
    }

    public void setCarInfoId(String carInfoId) {
        this.carInfoId = carInfoId;
    }

    public String getCarInfoPics() {
        return carInfoPics;
    }

    public void setCarInfoPics(String carInfoPics) {
        this.carInfoPics = carInfoPics;
    }
}
