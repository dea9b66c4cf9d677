// Stand-in for the Baidu map SDK (not served by any registry): an icon for a marker.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
