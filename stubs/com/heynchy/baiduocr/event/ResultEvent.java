/*
 * Stand-in for the Baidu OCR wrapper: a recognition result, as text and as the OCR service's JSON.
 */
package com.heynchy.baiduocr.event;

public class ResultEvent {
    private final String resultWorld;
    private final String locationJson;

    public ResultEvent(String resultWorld, String locationJson) {
        this.resultWorld = resultWorld;
        this.locationJson = locationJson;
    }

    public String getResultWorld() { return resultWorld; }
    public String getLocationJson() { return locationJson; }
}
