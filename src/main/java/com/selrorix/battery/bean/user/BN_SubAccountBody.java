/*
 * Wraps a list of BN_Person entries under the field name list; nothing here copies or checks the
 * list.
 */
package com.selrorix.battery.bean.user;

import java.util.List;

public class BN_SubAccountBody {

    private List<BN_Person> list;

    public List<BN_Person> getList() {
        return list;
    }

    public void setList(List<BN_Person> list) {
        this.list = list;
    }
}
