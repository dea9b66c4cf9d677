package com.selrorix.battery.bean.system;

/**
 * Server time of sys/time. No screen reads its fields yet.
 */
public class BN_Time {
}
