/*
 * Wraps a list of message type entries under the field name type, null until set.
 */
package com.selrorix.battery.bean.message;

import java.util.List;

public class BN_MessageTypeBody {

    private List<BN_MessageType> type;

    public List<BN_MessageType> getType() {
        return type;
    }

    public void setType(List<BN_MessageType> type) {
        this.type = type;
    }
}
