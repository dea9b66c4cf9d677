/*
 * Holds one check item: a text, a float reading and an error flag, each read and written through
 * its own accessor.
 */
package com.selrorix.battery.bean.check;

public class InfoBean {

    private float infoVlaue;
    private String info;
    /**
     * False unless a constructor argument or setIseerror sets it.
     */
    private boolean iseerror;

    public InfoBean() {
    }

    /**
     * Leaves infoVlaue at its default 0.0f, so a caller that has a reading must also call
     * setInfoVlaue.
     */
    public InfoBean(String info, boolean iseerror) {
        this.info = info;
        this.iseerror = iseerror;
    }

    public float getInfoVlaue() {
        return infoVlaue;
    }

    public void setInfoVlaue(float infoVlaue) {
        this.infoVlaue = infoVlaue;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    public boolean isIseerror() {
        return iseerror;
    }

    public void setIseerror(boolean iseerror) {
        this.iseerror = iseerror;
    }
}
