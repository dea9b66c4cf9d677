/*
 * Wraps a list of message beans under the field name sms; the list is null until set.
 */
package com.selrorix.battery.bean.message;

import java.util.List;

public class BN_MessageBody {
    private List<MessageBean> sms;

    public List<MessageBean> getSms() {
        return sms;
    }

    public void setSms(List<MessageBean> sms) {
        this.sms = sms;
    }
}
