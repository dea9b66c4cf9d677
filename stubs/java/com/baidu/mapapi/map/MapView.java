// Stand-in for the Baidu map SDK (not served by any registry; the real map is drawn by native
// code): a plain FrameLayout that owns a BaiduMap keeping the map status and markers.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map;

    public MapView(Context context) {
        this(context, new BaiduMapOptions());
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new BaiduMap(new BaiduMapOptions().mapStatus);
    }

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        map = new BaiduMap((options != null ? options : new BaiduMapOptions()).mapStatus);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Releases the map: its overlays are removed.
     */
    public void onDestroy() {
        map.clear();
    }
}
