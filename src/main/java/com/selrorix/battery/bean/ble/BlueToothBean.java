package com.selrorix.battery.bean.ble;

/**
 * A remembered Bluetooth device, one row of the local table of BlueToothListManager.
 */
public class BlueToothBean {
    private String blueToothName;
    private String blueToothAddress;

    public String getBlueToothName() {
        return blueToothName;
    }

    public void setBlueToothName(String blueToothName) {
        this.blueToothName = blueToothName;
    }

    public String getBlueToothAddress() {
        return blueToothAddress;
    }

    public void setBlueToothAddress(String blueToothAddress) {
        this.blueToothAddress = blueToothAddress;
    }
}
