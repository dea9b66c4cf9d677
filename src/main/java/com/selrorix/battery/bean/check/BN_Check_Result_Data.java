/*
 * Holds a pair of InfoBean results, top and bottom, through plain getters and setters; both stay
 * null until set.
 */
package com.selrorix.battery.bean.check;

public class BN_Check_Result_Data {


    private InfoBean top;
    private InfoBean bottom;

    public InfoBean getTop() {
        return top;
    }

    public void setTop(InfoBean top) {
        this.top = top;
    }

    public InfoBean getBottom() {
        return bottom;
    }

    public void setBottom(InfoBean bottom) {
        this.bottom = bottom;
    }
}
