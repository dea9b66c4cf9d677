package com.selrorix.battery.bean.fault;

/**
 * The filter block of BN_FaultDataBody. No screen reads its fields.
 */
public class BN_FaultData {
}
