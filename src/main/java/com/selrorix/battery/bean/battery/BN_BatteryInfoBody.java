/*
 * Wrapper holding one BN_BatteryInfo under the key info; it is null until set.
 */
package com.selrorix.battery.bean.battery;

public class BN_BatteryInfoBody {
    private BN_BatteryInfo info;

    public BN_BatteryInfo getInfo() {
        return info;
    }

    public void setInfo(BN_BatteryInfo info) {
        this.info = info;
    }
}
