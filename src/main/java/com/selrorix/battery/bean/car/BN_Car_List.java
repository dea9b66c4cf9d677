/*
 * Holds a list of BN_Car under the key list; it is null until set.
 */
package com.selrorix.battery.bean.car;

import java.util.List;

public class BN_Car_List {
    private List<BN_Car> list;

    public List<BN_Car> getList() {
        return list;
    }

    public void setList(List<BN_Car> list) {
        this.list = list;
    }
}
