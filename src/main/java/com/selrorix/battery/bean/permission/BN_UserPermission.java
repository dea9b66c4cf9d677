/*
 * Wraps one BN_Permission object under the field name power, null until set.
 */
package com.selrorix.battery.bean.permission;

public class BN_UserPermission {
    
    private BN_Permission power;

    public BN_Permission getPower() {
        return power;
    }

    public void setPower(BN_Permission power) {
        this.power = power;
    }
}
