/*
 * Stand-in for the AMap 3D map: how the user's location is shown.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0;
    private int myLocationType = LOCATION_TYPE_SHOW;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }
}
