// Stand-in for the Baidu map SDK (not served by any registry): the map model of a MapView. It
// keeps the map status and the overlays (markers) it is given; nothing is rendered.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    private MapStatus mapStatus;
    private MyLocationConfiguration locationConfiguration;
    private final List<Overlay> overlays = new ArrayList<>();

    BaiduMap(MapStatus initial) {
        this.mapStatus = initial;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    /**
     * Without rendering there is no animation: the map ends at the new status at once.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        this.locationConfiguration = configuration;
    }

    public MyLocationConfiguration getLocationConfigeration() {
        return locationConfiguration;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    /**
     * The overlays on the map, in the order they were added.
     */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    public void clear() {
        overlays.clear();
    }
}
