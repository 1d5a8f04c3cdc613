/*
 * Stand-in for the AMap search SDK: a point of interest.
 */
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private String cityName;
    private String adName;
    private String provinceName;
    private String adCode;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this.poiId = poiId;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public void setCityName(String cityName) { this.cityName = cityName; }
    public void setAdName(String adName) { this.adName = adName; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public LatLonPoint getLatLonPoint() { return point; }
    public String getCityName() { return cityName; }
    public String getAdName() { return adName; }
    public String getProvinceName() { return provinceName; }
    public String getAdCode() { return adCode; }
}
