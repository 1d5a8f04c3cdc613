/*
 * Holds the seven values from the server's prepay reply with getters only and no setters, so Gson
 * must fill them by field name.
 */
package com.renleto.dragondelivery.MVP.recharge.payMoney;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat prepay parameters for a PayReq. The server's key "package" is a Java keyword, so it is
 * read into pack.
 */
public class PayWXBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Read as a String field, so no number conversion is done here.
     */
    private String timestamp;
    @SerializedName("package")
    private String pack;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the value of the package key under the field's short name.
     */
    public String getPack() {
        return pack;
    }

    public String getSign() {
        return sign;
    }
}
