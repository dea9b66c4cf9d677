/*
 * Wrapper holding one BN_Battery_OTA under the key data; it is null until set.
 */
package com.selrorix.battery.bean.battery;

public class BN_Battery_OTA_Body {
    private BN_Battery_OTA data;

    public BN_Battery_OTA getData() {
        return data;
    }

    public void setData(BN_Battery_OTA data) {
        this.data = data;
    }
}
