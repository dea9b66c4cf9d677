// Stand-in for the Baidu map SDK (not served by any registry): something placed on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {

    private final int zIndex;

    Overlay(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getZIndex() {
        return zIndex;
    }
}
