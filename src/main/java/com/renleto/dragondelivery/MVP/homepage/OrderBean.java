/*
 * Holds the result of placing an order: its id, the fee breakdown and a coupon count.
 * HomePagerModel.placeOrder parses the data part of the reply into this type.
 */
package com.renleto.dragondelivery.MVP.homepage;

import java.io.Serializable;

/**
 * 确认下单
 */
public class OrderBean  implements Serializable {

    private int id;
    private FeeBean fee;
    private int couponsNum;

    public int getId() {
        return id;
    }

    public FeeBean getFee() {
        return fee;
    }

    public int getCouponsNum() {
        return couponsNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFee(FeeBean fee) {
        this.fee = fee;
    }

    public void setCouponsNum(int couponsNum) {
        this.couponsNum = couponsNum;
    }

    /**
     * Must also implement Serializable because OrderBean holds it in a field; otherwise
     * serializing an OrderBean with a fee set would throw NotSerializableException. It lacks the
     * originalTotalFee that FirmOrderBean.FeeBean has.
     */
    public static class FeeBean implements Serializable{

        private double fee;
        private double nightFee;
        private double premium;
        private double totalFee;

        public double getFee() {
            return fee;
        }

        public double getNightFee() {
            return nightFee;
        }

        public double getPremium() {
            return premium;
        }

        public double getTotalFee() {
            return totalFee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public void setNightFee(double nightFee) {
            this.nightFee = nightFee;
        }


        public void setPremium(double premium) {
            this.premium = premium;
        }

        public void setTotalFee(double totalFee) {
            this.totalFee = totalFee;
        }
    }
}
