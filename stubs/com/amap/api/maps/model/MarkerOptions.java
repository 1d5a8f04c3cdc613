/*
 * Stand-in for the AMap 3D map: how a marker looks and where it sits.
 */
package com.amap.api.maps.model;

public final class MarkerOptions {
    private BitmapDescriptor icon;
    private LatLng position;
    private boolean perspective;
    private boolean autoOverturnInfoWindow;
    private boolean infoWindowEnable = true;
    private boolean draggable;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions perspective(boolean perspective) {
        this.perspective = perspective;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions autoOverturnInfoWindow(boolean autoOverturnInfoWindow) {
        this.autoOverturnInfoWindow = autoOverturnInfoWindow;
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean infoWindowEnable) {
        this.infoWindowEnable = infoWindowEnable;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }
}
