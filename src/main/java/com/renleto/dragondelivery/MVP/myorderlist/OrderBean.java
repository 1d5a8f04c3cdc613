/*
 * Holds one order as the server sends it: money, time, state and flag fields, plus two nested
 * address records. OrderListModel's getOrderData and getOrderMoreData fill it by passing the
 * response text to a plain new Gson(). That Gson matches JSON keys to these field names exactly,
 * creates objects through the implicit no-argument constructors, and writes fields by reflection
 * without calling any setter. The class and both nested types are Serializable, so an order can be
 * written out whole together with its addresses.
 */
package com.renleto.dragondelivery.MVP.myorderlist;

import java.io.Serializable;

/**
 * Java serialization needs every non-transient field to be serializable, which is why both address
 * types implement Serializable too. No serialVersionUID is declared, so the runtime computes one
 * from the class's members. Adding, removing or retyping a field changes that value, and a copy
 * written before the change then fails to read back with InvalidClassException.
 */
public class OrderBean implements Serializable {

    /**
     * Each time field keeps the raw string the server sends. Nothing here parses or checks its
     * format, so sorting or date arithmetic must parse it first.
     */
    private String collectTime;
    /**
     * Integer codes like this one stay 0 when the JSON lacks the key, so 0 cannot be told apart
     * from a missing value. A fractional number for any int field makes Gson's fromJson throw
     * rather than round.
     */
    private int commentState;
    private String creatTime;
    /**
     * Amounts and measures are doubles holding whatever number arrived. Nothing in this class
     * relates discount, fee, nightFee, premium and payMoney to one another, so any total is the
     * caller's to compute.
     */
    private double discount;
    private double distance;
    /**
     * Typed Object, so Gson picks the runtime type from the JSON itself: null stays null, a number
     * becomes a Double, a string a String, and a JSON object a Map that callers must cast.
     * Whatever it holds must itself be Serializable, or writing the order out throws
     * NotSerializableException. The same holds for ps and refundReason.
     */
    private Object driverDto;
    private String exceptTime;
    private double fee;
    /**
     * Filled from a JSON key named exactly getAddress, which is why its accessors read
     * getGetAddress and setGetAddress. It stays null when the key is absent, so check it before
     * reading its fields.
     */
    private GetAddressBean getAddress;
    private String id;
    private int isAppintment;
    /**
     * Stays false when the response lacks the key, as xz_Flag does, so false also covers an order
     * where the server sent no value.
     */
    private boolean mr_Flag;
    private double nightFee;
    private String no;
    private String orderCode;
    private double payMoney;
    private String payTime;
    private int payType;
    private double premium;
    private Object ps;
    private double refundMoney;
    private String refundOkTime;
    private Object refundReason;
    private int refundState;
    private String refundTime;
    /**
     * Same shape as getAddress but a separate type, so an address cannot be moved between the two
     * fields without copying each value across.
     */
    private SendAddressBean sendAddress;
    private int sendType;
    private String service;
    private int source;
    private int speedState;
    private int state;
    private double weight;
    private boolean xz_Flag;

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public int getCommentState() {
        return commentState;
    }

    public void setCommentState(int commentState) {
        this.commentState = commentState;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public Object getDriverDto() {
        return driverDto;
    }

    public void setDriverDto(Object driverDto) {
        this.driverDto = driverDto;
    }

    public String getExceptTime() {
        return exceptTime;
    }

    public void setExceptTime(String exceptTime) {
        this.exceptTime = exceptTime;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public GetAddressBean getGetAddress() {
        return getAddress;
    }

    public void setGetAddress(GetAddressBean getAddress) {
        this.getAddress = getAddress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsAppintment() {
        return isAppintment;
    }

    public void setIsAppintment(int isAppintment) {
        this.isAppintment = isAppintment;
    }

    public boolean isMr_Flag() {
        return mr_Flag;
    }

    public void setMr_Flag(boolean mr_Flag) {
        this.mr_Flag = mr_Flag;
    }

    public double getNightFee() {
        return nightFee;
    }

    public void setNightFee(double nightFee) {
        this.nightFee = nightFee;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public double getPremium() {
        return premium;
    }

    public void setPremium(double premium) {
        this.premium = premium;
    }

    public Object getPs() {
        return ps;
    }

    public void setPs(Object ps) {
        this.ps = ps;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getRefundOkTime() {
        return refundOkTime;
    }

    public void setRefundOkTime(String refundOkTime) {
        this.refundOkTime = refundOkTime;
    }

    public Object getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(Object refundReason) {
        this.refundReason = refundReason;
    }

    public int getRefundState() {
        return refundState;
    }

    public void setRefundState(int refundState) {
        this.refundState = refundState;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public SendAddressBean getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(SendAddressBean sendAddress) {
        this.sendAddress = sendAddress;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSpeedState() {
        return speedState;
    }

    public void setSpeedState(int speedState) {
        this.speedState = speedState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public boolean isXz_Flag() {
        return xz_Flag;
    }

    public void setXz_Flag(boolean xz_Flag) {
        this.xz_Flag = xz_Flag;
    }

    /**
     * Static nested, so an instance carries no hidden reference to an enclosing OrderBean. Gson
     * can create it directly, and it can be serialized on its own.
     */
    public static class GetAddressBean implements Serializable {

        private String address;
        private int cityCode;
        private String id;
        /**
         * lat and lng default to 0.0 when absent, which is also a real point, so a missing
         * location cannot be detected from these values alone.
         */
        private double lat;
        private double lng;
        private String number;
        private String realname;
        private int state;
        private String tel;
        private String title;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getCityCode() {
            return cityCode;
        }

        public void setCityCode(int cityCode) {
            this.cityCode = cityCode;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Field for field the same as GetAddressBean. A change to one address shape has to be repeated
     * here, or the two will read different keys.
     */
    public static class SendAddressBean implements Serializable {

        private String address;
        private int cityCode;
        private String id;
        private double lat;
        private double lng;
        private String number;
        private String realname;
        private int state;
        private String tel;
        private String title;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getCityCode() {
            return cityCode;
        }

        public void setCityCode(int cityCode) {
            this.cityCode = cityCode;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
