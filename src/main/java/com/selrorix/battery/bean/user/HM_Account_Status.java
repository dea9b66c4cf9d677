package com.selrorix.battery.bean.user;

/**
 * Body of manageChildAccount: the sub-account id and its new isEnable value ("0" enable, "1" stop).
 */
public class HM_Account_Status {
    private String id;
    private String isEnable;

    public void setId(String id) {
        this.id = id;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }
}
