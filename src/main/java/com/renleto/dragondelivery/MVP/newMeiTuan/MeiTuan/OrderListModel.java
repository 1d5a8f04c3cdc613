/*
 * Holds a nested tree of mutable beans: OrderListModel carries a message string and a DataBean,
 * whose list of NewsBean entries each hold dozens of scalar values plus nested logistics, charge,
 * insurance, abnormal-info and line-item beans. Every member is a private field with a plain
 * getter and setter that store and return values as given, with no checks and no links between
 * fields. Object fields and lists start null, numbers 0 and booleans false, and stay that way
 * until a setter runs. The only logic is DetailsBean.toMap, which turns one line item into a fresh
 * key-value map.
 */
package com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Root of the tree. A freshly built instance has both fields null, so a chain like
 * getData().getNews().get(0) throws NullPointerException unless every level was set first.
 */
public class OrderListModel {

    /**
     * Sole link to the payload; it starts null and is replaced wholesale by setData, which stores
     * the reference it receives.
     */
    private DataBean data;
    /**
     * Free-form text kept beside the payload; nothing here reads it or ties it to whether data is
     * present.
     */
    private String msg;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Stores the caller's DataBean itself, so later changes the caller makes to that object show
     * through getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Wrapper whose only content is the entry list; it has no count or paging field, so the list
     * size is the only count this bean can report.
     */
    public static class DataBean {
        /**
         * Null until setNews runs. getNews returns this same list object, so adding to or removing
         * from the returned list changes this bean.
         */
        private List<NewsBean> news;

        public List<NewsBean> getNews() {
            return news;
        }

        /**
         * Keeps the given list by reference; passing null puts the bean back to its initial state.
         */
        public void setNews(List<NewsBean> news) {
            this.news = news;
        }

        /**
         * One entry of the news list. Its scalars are mostly int, with two long ids, many Strings,
         * one double and one boolean; its nested types are static classes, so they can be created
         * without an enclosing NewsBean.
         */
        public static class NewsBean {

            /**
             * Int code stored as given; nothing in this class maps it to a meaning or compares it
             * with wm_order_pay_type below.
             */
            private int actual_pay_type;
            /**
             * First of two coordinate pairs in this bean; latitude and longitude further down are
             * separate fields, both ints, and nothing here converts one pair into the other.
             */
            private int addressLatitude;
            private int addressLongitude;
            /**
             * Held as an int, like rejectBtn and cancelButtonShow, not a boolean; the setters
             * accept any int, so which values mean shown is left to the reader of the bean.
             */
            private int agreeBtn;
            private String appealReason;
            /**
             * Int time-like value; the refund times refundFinishTime and rejectRefundTime below
             * are Strings instead, so the two kinds cannot be compared without parsing.
             */
            private int appealRefundTime;
            private int applyRefundTime;
            private String apply_reason;
            private int apply_refund_type;
            private String bindedPhone;
            /**
             * A single int total for the whole entry; DetailsBean also keeps per-item box_num and
             * box_price, and nothing here sums those into this field.
             */
            private int boxpriceTotal;
            /**
             * Another int flag; canBeCancelled and cancelButtonShow are set independently and
             * nothing keeps them consistent with each other.
             */
            private int canBeCancelled;
            private int cancelButtonShow;
            private String cancel_reason;
            private int cansunStatus;
            private int confirmOrderTime;
            private int confirmTime;
            /**
             * Raw int value with a String companion delivery_btime_fmt on the next line; the two
             * are set separately, so changing one leaves the other stale.
             */
            private int delivery_btime;
            private String delivery_btime_fmt;
            private String dispatch_code;
            private int environmentalFriendlyOrder;
            private int estimateArrivalTime;
            /**
             * Nested bean; null until setFoodDoneInfo runs, so callers must check before reading
             * its fields.
             */
            private FoodDoneInfoBean foodDoneInfo;
            /**
             * Same three-field shape as onTimeInsurance, but a distinct type, so one cannot be
             * assigned to the other.
             */
            private FoodSafeInsuranceBean foodSafeInsurance;
            /**
             * A long, as is wm_order_id_view; LogisticsBean.id and DetailsBean.id are only int, so
             * copying this value into either would need a narrowing cast and could lose high bits.
             */
            private long id;
            /**
             * LogisticsBean has its own ifSelfLogistics and isCanChangeSelfLogistics fields;
             * updating one copy does not touch the other.
             */
            private int ifSelfLogistics;
            private int inArea;
            private String invoice_title;
            /**
             * Flags from here through isUsePrivacyPhone are ints; 0 is their default before any
             * setter call.
             */
            private int isAllowPartRefund;
            private int isAppealApply;
            private int isCanChangeSelfLogistics;
            private int isLargeAmountOrder;
            private int isPartRefundApply;
            private int isUsePrivacyPhone;
            private int is_pre_order;
            /**
             * Second coordinate pair, with longitude further down; ints, so any fractional part
             * must already be scaled away by whoever sets them.
             */
            private int latitude;
            /**
             * Nested bean holding many times, fees and three person beans; null until set.
             */
            private LogisticsBean logistics;
            /**
             * Nested bean; null until set, and independent of logistics_status and logistics_code
             * on this entry.
             */
            private LogisticsAbnormalInfoBean logisticsAbnormalInfo;
            private int logisticsService;
            /**
             * String code kept apart from the int logistics_status below and from
             * LogisticsBean.code; nothing copies between them.
             */
            private String logistics_code;
            private int logistics_status;
            private int longitude;
            /**
             * Plain int; nothing here relates it to the size of the details list.
             */
            private int num;
            /**
             * Same shape as foodSafeInsurance but a separate class.
             */
            private OnTimeInsuranceBean onTimeInsurance;
            private String online_paid_info;
            private String orderDescription;
            /**
             * LogisticsBean also has an int orderDistance; the two are separate fields with no
             * syncing.
             */
            private int orderDistance;
            /**
             * Int code with a String partner order_source_desc; each pair of raw and description
             * fields in this class is set on its own.
             */
            private int order_source;
            private String order_source_desc;
            /**
             * Int time value whose display text is kept separately in order_time_fmt.
             */
            private int order_time;
            private String order_time_fmt;
            private String overtime_paid_info;
            /**
             * Int amount stored as given; nothing adds it into any total field here.
             */
            private int packageBagMoney;
            private int payExpireTime;
            /**
             * Int status with a separate String pay_status_desc; a caller changing the status must
             * also update the description if both are shown.
             */
            private int pay_status;
            private String pay_status_desc;
            /**
             * Raw int time with a separate formatted String pay_utime_fmt.
             */
            private int pay_utime;
            private String pay_utime_fmt;
            /**
             * Several phone-related Strings follow; each is stored independently and none is
             * derived from another here.
             */
            private String phoneShow;
            private int pickType;
            private String poi_name;
            private int poi_push_day;
            private String pre_order_delivery_info;
            private int pre_order_remind;
            private String pre_order_tip;
            /**
             * The only boolean field in NewsBean, which is why its getter uses the is prefix while
             * the many int flags use get.
             */
            private boolean printRelayBarCode;
            private String privacyPhone;
            /**
             * Int status next to the String privacyPhone; the setter does not check that the two
             * agree.
             */
            private int privacyPhoneStatus;
            private String recipientPhoneShow;
            private String recipient_address;
            private String recipient_name;
            private String recipient_phone;
            /**
             * String, unlike the int applyRefundTime and appealRefundTime above, so time
             * comparisons across them need parsing.
             */
            private String refundFinishTime;
            private String refundProcessEndTips;
            private int refundType;
            private int rejectBtn;
            private String rejectRefundTime;
            private String reject_reason;
            private String remark;
            private String riderPayment;
            /**
             * Int here, while zbShippingFee on this bean and shippingFee in WmChargeBusinessBean
             * are Strings and LogisticsBean.shippingFee is another int; the four are independent.
             */
            private int shipping_fee;
            private int slaTag;
            /**
             * Int status with String status_desc on the next line; only the caller keeps them
             * matched.
             */
            private int status;
            private String status_desc;
            /**
             * A double, while total_before is an int; comparing them promotes the int, so
             * total_before 30 against total_after 29.5 compares 30.0 with 29.5.
             */
            private double total_after;
            /**
             * Int, so it cannot hold a fractional amount the way total_after can.
             */
            private int total_before;
            private int userOrderCount;
            private int utime;
            /**
             * Nested bean whose money values are all Strings; null until set.
             */
            private WmChargeBusinessBean wmChargeBusiness;
            /**
             * Long id kept apart from id and from WmChargeBusinessBean.wmOrderViewId; nothing
             * checks that they match.
             */
            private long wm_order_id_view;
            private int wm_order_pay_type;
            /**
             * Int, unlike the long ids above; nothing here links it to poi_name.
             */
            private int wm_poi_id;
            /**
             * Plain int; any sequencing rule is up to whoever sets it.
             */
            private int wm_poi_order_dayseq;
            /**
             * String amount, unlike the int shipping_fee; arithmetic needs parsing first.
             */
            private String zbShippingFee;
            private String zbShippingTips;
            /**
             * Line items of this entry; each element can be turned into a map with
             * DetailsBean.toMap, and the list itself is null until set.
             */
            private List<DetailsBean> details;

