package com.selrorix.battery.bean.user;

/**
 * The ctm block of BN_Person_CTM. No screen reads its fields.
 */
public class BN_PersonData {
}
