package com.selrorix.battery.bean.permission;

/**
 * 用户权限 of powerInfo. Each field is the list of permission codes of one module, null when the user has
 * none of that module.
 */
public class BN_Permission {
    private String[] subaccount;
    private String[] check;
    private String[] logistics;

    public String[] getSubaccount() {
        return subaccount;
    }

    public void setSubaccount(String[] subaccount) {
        this.subaccount = subaccount;
    }

    public String[] getCheck() {
        return check;
    }

    public void setCheck(String[] check) {
        this.check = check;
    }

    public String[] getLogistics() {
        return logistics;
    }

    public void setLogistics(String[] logistics) {
        this.logistics = logistics;
    }
}
