package com.selrorix.battery.bean.battery;

/**
 * Firmware (OTA) information held by BN_Battery_OTA_Body. No screen reads its fields yet.
 */
public class BN_Battery_OTA {
}
