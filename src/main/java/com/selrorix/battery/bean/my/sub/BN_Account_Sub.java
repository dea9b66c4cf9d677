package com.selrorix.battery.bean.my.sub;

/**
 * A row of BN_Account_SubBody. The sub-account list screen reads BN_SubAccountBody instead, so no screen
 * reads its fields.
 */
public class BN_Account_Sub {
}
