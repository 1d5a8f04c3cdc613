/*
 * Holds one order record as plain fields with getters and setters: vehicle type, fee breakdown,
 * coupon and discount data, distance, two time stamps, money, payment type and a speed state. The
 * nested CarTypeBean and FeeBean also implement Serializable, so the whole object graph can be
 * written by Java serialization, for example in an Intent or Bundle extra. No setter checks or
 * converts its input. Unset numbers stay 0 and unset references stay null, so callers must handle
 * a null carType, fee or discount.
 */
package com.renleto.dragondelivery.MVP.meituan;

import java.io.Serializable;

public class OneKeyOrderBean implements Serializable {

    /**
     * Stays null until setCarType is called; getCarType returns null in that case.
     */
    private CarTypeBean carType;
    private int couponsNum;
    private int couponsType;
    /**
     * A text value stored apart from discountFee; neither is computed from the other.
     */
    private String discount;
    private double discountFee;
    private int discountId;
    private double distance;
    /**
     * Both time values are stored as long, just as given; the class does no unit conversion or
     * comparison between them.
     */
    private long estimateGetTime;
    private long expectTime;
    /**
     * Stays null until set; the fee amounts live in this nested object, apart from the money field
     * below.
     */
    private FeeBean fee;
    private int id;
    /**
     * Kept as double, so amounts are subject to binary floating-point rounding in any arithmetic
     * done on them.
     */
    private double money;
    private int payType;
    private int speedState;

    public CarTypeBean getCarType() {
        return carType;
    }

    public void setCarType(CarTypeBean carType) {
        this.carType = carType;
    }

    public int getCouponsNum() {
        return couponsNum;
    }

    public void setCouponsNum(int couponsNum) {
        this.couponsNum = couponsNum;
    }

    public int getCouponsType() {
        return couponsType;
    }

    public void setCouponsType(int couponsType) {
        this.couponsType = couponsType;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public double getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(double discountFee) {
        this.discountFee = discountFee;
    }

    public int getDiscountId() {
        return discountId;
    }

    public void setDiscountId(int discountId) {
        this.discountId = discountId;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getEstimateGetTime() {
        return estimateGetTime;
    }

    public void setEstimateGetTime(long estimateGetTime) {
        this.estimateGetTime = estimateGetTime;
    }

    public long getExpectTime() {
        return expectTime;
    }

    public void setExpectTime(long expectTime) {
        this.expectTime = expectTime;
    }

    public FeeBean getFee() {
        return fee;
    }

    public void setFee(FeeBean fee) {
        this.fee = fee;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getSpeedState() {
        return speedState;
    }

    public void setSpeedState(int speedState) {
        this.speedState = speedState;
    }

    /**
     * Describes a vehicle type: an id, two name fields, a weight, a URL and three logo strings,
     * all stored as given.
     */
    public static class CarTypeBean implements Serializable {

        private String carLogo;
        private String carName;
        private int id;
        private String midLogo;
        private String mixLogo;
        private String name;
        private String url;
        /**
         * Integer weight with no range check; 0 when unset.
         */
        private int weight;

        public String getCarLogo() {
            return carLogo;
        }

        public void setCarLogo(String carLogo) {
            this.carLogo = carLogo;
        }

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMidLogo() {
            return midLogo;
        }

        public void setMidLogo(String midLogo) {
            this.midLogo = midLogo;
        }

        public String getMixLogo() {
            return mixLogo;
        }

        public void setMixLogo(String mixLogo) {
            this.mixLogo = mixLogo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }

    /**
     * Fee breakdown as five independent doubles; totalFee is not computed from the others, so it
     * matches their sum only if whoever sets the values makes it so.
     */
    public static class FeeBean implements Serializable {

        private double fee;
        private double nightFee;
        private double originalTotalFee;
        private double premium;
        private double totalFee;

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public double getNightFee() {
            return nightFee;
        }

        public void setNightFee(double nightFee) {
            this.nightFee = nightFee;
        }

        public double getOriginalTotalFee() {
            return originalTotalFee;
        }

        public void setOriginalTotalFee(double originalTotalFee) {
            this.originalTotalFee = originalTotalFee;
        }

        public double getPremium() {
            return premium;
        }

        public void setPremium(double premium) {
            this.premium = premium;
        }

        public double getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(double totalFee) {
            this.totalFee = totalFee;
        }
    }
}