            public int getActual_pay_type() {
                return actual_pay_type;
            }

            public void setActual_pay_type(int actual_pay_type) {
                this.actual_pay_type = actual_pay_type;
            }

            public int getAddressLatitude() {
                return addressLatitude;
            }

            public void setAddressLatitude(int addressLatitude) {
                this.addressLatitude = addressLatitude;
            }

            public int getAddressLongitude() {
                return addressLongitude;
            }

            public void setAddressLongitude(int addressLongitude) {
                this.addressLongitude = addressLongitude;
            }

            public int getAgreeBtn() {
                return agreeBtn;
            }

            public void setAgreeBtn(int agreeBtn) {
                this.agreeBtn = agreeBtn;
            }

            public String getAppealReason() {
                return appealReason;
            }

            public void setAppealReason(String appealReason) {
                this.appealReason = appealReason;
            }

            public int getAppealRefundTime() {
                return appealRefundTime;
            }

            public void setAppealRefundTime(int appealRefundTime) {
                this.appealRefundTime = appealRefundTime;
            }

            public int getApplyRefundTime() {
                return applyRefundTime;
            }

            public void setApplyRefundTime(int applyRefundTime) {
                this.applyRefundTime = applyRefundTime;
            }

            public String getApply_reason() {
                return apply_reason;
            }

            public void setApply_reason(String apply_reason) {
                this.apply_reason = apply_reason;
            }

            public int getApply_refund_type() {
                return apply_refund_type;
            }

            public void setApply_refund_type(int apply_refund_type) {
                this.apply_refund_type = apply_refund_type;
            }

            public String getBindedPhone() {
                return bindedPhone;
            }

            public void setBindedPhone(String bindedPhone) {
                this.bindedPhone = bindedPhone;
            }

            public int getBoxpriceTotal() {
                return boxpriceTotal;
            }

            public void setBoxpriceTotal(int boxpriceTotal) {
                this.boxpriceTotal = boxpriceTotal;
            }

            public int getCanBeCancelled() {
                return canBeCancelled;
            }

            public void setCanBeCancelled(int canBeCancelled) {
                this.canBeCancelled = canBeCancelled;
            }

            public int getCancelButtonShow() {
                return cancelButtonShow;
            }

            public void setCancelButtonShow(int cancelButtonShow) {
                this.cancelButtonShow = cancelButtonShow;
            }

            public String getCancel_reason() {
                return cancel_reason;
            }

            public void setCancel_reason(String cancel_reason) {
                this.cancel_reason = cancel_reason;
            }

            public int getCansunStatus() {
                return cansunStatus;
            }

            public void setCansunStatus(int cansunStatus) {
                this.cansunStatus = cansunStatus;
            }

            public int getConfirmOrderTime() {
                return confirmOrderTime;
            }

            public void setConfirmOrderTime(int confirmOrderTime) {
                this.confirmOrderTime = confirmOrderTime;
            }

            public int getConfirmTime() {
                return confirmTime;
            }

            public void setConfirmTime(int confirmTime) {
                this.confirmTime = confirmTime;
            }

            public int getDelivery_btime() {
                return delivery_btime;
            }

            public void setDelivery_btime(int delivery_btime) {
                this.delivery_btime = delivery_btime;
            }

            public String getDelivery_btime_fmt() {
                return delivery_btime_fmt;
            }

            public void setDelivery_btime_fmt(String delivery_btime_fmt) {
                this.delivery_btime_fmt = delivery_btime_fmt;
            }

            public String getDispatch_code() {
                return dispatch_code;
            }

            public void setDispatch_code(String dispatch_code) {
                this.dispatch_code = dispatch_code;
            }

            public int getEnvironmentalFriendlyOrder() {
                return environmentalFriendlyOrder;
            }

            public void setEnvironmentalFriendlyOrder(int environmentalFriendlyOrder) {
                this.environmentalFriendlyOrder = environmentalFriendlyOrder;
            }

            public int getEstimateArrivalTime() {
                return estimateArrivalTime;
            }

            public void setEstimateArrivalTime(int estimateArrivalTime) {
                this.estimateArrivalTime = estimateArrivalTime;
            }

            /**
             * Returns the stored reference or null; nothing is created lazily.
             */
            public FoodDoneInfoBean getFoodDoneInfo() {
                return foodDoneInfo;
            }

            public void setFoodDoneInfo(FoodDoneInfoBean foodDoneInfo) {
                this.foodDoneInfo = foodDoneInfo;
            }

            public FoodSafeInsuranceBean getFoodSafeInsurance() {
                return foodSafeInsurance;
            }

            public void setFoodSafeInsurance(FoodSafeInsuranceBean foodSafeInsurance) {
                this.foodSafeInsurance = foodSafeInsurance;
            }

