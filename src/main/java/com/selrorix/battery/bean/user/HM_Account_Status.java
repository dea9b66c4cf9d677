package com.selrorix.battery.bean.user;

/**
 * Body of manageChildAccount: the sub-account id and its new isEnable value ("0" enable, "1" stop).
 */
public class HM_Account_Status {
    private String id;
    private String isEnable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }
}
