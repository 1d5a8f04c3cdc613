/*
 * Stand-in for the AMap search SDK: one input suggestion.
 */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;

public class Tip {
    private final Place place;

    Tip(Place place) {
        this.place = place;
    }

    public String getName() { return place.name; }
    public LatLonPoint getPoint() { return place.point; }
    public String getAddress() { return place.address; }
    public String getDistrict() { return place.city + place.district; }
}
