/*
 * Holds a price estimate for two service levels: a top-level distance, a total for normal and for
 * urgent delivery, and a detail bean for each. HomePagerModel.getData parses the data part of the
 * reply into it, and the view receives it through getPrice. No method computes anything; every
 * value is whatever the reply or a setter provided.
 */
package com.renleto.dragondelivery.MVP.homepage;

/**
 * 价格测算
 */
public class PriceBean {

    /**
     * Each detail bean has its own distance as well, and nothing here keeps the values equal.
     */
    private double distance;
    /**
     * normalFee and normalFeeDetail.totalFee are separate fields that the class does not tie
     * together; the same holds for the urgent pair.
     */
    private double normalFee;
    /**
     * When Gson parses a reply that lacks this key, the field stays null, so read it with a null
     * check. Missing number fields stay 0.0.
     */
    private NormalFeeDetailBean normalFeeDetail;
    private double urgentFee;
    private UrgentFeeDetailBean urgentFeeDetail;

    public double getDistance() {
        return distance;
    }

    public double getNormalFee() {
        return normalFee;
    }

    public NormalFeeDetailBean getNormalFeeDetail() {
        return normalFeeDetail;
    }

    public double getUrgentFee() {
        return urgentFee;
    }

    public UrgentFeeDetailBean getUrgentFeeDetail() {
        return urgentFeeDetail;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setNormalFee(double normalFee) {
        this.normalFee = normalFee;
    }

    public void setNormalFeeDetail(NormalFeeDetailBean normalFeeDetail) {
        this.normalFeeDetail = normalFeeDetail;
    }

    public void setUrgentFee(double urgentFee) {
        this.urgentFee = urgentFee;
    }

    public void setUrgentFeeDetail(UrgentFeeDetailBean urgentFeeDetail) {
        this.urgentFeeDetail = urgentFeeDetail;
    }

    /**
     * The normal and urgent details share the same five fields but are distinct classes, so one
     * cannot stand in for the other. A field added to one must be added to the other to keep them
     * aligned.
     */
    public static class NormalFeeDetailBean {

        private double distance;
        private double overDistanceFee;
        /**
         * staticDistance and staticFee are stored next to overDistanceFee, with no formula here
         * linking them to totalFee.
         */
        private double staticDistance;
        private double staticFee;
        private double totalFee;

        public double getDistance() {
            return distance;
        }

        public double getOverDistanceFee() {
            return overDistanceFee;
        }

        public double getStaticDistance() {
            return staticDistance;
        }

        public double getStaticFee() {
            return staticFee;
        }

        public double getTotalFee() {
            return totalFee;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setOverDistanceFee(double overDistanceFee) {
            this.overDistanceFee = overDistanceFee;
        }

        public void setStaticDistance(double staticDistance) {
            this.staticDistance = staticDistance;
        }

        public void setStaticFee(double staticFee) {
            this.staticFee = staticFee;
        }

        public void setTotalFee(double totalFee) {
            this.totalFee = totalFee;
        }
    }

    /**
     * Mirrors NormalFeeDetailBean field for field, for the urgent option.
     */
    public static class UrgentFeeDetailBean {

        private double distance;
        private double overDistanceFee;
        private double staticDistance;
        private double staticFee;
        private double totalFee;

        public double getDistance() {
            return distance;
        }

        public double getOverDistanceFee() {
            return overDistanceFee;
        }

        public double getStaticDistance() {
            return staticDistance;
        }

        public double getStaticFee() {
            return staticFee;
        }

        public double getTotalFee() {
            return totalFee;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setOverDistanceFee(double overDistanceFee) {
            this.overDistanceFee = overDistanceFee;
        }

        public void setStaticDistance(double staticDistance) {
            this.staticDistance = staticDistance;
        }

        public void setStaticFee(double staticFee) {
            this.staticFee = staticFee;
        }

        public void setTotalFee(double totalFee) {
            this.totalFee = totalFee;
        }
    }
}
