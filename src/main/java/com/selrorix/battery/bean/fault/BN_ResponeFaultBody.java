/*
 * Wraps a list of fault responses under the field name info. The list is null until setInfo is
 * called.
 */
package com.selrorix.battery.bean.fault;

import java.util.List;

public class BN_ResponeFaultBody {

    private List<BN_ResponeFault> info;

    public List<BN_ResponeFault> getInfo() {
        return info;
    }

    public void setInfo(List<BN_ResponeFault> info) {
        this.info = info;
    }
}
