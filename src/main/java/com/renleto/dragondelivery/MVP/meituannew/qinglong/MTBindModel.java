/*
 * Holds one bind record as four strings with plain getters and setters. QLMeiTuanBindUtils reads
 * server data and the local cache into it with fastjson and writes it back as JSON, matching JSON
 * keys to these property names.
 */
package com.renleto.dragondelivery.MVP.meituannew.qinglong;

public class MTBindModel {
    private String acctId;
    private String wmPoiId;
    private String shopName;
    private String token;

    public String getAcctId() {
        return acctId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getToken() {
        return token;
    }

    public String getWmPoiId() {
        return wmPoiId;
    }
    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWmPoiId(String wmPoiId) {
        this.wmPoiId = wmPoiId;
    }
}
