/*
 * Wraps one BN_PersonData object under the field name ctm, null until set.
 */
package com.selrorix.battery.bean.user;

public class BN_Person_CTM {
    private BN_PersonData ctm;

    public BN_PersonData getCtm() {
        return ctm;
    }

    public void setCtm(BN_PersonData ctm) {
        this.ctm = ctm;
    }
}
