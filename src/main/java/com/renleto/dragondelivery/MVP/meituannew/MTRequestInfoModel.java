/*
 * Pairs a wmPoiId with one wmOrderViewId. getOrdersInfo builds one per requested order, all
 * sharing the same wmPoiId, and fastjson serializes the list through these getters.
 */
package com.renleto.dragondelivery.MVP.meituannew;

public class MTRequestInfoModel {

    private String wmPoiId;
    private String wmOrderViewId;

    public MTRequestInfoModel(String wmPoiId, String wmOrderViewId) {
        this.wmPoiId = wmPoiId;
        this.wmOrderViewId = wmOrderViewId;
    }

    public String getWmOrderViewId() {
        return wmOrderViewId;
    }

    public String getWmPoiId() {
        return wmPoiId;
    }

    public void setWmOrderViewId(String wmOrderViewId) {
        this.wmOrderViewId = wmOrderViewId;
    }

    public void setWmPoiId(String wmPoiId) {
        this.wmPoiId = wmPoiId;
    }
}
