/*
 * Stand-in for the AMap 3D map: a marker added to the map, holding its options.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {
    private final AMap map;
    private final MarkerOptions options;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public void showInfoWindow() {
        if (options.isInfoWindowEnable()) {
            map.showInfoWindow(this);
        }
    }
}
