/*
 * Stand-in for the AMap search SDK's geocoder; the app only declares a field of this type.
 */
package com.amap.api.services.geocoder;

public class GeocodeSearch {
}
