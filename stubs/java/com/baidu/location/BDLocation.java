// Stand-in for the Baidu location SDK (not served by any registry): one location fix.
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;
    private String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The address of the fix, or null when none was resolved.
     */
    public String getAddrStr() {
        return addrStr;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude + ", addr: " + addrStr;
    }
}
