/*
 * Request data for registering a car: pictures, name, chassis number, GPS number and motor phone
 * number, all as strings. carInfoPics holds a single string, not a list. Its format is set by the
 * caller, since no field is checked or formatted here.
 */
package com.selrorix.battery.bean.car.hm;

public class HM_InsertCar {
    private String carInfoPics;
    private String carName;
    private String chassisNo;
    private String gpsNo;
    private String motorPhoneNo;

    public String getCarInfoPics() {
        return carInfoPics;
    }

    public void setCarInfoPics(String carInfoPics) {
        this.carInfoPics = carInfoPics;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getChassisNo() {
        return chassisNo;
    }

    public void setChassisNo(String chassisNo) {
        this.chassisNo = chassisNo;
    }

    public String getGpsNo() {
        return gpsNo;
    }

    public void setGpsNo(String gpsNo) {
        this.gpsNo = gpsNo;
    }

    public String getMotorPhoneNo() {
        return motorPhoneNo;
    }

    public void setMotorPhoneNo(String motorPhoneNo) {
        this.motorPhoneNo = motorPhoneNo;
    }
}
