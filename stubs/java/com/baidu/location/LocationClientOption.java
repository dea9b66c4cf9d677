// Stand-in for the Baidu location SDK (not served by any registry): the settings of a location
// request.
package com.baidu.location;

public class LocationClientOption {

    private boolean openGps;
    private String coorType = "gcj02";
    private int scanSpan;
    private String addrType = "noaddr";

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * Milliseconds between fixes; 0 asks for a single fix.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /**
     * "all" asks for the address with each fix.
     */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
