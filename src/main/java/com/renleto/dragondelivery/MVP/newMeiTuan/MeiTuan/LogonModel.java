/*
 * Maps the JSON reply of MeiTuanApi.logon, the form POST to the epassport logon path, into
 * Gson-filled objects. The outer object carries a numeric code, a message and a data block; the
 * sample reply has code 200 with a null msg. The nested DataBean holds the session values, and its
 * accessToken, acctId, wmPoiId, cityId, regionId and regionVersion match the String parameters of
 * OrdersApi.orders, so one logon reply covers that request except the sync times and user agent.
 */
package com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan;

import java.util.List;

/**
 * @Package: com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan
 * @ClassName: LogonModel
 * @Description: 美团登录成功后返回实体
 */
public class LogonModel {

    /**
     * code : 200
     * msg : null
     * data : {"accessToken":"<access-token>","ignoreSetRouterProxy":true,"cityId":"<city-id>","isOfflineSelfOpen":0,"pushToken":null,"selfOpenWmPoiList":null,"acctId":"<acct-id>","regionVersion":"<region-version>","newCategory":true,"existBrandPoi":"0","regionId":"<region-id>","poiLists":[],"wmPoiId":"<wm-poi-id>","wmPoICateEnum":"CHINESE_FAST_FOOD","isChain":false,"originPoiChainCount":0,"brandId":0}
     */

    private int code;
    /**
     * msg is null in the sample success reply, so a null message alone does not mean failure; code
     * reads 0 when the key is absent, which differs from the sample's 200.
     */
    private String msg;
    /**
     * Stays null if the reply has no data object, so getData() must be checked before reading any
     * session value from it.
     */
    private DataBean data;


    public int getCode() {
        return code;
    }



    public String getMsg() {
        return msg;
    }



    public DataBean getData() {
        return data;
    }



    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Session and shop details from a successful logon. Identifiers are kept as Strings even where
     * they look numeric, so their text stays exactly as sent; only isOfflineSelfOpen,
     * originPoiChainCount and brandId are ints.
     */
    public static class DataBean {
        /**
         * accessToken : <access-token>
         * ignoreSetRouterProxy : true
         * cityId : <city-id>
         * isOfflineSelfOpen : 0
         * pushToken : null
         * selfOpenWmPoiList : null
         * acctId : <acct-id>
         * regionVersion : <region-version>
         * newCategory : true
         * existBrandPoi : 0
         * regionId : <region-id>
         * poiLists : []
         * wmPoiId : <wm-poi-id>
         * wmPoICateEnum : CHINESE_FAST_FOOD
         * isChain : false
         * originPoiChainCount : 0
         * brandId : 0
         */

        private String accessToken;
        private boolean ignoreSetRouterProxy;
        private String cityId;
        private int isOfflineSelfOpen;
        /**
         * pushToken and selfOpenWmPoiList appear only as null in the sample and are typed String,
         * so they read null whenever the key is null or missing.
         */
        private String pushToken;
        private String selfOpenWmPoiList;
        private String acctId;
        private String regionVersion;
        private boolean newCategory;
        /**
         * existBrandPoi arrives as the quoted string "0" in the sample, not as a number, so it is
         * held as text rather than as an int or boolean.
         */
        private String existBrandPoi;
        private String regionId;
        private String wmPoiId;
        private String wmPoICateEnum;
        /**
         * Gson binds by field name, so this field must stay named isChain to match the JSON key;
         * the getter's doubled prefix, isIsChain, follows from that name.
         */
        private boolean isChain;
        private int originPoiChainCount;
        private int brandId;
        /**
         * The element type is unknown, so Gson fills the list with generic values such as maps for
         * JSON objects; the sample list is empty.
         */
        private List<?> poiLists;


        public String getAccessToken() {
            return accessToken;
        }



        public boolean isIgnoreSetRouterProxy() {
            return ignoreSetRouterProxy;
        }



        public String getCityId() {
            return cityId;
        }



        public int getIsOfflineSelfOpen() {
            return isOfflineSelfOpen;
        }



        public String getPushToken() {
            return pushToken;
        }



        public String getSelfOpenWmPoiList() {
            return selfOpenWmPoiList;
        }



        public String getAcctId() {
            return acctId;
        }



        public String getRegionVersion() {
            return regionVersion;
        }



        public boolean isNewCategory() {
            return newCategory;
        }



        public String getExistBrandPoi() {
            return existBrandPoi;
        }



        public String getRegionId() {
            return regionId;
        }



        public String getWmPoiId() {
            return wmPoiId;
        }



        public String getWmPoICateEnum() {
            return wmPoICateEnum;
        }



        public boolean isIsChain() {
            return isChain;
        }



        public int getOriginPoiChainCount() {
            return originPoiChainCount;
        }



        public int getBrandId() {
            return brandId;
        }



        public List<?> getPoiLists() {
            return poiLists;
        }



        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setIgnoreSetRouterProxy(boolean ignoreSetRouterProxy) {
            this.ignoreSetRouterProxy = ignoreSetRouterProxy;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setIsOfflineSelfOpen(int isOfflineSelfOpen) {
            this.isOfflineSelfOpen = isOfflineSelfOpen;
        }

        public void setPushToken(String pushToken) {
            this.pushToken = pushToken;
        }

        public void setSelfOpenWmPoiList(String selfOpenWmPoiList) {
            this.selfOpenWmPoiList = selfOpenWmPoiList;
        }

        public void setAcctId(String acctId) {
            this.acctId = acctId;
        }

        public void setRegionVersion(String regionVersion) {
            this.regionVersion = regionVersion;
        }

        public void setNewCategory(boolean newCategory) {
            this.newCategory = newCategory;
        }

        public void setExistBrandPoi(String existBrandPoi) {
            this.existBrandPoi = existBrandPoi;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public void setWmPoiId(String wmPoiId) {
            this.wmPoiId = wmPoiId;
        }

        public void setWmPoICateEnum(String wmPoICateEnum) {
            this.wmPoICateEnum = wmPoICateEnum;
        }

        public void setIsChain(boolean isChain) {
            this.isChain = isChain;
        }

        public void setOriginPoiChainCount(int originPoiChainCount) {
            this.originPoiChainCount = originPoiChainCount;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public void setPoiLists(List<?> poiLists) {
            this.poiLists = poiLists;
        }
    }
}
