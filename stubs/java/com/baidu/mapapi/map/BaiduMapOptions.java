// Stand-in for the Baidu map SDK (not served by any registry): the status a new MapView starts with.
package com.baidu.mapapi.map;

public final class BaiduMapOptions {

    MapStatus mapStatus = new MapStatus.Builder().build();

    public BaiduMapOptions mapStatus(MapStatus status) {
        if (status != null) {
            this.mapStatus = status;
        }
        return this;
    }
}
