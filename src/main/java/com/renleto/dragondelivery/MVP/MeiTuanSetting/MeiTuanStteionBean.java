/*
 * A serializable holder for five integer settings. Each is read and written through a plain getter
 * and setter with no checks, and every field is 0 until it is set.
 */
package com.renleto.dragondelivery.MVP.MeiTuanSetting;

import java.io.Serializable;

/**
 * Implementing Serializable lets a whole instance travel through an Intent extra or Bundle; all
 * five fields are primitive ints, so each is stored as is.
 */
public class MeiTuanStteionBean implements Serializable {
    private int autoCatchType;
    private int orderType;
    private int payType;
    private int couponType;
    private int carType;

    public int getAutoCatchType() {
        return autoCatchType;
    }

    public void setAutoCatchType(int autoCatchType) {
        this.autoCatchType = autoCatchType;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }
}
