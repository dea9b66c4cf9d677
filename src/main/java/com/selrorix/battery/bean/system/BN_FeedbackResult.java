package com.selrorix.battery.bean.system;

/**
 * A row of BN_FeedbackResultBody. No screen reads its fields.
 */
public class BN_FeedbackResult {
}
