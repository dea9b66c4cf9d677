package com.selrorix.battery.bean.car;

/**
 * 租车人. Reply of addUserRider; only the id is read, to become HM_CreateOrder.riderId.
 */
public class BN_UserRider {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
