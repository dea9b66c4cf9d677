package com.selrorix.battery.bean.car.hm;

/**
 * Body of addUserRider (完善用户信息). code is the SMS code sent to phoneNo; cardFront and cardContrary are
 * the uploaded ID-card photo URLs. Fields left unset go out as absent keys.
 */
public class HM_InsertUser {
    private String realName;
    private String idCardNo;
    private String phoneNo;
    private String code;
    private String cardFront;
    private String cardContrary;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCardFront(String cardFront) {
        this.cardFront = cardFront;
    }

    public void setCardContrary(String cardContrary) {
        this.cardContrary = cardContrary;
    }
}
