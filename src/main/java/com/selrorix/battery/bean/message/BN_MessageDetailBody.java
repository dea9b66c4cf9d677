/*
 * Wraps a single message bean under the field name sms, null until set.
 */
package com.selrorix.battery.bean.message;

public class BN_MessageDetailBody {

    private MessageBean sms;

    public MessageBean getSms() {
        return sms;
    }

    public void setSms(MessageBean sms) {
        this.sms = sms;
    }
}
