/*
 * Holds the coupon-list payload that CouponModel parses from JSON with Gson: the coupon entries
 * plus a total count. Gson fills the private fields by matching names, so the field names must
 * equal the response keys. CouponActivity shows num as the count label and gives the coupons list
 * to the adapter; a null list is treated as having no coupons.
 */
package com.renleto.dragondelivery.MVP.coupon;

import java.util.List;

public class CouponBean {
    private List<CouponsBean> coupons;
    private int num;

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public int getNum() {
        return num;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * One coupon entry; its num is separate from the outer num that CouponActivity shows as the
     * total count.
     */
    public static class CouponsBean {
        private String carLogo;
        private String carName;
        private String cityName;
        private String des;
        /**
         * If the key is missing from the JSON, Gson leaves discount at 0.0 and id at 0.
         */
        private double discount;
        private int id;
        private int num;

        public String getCarLogo() {
            return carLogo;
        }

        public String getCarName() {
            return carName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDes() {
            return des;
        }

        public double getDiscount() {
            return discount;
        }

        public int getId() {
            return id;
        }

        public int getNum() {
            return num;
        }

        public void setCarLogo(String carLogo) {
            this.carLogo = carLogo;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