            /**
             * Returns the long id as stored; 0 means setId was never called or was called with 0.
             */
            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public int getIfSelfLogistics() {
                return ifSelfLogistics;
            }

            public void setIfSelfLogistics(int ifSelfLogistics) {
                this.ifSelfLogistics = ifSelfLogistics;
            }

            public int getInArea() {
                return inArea;
            }

            public void setInArea(int inArea) {
                this.inArea = inArea;
            }

            public String getInvoice_title() {
                return invoice_title;
            }

            public void setInvoice_title(String invoice_title) {
                this.invoice_title = invoice_title;
            }

            public int getIsAllowPartRefund() {
                return isAllowPartRefund;
            }

            public void setIsAllowPartRefund(int isAllowPartRefund) {
                this.isAllowPartRefund = isAllowPartRefund;
            }

            public int getIsAppealApply() {
                return isAppealApply;
            }

            public void setIsAppealApply(int isAppealApply) {
                this.isAppealApply = isAppealApply;
            }

            public int getIsCanChangeSelfLogistics() {
                return isCanChangeSelfLogistics;
            }

            public void setIsCanChangeSelfLogistics(int isCanChangeSelfLogistics) {
                this.isCanChangeSelfLogistics = isCanChangeSelfLogistics;
            }

            public int getIsLargeAmountOrder() {
                return isLargeAmountOrder;
            }

            public void setIsLargeAmountOrder(int isLargeAmountOrder) {
                this.isLargeAmountOrder = isLargeAmountOrder;
            }

            public int getIsPartRefundApply() {
                return isPartRefundApply;
            }

            public void setIsPartRefundApply(int isPartRefundApply) {
                this.isPartRefundApply = isPartRefundApply;
            }

            public int getIsUsePrivacyPhone() {
                return isUsePrivacyPhone;
            }

            public void setIsUsePrivacyPhone(int isUsePrivacyPhone) {
                this.isUsePrivacyPhone = isUsePrivacyPhone;
            }

            public int getIs_pre_order() {
                return is_pre_order;
            }

            public void setIs_pre_order(int is_pre_order) {
                this.is_pre_order = is_pre_order;
            }

            public int getLatitude() {
                return latitude;
            }

            public void setLatitude(int latitude) {
                this.latitude = latitude;
            }

            /**
             * May return null; the nested person beans inside can themselves be null too.
             */
            public LogisticsBean getLogistics() {
                return logistics;
            }

            public void setLogistics(LogisticsBean logistics) {
                this.logistics = logistics;
            }

            public LogisticsAbnormalInfoBean getLogisticsAbnormalInfo() {
                return logisticsAbnormalInfo;
            }

            public void setLogisticsAbnormalInfo(LogisticsAbnormalInfoBean logisticsAbnormalInfo) {
                this.logisticsAbnormalInfo = logisticsAbnormalInfo;
            }

            public int getLogisticsService() {
                return logisticsService;
            }

            public void setLogisticsService(int logisticsService) {
                this.logisticsService = logisticsService;
            }

            public String getLogistics_code() {
                return logistics_code;
            }

            public void setLogistics_code(String logistics_code) {
                this.logistics_code = logistics_code;
            }

            public int getLogistics_status() {
                return logistics_status;
            }

            public void setLogistics_status(int logistics_status) {
                this.logistics_status = logistics_status;
            }

            public int getLongitude() {
                return longitude;
            }

