/*
 * Holds the detail of one order, as returned by the order-detail request, with driverDto and two
 * address objects nested inside. OrderTabFragment reads state to choose a detail screen and passes
 * the whole object to it as a Serializable Intent extra, which is why every nested type also
 * implements Serializable. All members are plain fields with getters and setters and no checks.
 * Numbers that are never set stay 0, and references stay null.
 */
package com.renleto.dragondelivery.MVP.myorderlist.orderDetials;

import java.io.Serializable;

/**
 * 订单回执的 订单详情的数据结构
 */

public class OrderDetailBean implements Serializable {

    /**
     * Times such as this one, creatTime, exceptTime, payTime and refundTime are kept as strings;
     * no parsing or format check happens here.
     */
    private String collectTime;
    private int commentState;
    private String creatTime;
    /**
     * Values such as discount, fee and payMoney are doubles, so sums can carry binary rounding;
     * for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double discount;
    private double distance;
    /**
     * Null when never set, so callers must check the result of getDriverDto before reading its
     * fields.
     */
    private DriverDtoBean driverDto;
    private String exceptTime;
    private double fee;
    private GetAddressBean getAddress;
    /**
     * Numeric id, unlike the String id in the two address types.
     */
    private int id;
    private double nightFee;
    private String no;
    private double payMoney;
    private String payTime;
    private int payType;
    private double premium;
    /**
     * Typed Object, as are refundOkTime and refundReason, so any value is stored as given and a
     * reader must check its type before casting.
     */
    private Object ps;
    private double refundMoney;
    private Object refundOkTime;
    private Object refundReason;
    private int refundState;
    private String refundTime;
    private SendAddressBean sendAddress;
    private int sendType;
    private String service;
    private int speedState;
    /**
     * OrderTabFragment opens OrderDetailsDiTuActivity for 3 or 4 and OrderDetialsActivity
     * otherwise. A bean whose state was never set reads 0 and takes the second path.
     */
    private int state;
    private double subtractMoney;
    private double weight;

    public String getCollectTime() {
        return collectTime;
    }

    public int getCommentState() {
        return commentState;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public double getDiscount() {
        return discount;
    }

    public double getDistance() {
        return distance;
    }

    public DriverDtoBean getDriverDto() {
        return driverDto;
    }

    public String getExceptTime() {
        return exceptTime;
    }

    public double getFee() {
        return fee;
    }

    /**
     * The getter's name repeats "get" because the field itself is named getAddress.
     */
    public GetAddressBean getGetAddress() {
        return getAddress;
    }

    public int getId() {
        return id;
    }

    public double getNightFee() {
        return nightFee;
    }

    public String getNo() {
        return no;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getPayType() {
        return payType;
    }

    public double getPremium() {
        return premium;
    }

    public Object getPs() {
        return ps;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public Object getRefundOkTime() {
        return refundOkTime;
    }

    public Object getRefundReason() {
        return refundReason;
    }

    public int getRefundState() {
        return refundState;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public SendAddressBean getSendAddress() {
        return sendAddress;
    }

    public int getSendType() {
        return sendType;
    }

    public String getService() {
        return service;
    }

    public int getSpeedState() {
        return speedState;
    }

    public int getState() {
        return state;
    }

    public double getSubtractMoney() {
        return subtractMoney;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Setters store the value exactly as given, with no null or range check, so a null or negative
     * value is kept.
     */
    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public void setCommentState(int commentState) {
        this.commentState = commentState;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDriverDto(DriverDtoBean driverDto) {
        this.driverDto = driverDto;
    }

    public void setExceptTime(String exceptTime) {
        this.exceptTime = exceptTime;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setGetAddress(GetAddressBean getAddress) {
        this.getAddress = getAddress;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNightFee(double nightFee) {
        this.nightFee = nightFee;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPremium(double premium) {
        this.premium = premium;
    }

    public void setPs(Object ps) {
        this.ps = ps;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public void setRefundOkTime(Object refundOkTime) {
        this.refundOkTime = refundOkTime;
    }

    public void setRefundReason(Object refundReason) {
        this.refundReason = refundReason;
    }

    public void setRefundState(int refundState) {
        this.refundState = refundState;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public void setSendAddress(SendAddressBean sendAddress) {
        this.sendAddress = sendAddress;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setSpeedState(int speedState) {
        this.speedState = speedState;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubtractMoney(double subtractMoney) {
        this.subtractMoney = subtractMoney;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * Must stay Serializable because it is held in a field of the outer bean. If a nested type
     * lacked it, serializing a bean with that field set would throw NotSerializableException.
     */
    public static class DriverDtoBean implements Serializable {

        /**
         * lat and lng read 0.0 when never set, and 0.0 is also a valid coordinate, so a missing
         * position cannot be told apart from zero.
         */
        private double lat;
        private double lng;
        private String logo;
        private String name;
        private double rate;
        private String tel;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public double getRate() {
            return rate;
        }

        public String getTel() {
            return tel;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    /**
     * Has the same fields as SendAddressBean but is a separate type, so one cannot be assigned to
     * the other; converting needs each field copied in turn.
     */
    public static class GetAddressBean implements Serializable  {

        private String address;
        private int cityCode;
        /**
         * A String here, while OrderDetailBean.id is an int, so ids from the two levels cannot be
         * compared directly.
         */
        private String id;
        private double lat;
        private double lng;
        private String number;
        private String realname;
        /**
         * Separate from OrderDetailBean.state; the screen choice in OrderTabFragment reads only
         * the outer value.
         */
        private int state;
        private String tel;
        private String title;

        public String getAddress() {
            return address;
        }

        public int getCityCode() {
            return cityCode;
        }

        public String getId() {
            return id;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getNumber() {
            return number;
        }

        public String getRealname() {
            return realname;
        }

        public int getState() {
            return state;
        }

        public String getTel() {
            return tel;
        }

        public String getTitle() {
            return title;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCityCode(int cityCode) {
            this.cityCode = cityCode;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Mirrors GetAddressBean field for field; a change to the fields of one type is not carried
     * over to the other.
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

        public int getCityCode() {
            return cityCode;
        }

        public String getId() {
            return id;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getNumber() {
            return number;
        }

        public String getRealname() {
            return realname;
        }

        public int getState() {
            return state;
        }

        public String getTel() {
            return tel;
        }

        public String getTitle() {
            return title;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCityCode(int cityCode) {
            this.cityCode = cityCode;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
