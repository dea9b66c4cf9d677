package com.selrorix.battery.bean.car;

import java.io.Serializable;

/**
 * 车辆信息. Read from carDetail, queryCarInfobyGpsNo and recordCarInfo, and as the rows of BN_Car_List.
 * Serializable because the screens pass it in a Bundle under "car". Status fields are strings:
 * carStatus "0" = 未租赁, lockStatus "0" = 未锁车 / "1" = 锁车, gpsStatus "0" = offline.
 * latitude and longitude are kept as text as received; parse them before use.
 */
public class BN_Car implements Serializable {
    private String id;
    private String carInfoId;
    private String gpsNo;
    private String chassisNo;
    private String carName;
    private String motorPhoneNo;
    private String carStatus;
    private String lockStatus;
    private String gpsStatus;
    /**
     * The renter's name and phone, empty while the car is not rented.
     */
    private String realName;
    private String phoneNo;
    /**
     * yyyy-MM-dd HH:mm:ss text.
     */
    private String contractEndTime;
    /**
     * Comma-separated relative image paths; a trailing comma may occur.
     */
    private String carInfoPics;
    private String cardFront;
    private String cardContrary;
    private String latitude;
    private String longitude;
    /**
     * Monthly rent; 0 when the reply has none.
     */
    private double monthRent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarInfoId() {
        return carInfoId;
    }

    public void setCarInfoId(String carInfoId) {
        this.carInfoId = carInfoId;
    }

    public String getGpsNo() {
        return gpsNo;
    }

    public void setGpsNo(String gpsNo) {
        this.gpsNo = gpsNo;
    }

    public String getChassisNo() {
        return chassisNo;
    }

    public void setChassisNo(String chassisNo) {
        this.chassisNo = chassisNo;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getMotorPhoneNo() {
        return motorPhoneNo;
    }

    public void setMotorPhoneNo(String motorPhoneNo) {
        this.motorPhoneNo = motorPhoneNo;
    }

    public String getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(String carStatus) {
        this.carStatus = carStatus;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getGpsStatus() {
        return gpsStatus;
    }

    public void setGpsStatus(String gpsStatus) {
        this.gpsStatus = gpsStatus;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getContractEndTime() {
        return contractEndTime;
    }

    public void setContractEndTime(String contractEndTime) {
        this.contractEndTime = contractEndTime;
    }

    public String getCarInfoPics() {
        return carInfoPics;
    }

    public void setCarInfoPics(String carInfoPics) {
        this.carInfoPics = carInfoPics;
    }

    public String getCardFront() {
        return cardFront;
    }

    public void setCardFront(String cardFront) {
        this.cardFront = cardFront;
    }

    public String getCardContrary() {
        return cardContrary;
    }

    public void setCardContrary(String cardContrary) {
        this.cardContrary = cardContrary;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public double getMonthRent() {
        return monthRent;
    }

    public void setMonthRent(double monthRent) {
        this.monthRent = monthRent;
    }
}
