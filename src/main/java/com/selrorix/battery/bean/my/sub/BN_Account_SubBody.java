/*
 * Wraps a list of BN_Account_Sub entries under the field name data; the list reference is stored
 * and returned as is.
 */
package com.selrorix.battery.bean.my.sub;

import java.util.List;

public class BN_Account_SubBody {

    private List<BN_Account_Sub> data;

    public List<BN_Account_Sub> getData() {
        return data;
    }

    public void setData(List<BN_Account_Sub> data) {
        this.data = data;
    }
}
