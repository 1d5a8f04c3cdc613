/*
 * Plain data holder for an estimate: an expected time as text plus a nested FeeBean of five money
 * amounts, with a getter and setter for each and no other logic.
 */
package com.renleto.dragondelivery.MVP.firmorder.bean;

/**
 * 预估费用实体类
 */
public class FirmOrderBean {

    /**
     * Kept as a String, so no parsing or format check of the time happens here.
     */
    private String expectTime;
    private FeeBean fee;

    public String getExpectTime() {
        return expectTime;
    }

    public FeeBean getFee() {
        return fee;
    }

    public void setExpectTime(String expectTime) {
        this.expectTime = expectTime;
    }

    public void setFee(FeeBean fee) {
        this.fee = fee;
    }

    /**
     * Unlike OrderBean.FeeBean it also carries originalTotalFee. Nothing here computes totalFee
     * from the other amounts; each value is only what was last set.
     */
    public static class FeeBean {

        /**
         * All five amounts are doubles, so a new FeeBean starts with every one at 0.0 until a
         * setter runs.
         */
        private double fee;
        private double nightFee;
        private double originalTotalFee;
        private double premium;
        private double totalFee;

        public double getFee() {
            return fee;
        }

        public double getNightFee() {
            return nightFee;
        }

        public double getOriginalTotalFee() {
            return originalTotalFee;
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

        public void setOriginalTotalFee(double originalTotalFee) {
            this.originalTotalFee = originalTotalFee;
        }

        public void setPremium(double premium) {
            this.premium = premium;
        }

        public void setTotalFee(double totalFee) {
            this.totalFee = totalFee;
        }
    }
}
