/*
 * Record for one region entry: a numeric code, the code of its parent in fatherCode, names, a
 * level and a city flag, plus creation and update times kept as raw values. Nothing here links
 * entries; a caller builds any hierarchy by matching one entry's fatherCode to another's code, and
 * in the sample a top-level province carries fatherCode 0.
 */
package com.renleto.dragondelivery.model;

public class RegionInfo {
    /**
     * userName : 四川省
     * creatTime : 2014-04-18 17:22:30
     * updateTime : null
     * code : 510000
     * fatherCode : 0
     * isCity : 0
     * cityName : null
     * level : 2
     */

    private String userName;
    private String creatTime;
    /**
     * Object rather than String because the sample value is null; creatTime stays an unparsed
     * string.
     */
    private Object updateTime;
    private int code;
    private int fatherCode;
    private int isCity;
    private String cityName;
    private int level;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getFatherCode() {
        return fatherCode;
    }

    public void setFatherCode(int fatherCode) {
        this.fatherCode = fatherCode;
    }

    public int getIsCity() {
        return isCity;
    }

    public void setIsCity(int isCity) {
        this.isCity = isCity;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
