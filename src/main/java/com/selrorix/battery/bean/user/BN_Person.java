/*
 * Plain data holder for one user record: fifteen fields with getter and setter pairs and no logic.
 * Because the whole object is sent as a request body and passed between screens, adding or
 * renaming a field changes both the JSON that goes out and the serialised form in the Bundle.
 * Flags such as isEnable and isMain stay text, so callers compare them as strings.
 */
package com.selrorix.battery.bean.user;

import java.io.Serializable;

/**
 * 用户信息. Read from login and personInfo, and as the rows of BN_SubAccountBody; sent whole as the body of
 * subUpdate. Serializable because it is passed in a Bundle under "person".
 * id is a number because it is stored with put("S_USER_PASSPORTID", id) and read back with getLong.
 * isEnable "0" = enabled, anything else = stopped. isMain "0", "1" or "2" shows the sub-account rows.
 */
public class BN_Person implements Serializable {
    /**
     * A primitive, so a reply that lacks id leaves 0 here, and that 0 is what gets stored.
     */
    private long id;
    /**
     * Lives in the same object as the profile fields, so sending this object whole as a body also
     * carries whatever token it holds.
     */
    private String accessToken;
    private String realName;
    private String phoneNo;
    private String sex;
    private String idCardNo;
    /**
     * cardFront and cardContrary only hold photo references as text; this class neither loads nor
     * checks them.
     */
    private String cardFront;
    private String cardContrary;
    private String companyName;
    private String companyAddress;
    private String businessLicenseNo;
    private String businessPic;
    private String remark;
    /**
     * Text, not boolean: under the "0" means enabled rule, a null or missing value falls into the
     * stopped branch, just like "1".
     */
    private String isEnable;
    /**
     * Also text; only the three known values match a row style, and a null value matches none of
     * them.
     */
    private String isMain;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getBusinessLicenseNo() {
        return businessLicenseNo;
    }

    public void setBusinessLicenseNo(String businessLicenseNo) {
        this.businessLicenseNo = businessLicenseNo;
    }

    public String getBusinessPic() {
        return businessPic;
    }

    public void setBusinessPic(String businessPic) {
        this.businessPic = businessPic;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public String getIsMain() {
        return isMain;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }
}
