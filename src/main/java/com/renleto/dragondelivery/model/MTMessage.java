/*
 * Holds one string flag and one integer type behind plain getters and setters; type reads 0 until
 * set.
 */
package com.renleto.dragondelivery.model;

/**
 * 绑定美团或者美团掉线返回信息
 */

public class MTMessage {
    private String flag;
    private int type;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