            public void setLongitude(int longitude) {
                this.longitude = longitude;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public OnTimeInsuranceBean getOnTimeInsurance() {
                return onTimeInsurance;
            }

            public void setOnTimeInsurance(OnTimeInsuranceBean onTimeInsurance) {
                this.onTimeInsurance = onTimeInsurance;
            }

            public String getOnline_paid_info() {
                return online_paid_info;
            }

            public void setOnline_paid_info(String online_paid_info) {
                this.online_paid_info = online_paid_info;
            }

            public String getOrderDescription() {
                return orderDescription;
            }

            public void setOrderDescription(String orderDescription) {
                this.orderDescription = orderDescription;
            }

            public int getOrderDistance() {
                return orderDistance;
            }

            public void setOrderDistance(int orderDistance) {
                this.orderDistance = orderDistance;
            }

            public int getOrder_source() {
                return order_source;
            }

            public void setOrder_source(int order_source) {
                this.order_source = order_source;
            }

            public String getOrder_source_desc() {
                return order_source_desc;
            }

            public void setOrder_source_desc(String order_source_desc) {
                this.order_source_desc = order_source_desc;
            }

            public int getOrder_time() {
                return order_time;
            }

            public void setOrder_time(int order_time) {
                this.order_time = order_time;
            }

            public String getOrder_time_fmt() {
                return order_time_fmt;
            }

            public void setOrder_time_fmt(String order_time_fmt) {
                this.order_time_fmt = order_time_fmt;
            }

            public String getOvertime_paid_info() {
                return overtime_paid_info;
            }

            public void setOvertime_paid_info(String overtime_paid_info) {
                this.overtime_paid_info = overtime_paid_info;
            }

            public int getPackageBagMoney() {
                return packageBagMoney;
            }

            public void setPackageBagMoney(int packageBagMoney) {
                this.packageBagMoney = packageBagMoney;
            }

            public int getPayExpireTime() {
                return payExpireTime;
            }

            public void setPayExpireTime(int payExpireTime) {
                this.payExpireTime = payExpireTime;
            }

            public int getPay_status() {
                return pay_status;
            }

            public void setPay_status(int pay_status) {
                this.pay_status = pay_status;
            }

            public String getPay_status_desc() {
                return pay_status_desc;
            }

            public void setPay_status_desc(String pay_status_desc) {
                this.pay_status_desc = pay_status_desc;
            }

            public int getPay_utime() {
                return pay_utime;
            }

            public void setPay_utime(int pay_utime) {
                this.pay_utime = pay_utime;
            }

            public String getPay_utime_fmt() {
                return pay_utime_fmt;
            }

            public void setPay_utime_fmt(String pay_utime_fmt) {
                this.pay_utime_fmt = pay_utime_fmt;
            }

            public String getPhoneShow() {
                return phoneShow;
            }

            public void setPhoneShow(String phoneShow) {
                this.phoneShow = phoneShow;
            }

            public int getPickType() {
                return pickType;
            }

            public void setPickType(int pickType) {
                this.pickType = pickType;
            }

            public String getPoi_name() {
                return poi_name;
            }

            public void setPoi_name(String poi_name) {
                this.poi_name = poi_name;
            }

            public int getPoi_push_day() {
                return poi_push_day;
            }

            public void setPoi_push_day(int poi_push_day) {
                this.poi_push_day = poi_push_day;
            }

            public String getPre_order_delivery_info() {
                return pre_order_delivery_info;
            }

            public void setPre_order_delivery_info(String pre_order_delivery_info) {
                this.pre_order_delivery_info = pre_order_delivery_info;
            }

            public int getPre_order_remind() {
                return pre_order_remind;
            }

            public void setPre_order_remind(int pre_order_remind) {
                this.pre_order_remind = pre_order_remind;
            }

            public String getPre_order_tip() {
                return pre_order_tip;
            }

            public void setPre_order_tip(String pre_order_tip) {
                this.pre_order_tip = pre_order_tip;
            }

            /**
             * Boolean getter named with is, the usual bean style for a boolean field.
             */
            public boolean isPrintRelayBarCode() {
                return printRelayBarCode;
            }

            public void setPrintRelayBarCode(boolean printRelayBarCode) {
                this.printRelayBarCode = printRelayBarCode;
            }

            public String getPrivacyPhone() {
                return privacyPhone;
            }

            public void setPrivacyPhone(String privacyPhone) {
                this.privacyPhone = privacyPhone;
            }

            public int getPrivacyPhoneStatus() {
                return privacyPhoneStatus;
            }

            public void setPrivacyPhoneStatus(int privacyPhoneStatus) {
                this.privacyPhoneStatus = privacyPhoneStatus;
            }

            public String getRecipientPhoneShow() {
                return recipientPhoneShow;
            }

            public void setRecipientPhoneShow(String recipientPhoneShow) {
                this.recipientPhoneShow = recipientPhoneShow;
            }

            public String getRecipient_address() {
                return recipient_address;
            }

            public void setRecipient_address(String recipient_address) {
                this.recipient_address = recipient_address;
            }

            public String getRecipient_name() {
                return recipient_name;
            }

            public void setRecipient_name(String recipient_name) {
                this.recipient_name = recipient_name;
            }

            public String getRecipient_phone() {
                return recipient_phone;
            }

            public void setRecipient_phone(String recipient_phone) {
                this.recipient_phone = recipient_phone;
            }

            public String getRefundFinishTime() {
                return refundFinishTime;
            }

            public void setRefundFinishTime(String refundFinishTime) {
                this.refundFinishTime = refundFinishTime;
            }

            public String getRefundProcessEndTips() {
                return refundProcessEndTips;
            }

            public void setRefundProcessEndTips(String refundProcessEndTips) {
                this.refundProcessEndTips = refundProcessEndTips;
            }

            public int getRefundType() {
                return refundType;
            }

            public void setRefundType(int refundType) {
                this.refundType = refundType;
            }

            public int getRejectBtn() {
                return rejectBtn;
            }

            public void setRejectBtn(int rejectBtn) {
                this.rejectBtn = rejectBtn;
            }

            public String getRejectRefundTime() {
                return rejectRefundTime;
            }

            public void setRejectRefundTime(String rejectRefundTime) {
                this.rejectRefundTime = rejectRefundTime;
            }

            public String getReject_reason() {
                return reject_reason;
            }

            public void setReject_reason(String reject_reason) {
                this.reject_reason = reject_reason;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getRiderPayment() {
                return riderPayment;
            }

            public void setRiderPayment(String riderPayment) {
                this.riderPayment = riderPayment;
            }

            public int getShipping_fee() {
                return shipping_fee;
            }

            public void setShipping_fee(int shipping_fee) {
                this.shipping_fee = shipping_fee;
            }

            public int getSlaTag() {
                return slaTag;
            }

            public void setSlaTag(int slaTag) {
                this.slaTag = slaTag;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatus_desc() {
                return status_desc;
            }

            public void setStatus_desc(String status_desc) {
                this.status_desc = status_desc;
            }

            /**
             * Returns the double as stored, so values such as 0.1 sums carry binary floating-point
             * rounding.
             */
            public double getTotal_after() {
                return total_after;
            }

            public void setTotal_after(double total_after) {
                this.total_after = total_after;
            }

            public int getTotal_before() {
                return total_before;
            }

            public void setTotal_before(int total_before) {
                this.total_before = total_before;
            }

            public int getUserOrderCount() {
                return userOrderCount;
            }

            public void setUserOrderCount(int userOrderCount) {
                this.userOrderCount = userOrderCount;
            }

            public int getUtime() {
                return utime;
            }

            public void setUtime(int utime) {
                this.utime = utime;
            }

            public WmChargeBusinessBean getWmChargeBusiness() {
                return wmChargeBusiness;
            }

            public void setWmChargeBusiness(WmChargeBusinessBean wmChargeBusiness) {
                this.wmChargeBusiness = wmChargeBusiness;
            }

            public long getWm_order_id_view() {
                return wm_order_id_view;
            }

            public void setWm_order_id_view(long wm_order_id_view) {
                this.wm_order_id_view = wm_order_id_view;
            }

            public int getWm_order_pay_type() {
                return wm_order_pay_type;
            }

            public void setWm_order_pay_type(int wm_order_pay_type) {
                this.wm_order_pay_type = wm_order_pay_type;
            }

            public int getWm_poi_id() {
                return wm_poi_id;
            }

            public void setWm_poi_id(int wm_poi_id) {
                this.wm_poi_id = wm_poi_id;
            }

            public int getWm_poi_order_dayseq() {
                return wm_poi_order_dayseq;
            }

            public void setWm_poi_order_dayseq(int wm_poi_order_dayseq) {
                this.wm_poi_order_dayseq = wm_poi_order_dayseq;
            }

            public String getZbShippingFee() {
                return zbShippingFee;
            }

            public void setZbShippingFee(String zbShippingFee) {
                this.zbShippingFee = zbShippingFee;
            }

            public String getZbShippingTips() {
                return zbShippingTips;
            }

            public void setZbShippingTips(String zbShippingTips) {
                this.zbShippingTips = zbShippingTips;
            }

            /**
             * Returns the stored list itself or null; callers iterating it should check for null
             * first.
             */
            public List<DetailsBean> getDetails() {
                return details;
            }

            /**
             * Stores the list by reference, so later edits to the caller's list are seen here.
             */
            public void setDetails(List<DetailsBean> details) {
                this.details = details;
            }

            /**
             * Food-ready data: one String status and four ints, where isfoodDone and
             * isShowFoodDoneBlock are int flags rather than booleans.
             */
            public static class FoodDoneInfoBean {

                /**
                 * String, while the related isfoodDone is an int; nothing keeps the two
                 * consistent.
                 */
                private String foodDoneStatus;
                private int foodDoneTime;
                /**
                 * Int time-like value; no method compares it with foodDoneTime.
                 */
                private int foodSendOutTimeDeadline;
                private int isShowFoodDoneBlock;
                private int isfoodDone;

                public String getFoodDoneStatus() {
                    return foodDoneStatus;
                }

                public void setFoodDoneStatus(String foodDoneStatus) {
                    this.foodDoneStatus = foodDoneStatus;
                }

                public int getFoodDoneTime() {
                    return foodDoneTime;
                }

                public void setFoodDoneTime(int foodDoneTime) {
                    this.foodDoneTime = foodDoneTime;
                }

                public int getFoodSendOutTimeDeadline() {
                    return foodSendOutTimeDeadline;
                }

                public void setFoodSendOutTimeDeadline(int foodSendOutTimeDeadline) {
                    this.foodSendOutTimeDeadline = foodSendOutTimeDeadline;
                }

                public int getIsShowFoodDoneBlock() {
                    return isShowFoodDoneBlock;
                }

                public void setIsShowFoodDoneBlock(int isShowFoodDoneBlock) {
                    this.isShowFoodDoneBlock = isShowFoodDoneBlock;
                }

                public int getIsfoodDone() {
                    return isfoodDone;
                }

                public void setIsfoodDone(int isfoodDone) {
                    this.isfoodDone = isfoodDone;
                }
            }

            /**
             * Three fields, desc, effect and status, each with a plain getter and setter;
             * OnTimeInsuranceBean has the same shape but is a separate class.
             */
            public static class FoodSafeInsuranceBean {

                private String desc;
                /**
                 * Int stored as given; nothing here reads it together with status.
                 */
                private int effect;
                private int status;

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public int getEffect() {
                    return effect;
                }

                public void setEffect(int effect) {
                    this.effect = effect;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }

            /**
             * Delivery record with many int time and fee fields, String descriptions, and three
             * nested person beans; no method computes anything from them.
             */
            public static class LogisticsBean {

                /**
                 * Int amount beside the String activityName; in WmChargeBusinessBean the field of
                 * the same name is a String.
                 */
                private int activityAmount;
                private String activityName;
                /**
                 * From here the int time fields are independent; the setters do not enforce any
                 * order among them, such as assignment before completion.
                 */
                private int arrivePoiTime;
                private int assignTime;
                private int cancelTime;
                /**
                 * String code, separate from logisticsSubCode and from NewsBean.logistics_code.
                 */
                private String code;
                private int collectTime;
                private int completedTime;
                private int confirmTime;
                /**
                 * Int amount; no method subtracts it from payAmount or any fee.
                 */
                private int couponAmount;
                /**
                 * Minutes and seconds are stored in two independent fields; setting delayPushMin
                 * to 2 leaves delayPushSecond unchanged rather than making it 120.
                 */
                private int delayPushMin;
                private int delayPushSecond;
                private int departureTime;
                /**
                 * Three nested person beans follow, each null until set; DispatchAssistantBean and
                 * DispatchMasterBean share their fields but are separate types.
                 */
                private DispatchAssistantBean dispatchAssistant;
                private DispatchMasterBean dispatchMaster;
                /**
                 * A long, while the id field of this bean is only an int.
                 */
                private long dispatchOrderId;
                private DispatcherBean dispatcher;
                /**
                 * Fee fields extraFee, shippingFee, shippingFeeBase and tipFee are all ints; no
                 * total is derived from them here.
                 */
                private int extraFee;
                private int fetchTime;
                private String icon;
                /**
                 * Int, narrower than NewsBean's long id.
                 */
                private int id;
                /**
                 * Duplicate of NewsBean.ifSelfLogistics; the two are never synced.
                 */
                private int ifSelfLogistics;
                private int isCanChangeSelfLogistics;
                private String logisticsSubCode;
                private String name;
                private int orderDistance;
                /**
                 * Int amount paired with a String payType; callers must interpret the type
                 * themselves.
                 */
                private int payAmount;
                private String payType;
                private int reachTime;
                private int selfDeliveryTime;
                private int sendTime;
                /**
                 * Int, whereas WmChargeBusinessBean.shippingFee is a String; moving a value
                 * between them needs conversion.
                 */
                private int shippingFee;
                private int shippingFeeBase;
                private String shippingTips;
                /**
                 * Int status with String statusDesc; like NewsBean's pairs, they are set
                 * independently.
                 */
                private int status;
                private String statusDesc;
                private int takeTime;
                /**
                 * Int value; nothing here treats it as a boolean or a duration.
                 */
                private int timeOut;
                private int tipFee;
                /**
                 * Int type here, but DiscountsBean.type is a String, so the same name carries
                 * different types across beans.
                 */
                private int type;
                /**
                 * Int flag, not a boolean, stored as given.
                 */
                private int valid;
                private int zbType;

                public int getActivityAmount() {
                    return activityAmount;
                }

                public void setActivityAmount(int activityAmount) {
                    this.activityAmount = activityAmount;
                }

                public String getActivityName() {
                    return activityName;
                }

                public void setActivityName(String activityName) {
                    this.activityName = activityName;
                }

                public int getArrivePoiTime() {
                    return arrivePoiTime;
                }

                public void setArrivePoiTime(int arrivePoiTime) {
                    this.arrivePoiTime = arrivePoiTime;
                }

                public int getAssignTime() {
                    return assignTime;
                }

                public void setAssignTime(int assignTime) {
                    this.assignTime = assignTime;
                }

                public int getCancelTime() {
                    return cancelTime;
                }

                public void setCancelTime(int cancelTime) {
                    this.cancelTime = cancelTime;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public int getCollectTime() {
                    return collectTime;
                }

                public void setCollectTime(int collectTime) {
                    this.collectTime = collectTime;
                }

                public int getCompletedTime() {
                    return completedTime;
                }

                public void setCompletedTime(int completedTime) {
                    this.completedTime = completedTime;
                }

                public int getConfirmTime() {
                    return confirmTime;
                }

                public void setConfirmTime(int confirmTime) {
                    this.confirmTime = confirmTime;
                }

                public int getCouponAmount() {
                    return couponAmount;
                }

                public void setCouponAmount(int couponAmount) {
                    this.couponAmount = couponAmount;
                }

                public int getDelayPushMin() {
                    return delayPushMin;
                }

                public void setDelayPushMin(int delayPushMin) {
                    this.delayPushMin = delayPushMin;
                }

                public int getDelayPushSecond() {
                    return delayPushSecond;
                }

                public void setDelayPushSecond(int delayPushSecond) {
                    this.delayPushSecond = delayPushSecond;
                }

                public int getDepartureTime() {
                    return departureTime;
                }

                public void setDepartureTime(int departureTime) {
                    this.departureTime = departureTime;
                }

                public DispatchAssistantBean getDispatchAssistant() {
                    return dispatchAssistant;
                }

                public void setDispatchAssistant(DispatchAssistantBean dispatchAssistant) {
                    this.dispatchAssistant = dispatchAssistant;
                }

                public DispatchMasterBean getDispatchMaster() {
                    return dispatchMaster;
                }

                public void setDispatchMaster(DispatchMasterBean dispatchMaster) {
                    this.dispatchMaster = dispatchMaster;
                }

                public long getDispatchOrderId() {
                    return dispatchOrderId;
                }

                public void setDispatchOrderId(long dispatchOrderId) {
                    this.dispatchOrderId = dispatchOrderId;
                }

                public DispatcherBean getDispatcher() {
                    return dispatcher;
                }

                public void setDispatcher(DispatcherBean dispatcher) {
                    this.dispatcher = dispatcher;
                }

                public int getExtraFee() {
                    return extraFee;
                }

                public void setExtraFee(int extraFee) {
                    this.extraFee = extraFee;
                }

                public int getFetchTime() {
                    return fetchTime;
                }

                public void setFetchTime(int fetchTime) {
                    this.fetchTime = fetchTime;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getIfSelfLogistics() {
                    return ifSelfLogistics;
                }

                public void setIfSelfLogistics(int ifSelfLogistics) {
                    this.ifSelfLogistics = ifSelfLogistics;
                }

                public int getIsCanChangeSelfLogistics() {
                    return isCanChangeSelfLogistics;
                }

                public void setIsCanChangeSelfLogistics(int isCanChangeSelfLogistics) {
                    this.isCanChangeSelfLogistics = isCanChangeSelfLogistics;
                }

                public String getLogisticsSubCode() {
                    return logisticsSubCode;
                }

                public void setLogisticsSubCode(String logisticsSubCode) {
                    this.logisticsSubCode = logisticsSubCode;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getOrderDistance() {
                    return orderDistance;
                }

                public void setOrderDistance(int orderDistance) {
                    this.orderDistance = orderDistance;
                }

                public int getPayAmount() {
                    return payAmount;
                }

                public void setPayAmount(int payAmount) {
                    this.payAmount = payAmount;
                }

                public String getPayType() {
                    return payType;
                }

                public void setPayType(String payType) {
                    this.payType = payType;
                }

                public int getReachTime() {
                    return reachTime;
                }

                public void setReachTime(int reachTime) {
                    this.reachTime = reachTime;
                }

                public int getSelfDeliveryTime() {
                    return selfDeliveryTime;
                }

                public void setSelfDeliveryTime(int selfDeliveryTime) {
                    this.selfDeliveryTime = selfDeliveryTime;
                }

                public int getSendTime() {
                    return sendTime;
                }

                public void setSendTime(int sendTime) {
                    this.sendTime = sendTime;
                }

                public int getShippingFee() {
                    return shippingFee;
                }

                public void setShippingFee(int shippingFee) {
                    this.shippingFee = shippingFee;
                }

                public int getShippingFeeBase() {
                    return shippingFeeBase;
                }

                public void setShippingFeeBase(int shippingFeeBase) {
                    this.shippingFeeBase = shippingFeeBase;
                }

                public String getShippingTips() {
                    return shippingTips;
                }

                public void setShippingTips(String shippingTips) {
                    this.shippingTips = shippingTips;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getStatusDesc() {
                    return statusDesc;
                }

                public void setStatusDesc(String statusDesc) {
                    this.statusDesc = statusDesc;
                }

                public int getTakeTime() {
                    return takeTime;
                }

                public void setTakeTime(int takeTime) {
                    this.takeTime = takeTime;
                }

                public int getTimeOut() {
                    return timeOut;
                }

                public void setTimeOut(int timeOut) {
                    this.timeOut = timeOut;
                }

                public int getTipFee() {
                    return tipFee;
                }

                public void setTipFee(int tipFee) {
                    this.tipFee = tipFee;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getValid() {
                    return valid;
                }

                public void setValid(int valid) {
                    this.valid = valid;
                }

                public int getZbType() {
                    return zbType;
                }

                public void setZbType(int zbType) {
                    this.zbType = zbType;
                }

                /**
                 * Four String fields: icon, mobile, name and role; the same layout as
                 * DispatchMasterBean, yet code handling both must treat them as separate classes.
                 */
                public static class DispatchAssistantBean {

                    private String icon;
                    private String mobile;
                    private String name;
                    private String role;

                    public String getIcon() {
                        return icon;
                    }

                    public void setIcon(String icon) {
                        this.icon = icon;
                    }

                    public String getMobile() {
                        return mobile;
                    }

                    public void setMobile(String mobile) {
                        this.mobile = mobile;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getRole() {
                        return role;
                    }

                    public void setRole(String role) {
                        this.role = role;
                    }
                }

                /**
                 * Identical fields to DispatchAssistantBean; there is no shared supertype, so a
                 * helper for both needs two overloads or duplicated code.
                 */
                public static class DispatchMasterBean {

                    private String icon;
                    private String mobile;
                    private String name;
                    private String role;

                    public String getIcon() {
                        return icon;
                    }

                    public void setIcon(String icon) {
                        this.icon = icon;
                    }

                    public String getMobile() {
                        return mobile;
                    }

                    public void setMobile(String mobile) {
                        this.mobile = mobile;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getRole() {
                        return role;
                    }

                    public void setRole(String role) {
                        this.role = role;
                    }
                }

                /**
                 * Same four Strings as the other two person beans plus an int type and a String
                 * typeName, which are set separately.
                 */
                public static class DispatcherBean {

                    private String icon;
                    private String mobile;
                    private String name;
                    private String role;
                    /**
                     * Int type with the String typeName on the next line; the setter does not
                     * derive one from the other.
                     */
                    private int type;
                    private String typeName;

                    public String getIcon() {
                        return icon;
                    }

                    public void setIcon(String icon) {
                        this.icon = icon;
                    }

                    public String getMobile() {
                        return mobile;
                    }

                    public void setMobile(String mobile) {
                        this.mobile = mobile;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getRole() {
                        return role;
                    }

                    public void setRole(String role) {
                        this.role = role;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    public String getTypeName() {
                        return typeName;
                    }

                    public void setTypeName(String typeName) {
                        this.typeName = typeName;
                    }
                }
            }

            /**
             * Abnormal-state data with two int flags, an int type and two String descriptions, all
             * independent.
             */
            public static class LogisticsAbnormalInfoBean {

                /**
                 * Int flag rather than a boolean; the description fields are not cleared when it
                 * is 0.
                 */
                private int isLogisticsAbnormal;
                private int isShowLogisticsReport;
                private String logisticsAbnormalDesc;
                private int logisticsAbnormalType;
                private String logisticsReportDesc;

                public int getIsLogisticsAbnormal() {
                    return isLogisticsAbnormal;
                }

                public void setIsLogisticsAbnormal(int isLogisticsAbnormal) {
                    this.isLogisticsAbnormal = isLogisticsAbnormal;
                }

                public int getIsShowLogisticsReport() {
                    return isShowLogisticsReport;
                }

                public void setIsShowLogisticsReport(int isShowLogisticsReport) {
                    this.isShowLogisticsReport = isShowLogisticsReport;
                }

                public String getLogisticsAbnormalDesc() {
                    return logisticsAbnormalDesc;
                }

                public void setLogisticsAbnormalDesc(String logisticsAbnormalDesc) {
                    this.logisticsAbnormalDesc = logisticsAbnormalDesc;
                }

                public int getLogisticsAbnormalType() {
                    return logisticsAbnormalType;
                }

                public void setLogisticsAbnormalType(int logisticsAbnormalType) {
                    this.logisticsAbnormalType = logisticsAbnormalType;
                }

                public String getLogisticsReportDesc() {
                    return logisticsReportDesc;
                }

                public void setLogisticsReportDesc(String logisticsReportDesc) {
                    this.logisticsReportDesc = logisticsReportDesc;
                }
            }

            /**
             * Same three fields as FoodSafeInsuranceBean; values are plain storage with no
             * behaviour.
             */
            public static class OnTimeInsuranceBean {

                private String desc;
                private int effect;
                private int status;

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public int getEffect() {
                    return effect;
                }

                public void setEffect(int effect) {
                    this.effect = effect;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }

            /**
             * Charge breakdown whose money fields are all Strings, so summing them requires
             * parsing, for example "12.50" through BigDecimal or Double; two booleans, one long
             * and four lists complete it.
             */
            public static class WmChargeBusinessBean {

                /**
                 * String, while LogisticsBean.activityAmount of the same name is an int.
                 */
                private String activityAmount;
                private String commisionAmount;
                private String donateAmount;
                private String foodAmount;
                /**
                 * Boolean field whose getter is isIsDowngrade; renaming either side changes the
                 * accessor name that reflection-based code would see.
                 */
                private boolean isDowngrade;
                private boolean isRiderPay;
                private String offlineOrderSkPayAmount;
                /**
                 * Separate from NewsBean.riderPayment, also a String; nothing copies one into the
                 * other.
                 */
                private String riderPayment;
                private String settleAmount;
                private String shippingFee;
                private String shippingType;
                private String userOnlinePayAfter;
                private String userPayAmount;
                private String userPayTotalAmount;
                /**
                 * Long id kept apart from NewsBean.wm_order_id_view; no check that they agree.
                 */
                private long wmOrderViewId;
                /**
                 * Typed list of two-String entries, null until set.
                 */
                private List<ActivityDetailsBean> activityDetails;
                private List<CommisionDetailsBean> commisionDetails;
                /**
                 * Declared as List<?>, so its elements come back untyped and callers must cast
                 * them; the same holds for giftDetails.
                 */
                private List<?> discounts;
                private List<?> giftDetails;

                public String getActivityAmount() {
                    return activityAmount;
                }

                public void setActivityAmount(String activityAmount) {
                    this.activityAmount = activityAmount;
                }

                public String getCommisionAmount() {
                    return commisionAmount;
                }

                public void setCommisionAmount(String commisionAmount) {
                    this.commisionAmount = commisionAmount;
                }

                public String getDonateAmount() {
                    return donateAmount;
                }

                public void setDonateAmount(String donateAmount) {
                    this.donateAmount = donateAmount;
                }

                public String getFoodAmount() {
                    return foodAmount;
                }

                public void setFoodAmount(String foodAmount) {
                    this.foodAmount = foodAmount;
                }

                /**
                 * The getter repeats the is prefix on top of the field name, giving isIsDowngrade;
                 * isIsRiderPay follows the same pattern.
                 */
                public boolean isIsDowngrade() {
                    return isDowngrade;
                }

                public void setIsDowngrade(boolean isDowngrade) {
                    this.isDowngrade = isDowngrade;
                }

                public boolean isIsRiderPay() {
                    return isRiderPay;
                }

                public void setIsRiderPay(boolean isRiderPay) {
                    this.isRiderPay = isRiderPay;
                }

                public String getOfflineOrderSkPayAmount() {
                    return offlineOrderSkPayAmount;
                }

                public void setOfflineOrderSkPayAmount(String offlineOrderSkPayAmount) {
                    this.offlineOrderSkPayAmount = offlineOrderSkPayAmount;
                }

                public String getRiderPayment() {
                    return riderPayment;
                }

                public void setRiderPayment(String riderPayment) {
                    this.riderPayment = riderPayment;
                }

                public String getSettleAmount() {
                    return settleAmount;
                }

                public void setSettleAmount(String settleAmount) {
                    this.settleAmount = settleAmount;
                }

                public String getShippingFee() {
                    return shippingFee;
                }

                public void setShippingFee(String shippingFee) {
                    this.shippingFee = shippingFee;
                }

                public String getShippingType() {
                    return shippingType;
                }

                public void setShippingType(String shippingType) {
                    this.shippingType = shippingType;
                }

                public String getUserOnlinePayAfter() {
                    return userOnlinePayAfter;
                }

                public void setUserOnlinePayAfter(String userOnlinePayAfter) {
                    this.userOnlinePayAfter = userOnlinePayAfter;
                }

                public String getUserPayAmount() {
                    return userPayAmount;
                }

                public void setUserPayAmount(String userPayAmount) {
                    this.userPayAmount = userPayAmount;
                }

                public String getUserPayTotalAmount() {
                    return userPayTotalAmount;
                }

                public void setUserPayTotalAmount(String userPayTotalAmount) {
                    this.userPayTotalAmount = userPayTotalAmount;
                }

                public long getWmOrderViewId() {
                    return wmOrderViewId;
                }

                public void setWmOrderViewId(long wmOrderViewId) {
                    this.wmOrderViewId = wmOrderViewId;
                }

                public List<ActivityDetailsBean> getActivityDetails() {
                    return activityDetails;
                }

                public void setActivityDetails(List<ActivityDetailsBean> activityDetails) {
                    this.activityDetails = activityDetails;
                }

                public List<CommisionDetailsBean> getCommisionDetails() {
                    return commisionDetails;
                }

                public void setCommisionDetails(List<CommisionDetailsBean> commisionDetails) {
                    this.commisionDetails = commisionDetails;
                }

                /**
                 * Returns the wildcard list as stored; reading elements gives Object, and adding
                 * is limited to null by the wildcard type.
                 */
                public List<?> getDiscounts() {
                    return discounts;
                }

                /**
                 * Accepts a list of any element type, so nothing here enforces what the elements
                 * are.
                 */
                public void setDiscounts(List<?> discounts) {
                    this.discounts = discounts;
                }

                public List<?> getGiftDetails() {
                    return giftDetails;
                }

                public void setGiftDetails(List<?> giftDetails) {
                    this.giftDetails = giftDetails;
                }

                /**
                 * Two Strings, an amount and a description; CommisionDetailsBean has the identical
                 * layout but is a different class.
                 */
                public static class ActivityDetailsBean {

                    /**
                     * Amount kept as a String, so it must be parsed before arithmetic.
                     */
                    private String chargeAmount;
                    private String chargeDesc;

                    public String getChargeAmount() {
                        return chargeAmount;
                    }

                    public void setChargeAmount(String chargeAmount) {
                        this.chargeAmount = chargeAmount;
                    }

                    public String getChargeDesc() {
                        return chargeDesc;
                    }

                    public void setChargeDesc(String chargeDesc) {
                        this.chargeDesc = chargeDesc;
                    }
                }

                /**
                 * Same two String fields as ActivityDetailsBean, separate type.
                 */
                public static class CommisionDetailsBean {

                    private String chargeAmount;
                    private String chargeDesc;

                    public String getChargeAmount() {
                        return chargeAmount;
                    }

                    public void setChargeAmount(String chargeAmount) {
                        this.chargeAmount = chargeAmount;
                    }

                    public String getChargeDesc() {
                        return chargeDesc;
                    }

                    public void setChargeDesc(String chargeDesc) {
                        this.chargeDesc = chargeDesc;
                    }
                }
            }

            /**
             * One line item; besides plain accessors it offers toMap, which copies its fields into
             * a new map each call.
             */
            public static class DetailsBean {

                /**
                 * Counts and prices in this bean are ints, so a fractional price cannot be stored
                 * and must already be scaled by whoever sets it.
                 */
                private int box_num;
                private int box_price;
                /**
                 * Int cart id paired with the String cartName; toMap writes the id always and the
                 * name only when non-empty.
                 */
                private int cartId;
                private String cartName;
                /**
                 * Quantity as an int; nothing here multiplies it by food_price.
                 */
                private int count;
                private String discountPoint;
                private String discountRemark;
                private String food_name;
                /**
                 * Int price beside originalFoodPrice; no method computes a discount from the two.
                 */
                private int food_price;
                /**
                 * Int id, narrower than NewsBean's long id.
                 */
                private int id;
                private String locatorCode;
                private int originalFoodPrice;
                /**
                 * skuCode, upcCode and locatorCode are Strings so leading zeros survive, and toMap
                 * omits them when empty.
                 */
                private String skuCode;
                private String unit;
                private String upcCode;

                public int getBox_num() {
                    return box_num;
                }

                public void setBox_num(int box_num) {
                    this.box_num = box_num;
                }

                public int getBox_price() {
                    return box_price;
                }

                public void setBox_price(int box_price) {
                    this.box_price = box_price;
                }

                public int getCartId() {
                    return cartId;
                }

                public void setCartId(int cartId) {
                    this.cartId = cartId;
                }

                public String getCartName() {
                    return cartName;
                }

                public void setCartName(String cartName) {
                    this.cartName = cartName;
                }

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public String getDiscountPoint() {
                    return discountPoint;
                }

                public void setDiscountPoint(String discountPoint) {
                    this.discountPoint = discountPoint;
                }

                public String getDiscountRemark() {
                    return discountRemark;
                }

                public void setDiscountRemark(String discountRemark) {
                    this.discountRemark = discountRemark;
                }

                public String getFood_name() {
                    return food_name;
                }

                public void setFood_name(String food_name) {
                    this.food_name = food_name;
                }

                public int getFood_price() {
                    return food_price;
                }

                public void setFood_price(int food_price) {
                    this.food_price = food_price;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getLocatorCode() {
                    return locatorCode;
                }

                public void setLocatorCode(String locatorCode) {
                    this.locatorCode = locatorCode;
                }

                public int getOriginalFoodPrice() {
                    return originalFoodPrice;
                }

                public void setOriginalFoodPrice(int originalFoodPrice) {
                    this.originalFoodPrice = originalFoodPrice;
                }

                public String getSkuCode() {
                    return skuCode;
                }

                public void setSkuCode(String skuCode) {
                    this.skuCode = skuCode;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public String getUpcCode() {
                    return upcCode;
                }

                public void setUpcCode(String upcCode) {
                    this.upcCode = upcCode;
                }

                // Numeric fields are always included; text fields only when non-empty.
                public Map<String,Object> toMap() {
                    // A new map is made on every call, so the map returned earlier is not updated
                    // when setters run later; the ints are boxed to Integer on put.
                    Map<String,Object> details = new HashMap<>();
                    // Put first and unconditionally, so even a never-set id appears as 0 in the
                    // map.
                    details.put("id",id);
                    // A unit of null or "" leaves the key out entirely; a string of spaces such as
                    // " " is not empty to isEmpty and is written.
                    if (!TextUtils.isEmpty(unit)){
                        details.put("unit",unit);
                    }
                    if (!TextUtils.isEmpty(skuCode)){
                        details.put("skuCode",skuCode);
                    }
                    if (!TextUtils.isEmpty(upcCode)){
                        details.put("upcCode",upcCode);
                    }
                    // A default box_price of 0 is still written, so the map cannot tell an unset
                    // price from a real zero.
                    details.put("box_price",box_price);
                    details.put("cartId",cartId);
                    // Example: food_name "rice" is written under "food_name"; food_name null
                    // leaves the key absent, so get("food_name") on the map returns null either
                    // way.
                    if (!TextUtils.isEmpty(food_name)){
                        details.put("food_name",food_name);
                    }
                    // count, box_num and originalFoodPrice are written together; with a bean fresh
                    // from the constructor all three map to 0.
                    details.put("count",count);
                    details.put("box_num",box_num);
                    details.put("originalFoodPrice",originalFoodPrice);
                    // discountPoint and discountRemark are checked separately, so the map can hold
                    // one without the other.
                    if (!TextUtils.isEmpty(discountPoint)){
                        details.put("discountPoint",discountPoint);
                    }
                    if (!TextUtils.isEmpty(locatorCode)){
                        details.put("locatorCode",locatorCode);
                    }
                    // food_price is always present, even when food_name was skipped, so the map
                    // may have a price with no name.
                    details.put("food_price",food_price);
                    if (!TextUtils.isEmpty(cartName)){
                        details.put("cartName",cartName);
                    }
                    if (!TextUtils.isEmpty(discountRemark)){
                        details.put("discountRemark",discountRemark);
                    }
                    // Trace: with only skuCode "A1" and count 2 set, the map holds id, box_price,
                    // cartId, count, box_num, originalFoodPrice and food_price as 0 except count
                    // 2, plus skuCode "A1": eight keys; with every text field non-empty it holds
                    // fifteen.
                    return details;
                }
            }

            /**
             * Two Strings, privacyPhone and privacyPhoneShow, each set on its own; no code here
             * derives one from the other.
             */
            public static class BindedPrivacyPhoneListBean {

                private String privacyPhone;
                private String privacyPhoneShow;

                public String getPrivacyPhone() {
                    return privacyPhone;
                }

                public void setPrivacyPhone(String privacyPhone) {
                    this.privacyPhone = privacyPhone;
                }

                public String getPrivacyPhoneShow() {
                    return privacyPhoneShow;
                }

                public void setPrivacyPhoneShow(String privacyPhoneShow) {
                    this.privacyPhoneShow = privacyPhoneShow;
                }
            }

            /**
             * Two ints, category and hiddenType, and two Strings, info and type; here type is a
             * String, unlike the int type in LogisticsBean and DispatcherBean.
             */
            public static class DiscountsBean {

                /**
                 * Int stored as given; nothing validates its range.
                 */
                private int category;
                private int hiddenType;
                private String info;
                private String type;

                public int getCategory() {
                    return category;
                }

                public void setCategory(int category) {
                    this.category = category;
                }

                public int getHiddenType() {
                    return hiddenType;
                }

                public void setHiddenType(int hiddenType) {
                    this.hiddenType = hiddenType;
                }

                public String getInfo() {
                    return info;
                }

                public void setInfo(String info) {
                    this.info = info;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }
}
