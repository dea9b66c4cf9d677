/*
 * Pairs a list of fault records with a BN_FaultData filter object; both fields are null until set
 * and have plain accessors.
 */
package com.selrorix.battery.bean.fault;

import java.util.List;

public class BN_FaultDataBody {

    /**
     * The setter stores the list reference and the getter returns that same reference, so changes
     * made through either side are visible to the other.
     */
    private List<BN_Fault> data;
    private BN_FaultData filter;

    public List<BN_Fault> getData() {
        return data;
    }

    public void setData(List<BN_Fault> data) {
        this.data = data;
    }

    public BN_FaultData getFilter() {
        return filter;
    }

    public void setFilter(BN_FaultData filter) {
        this.filter = filter;
    }
}
