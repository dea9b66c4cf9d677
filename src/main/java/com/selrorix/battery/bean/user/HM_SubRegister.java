/*
 * Request body of two text fields that are filled through setters and serialised as they are; a
 * field never set stays null.
 */
package com.selrorix.battery.bean.user;

/**
 * Body of subAdd (添加子账户).
 */
public class HM_SubRegister {
    private String realName;
    private String phoneNo;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
