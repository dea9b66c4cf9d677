/*
 * Carries a fault code, its description and an integer upgrade indicator, with plain accessors and
 * no logic.
 */
package com.selrorix.battery.bean.fault;

public class BN_ResponeFault {

    /**
     * An int rather than a boolean, with no limit on its values here; it reads 0 when never set.
     */
    private int can_upgrade;
    private String fault_desc;
    private String fault_code;

    public int getCan_upgrade() {
        return can_upgrade;
    }

    public void setCan_upgrade(int can_upgrade) {
        this.can_upgrade = can_upgrade;
    }

    public String getFault_desc() {
        return fault_desc;
    }

    public void setFault_desc(String fault_desc) {
        this.fault_desc = fault_desc;
    }

    public String getFault_code() {
        return fault_code;
    }

    public void setFault_code(String fault_code) {
        this.fault_code = fault_code;
    }
}
