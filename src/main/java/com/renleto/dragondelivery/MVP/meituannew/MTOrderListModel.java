/*
 * Plain data holder for one order-list response: a code, a lastLabel string, a NextLabelBean and a
 * list of WmOrderListBean orders. Each order carries CartDetailVosBean groups of DetailsBean lines
 * and a list of DiscountsBean entries. Every class here only stores and returns values, with no
 * checks and no derived fields, so an unset field stays at its Java default of 0, false or null.
 * The property name a bean-based mapper sees comes from the getter and setter names, not from the
 * field names. Lists are kept by reference, so callers share them with the model.
 */
package com.renleto.dragondelivery.MVP.meituannew;

import java.util.List;

public class MTOrderListModel {

    /**
     * Held as a plain int with no range enforced here; it reads 0 both when never set and when set
     * to 0, so those two cases can't be told apart.
     */
    private int code;
    private String lastLabel;
    /**
     * Null until setNextLabel is called, so a reader must check it before reading the cursor
     * fields.
     */
    private NextLabelBean nextLabel;
    /**
     * Stays null, not an empty list, until set; looping over getWmOrderList() on a fresh model
     * throws NullPointerException.
     */
    private List<WmOrderListBean> wmOrderList;

    public int getCode() {
        return code;
    }

    /**
     * Returned as stored, so it may be null.
     */
    public String getLastLabel() {
        return lastLabel;
    }

    /**
     * Returns the same NextLabelBean instance, so changing its fields through the result also
     * changes this model's cursor.
     */
    public NextLabelBean getNextLabel() {
        return nextLabel;
    }

    /**
     * Returns the stored list itself, so adding or removing orders through the result changes this
     * model too.
     */
    public List<WmOrderListBean> getWmOrderList() {
        return wmOrderList;
    }

    /**
     * Any int is accepted with no check.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setLastLabel(String lastLabel) {
        this.lastLabel = lastLabel;
    }

    public void setNextLabel(NextLabelBean nextLabel) {
        this.nextLabel = nextLabel;
    }

    /**
     * Stores the given list reference without copying, so later changes to that list show through
     * getWmOrderList.
     */
    public void setWmOrderList(List<WmOrderListBean> wmOrderList) {
        this.wmOrderList = wmOrderList;
    }

    /**
     * Paging cursor made of day, day_seq and page, each with its own boolean flag. The int setters
     * never touch the flags, so setPage(3) leaves isSetPage() false unless setSetPage(true) is
     * also called.
     */
    public static class NextLabelBean {

        private int day;
        /**
         * The underscore stays in getDay_seq and setDay_seq, so a bean mapper sees the property as
         * day_seq.
         */
        private int day_seq;
        private int page;
        /**
         * A boolean named setDay gets the setter setSetDay and the getter isSetDay, which keeps it
         * apart from setDay(int), which writes day.
         */
        private boolean setDay;
        private boolean setDay_seq;
        private boolean setPage;

        public int getDay() {
            return day;
        }

        public int getDay_seq() {
            return day_seq;
        }

        public int getPage() {
            return page;
        }

        /**
         * Reports only the flag, which is independent of whether day, day_seq or page holds a
         * nonzero value.
         */
        public boolean isSetDay() {
            return setDay;
        }

        public boolean isSetDay_seq() {
            return setDay_seq;
        }

        public boolean isSetPage() {
            return setPage;
        }

        /**
         * Writes only day; the boolean setDay field is written by setSetDay.
         */
        public void setDay(int day) {
            this.day = day;
        }

        public void setDay_seq(int day_seq) {
            this.day_seq = day_seq;
        }

        public void setPage(int page) {
            this.page = page;
        }

        /**
         * Writes the flag only; day is left unchanged.
         */
        public void setSetDay(boolean setDay) {
            this.setDay = setDay;
        }

        public void setSetDay_seq(boolean setDay_seq) {
            this.setDay_seq = setDay_seq;
        }

        public void setSetPage(boolean setPage) {
            this.setPage = setPage;
        }
    }

    /**
     * One order entry whose scalar fields are int, boolean, String or double, plus several lists.
     * Nothing here ties fields to one another: for example, setting order_time does not update
     * order_time_fmt, and cartCount is not checked against cartDetailVos.
     */
    public static class WmOrderListBean {

        /**
         * Coordinates are held as int, so they carry no fractional part; whatever scale they use
         * is decided outside this class.
         */
        private int address_latitude;
        private int address_longitude;
        private int agent_or_direct_poi;
        private int boxPriceTotal;
        /**
         * cartCount and total_items are plain ints with no check against the size of cartDetailVos
         * or the sum of line counts.
         */
        private int cartCount;
        private int confirm_time;
        /**
         * Time values in this class are 32-bit ints, so none can exceed 2147483647.
         */
        private int currentSystemTime;
        /**
         * The _fmt Strings are stored beside the int times as separate values; neither is derived
         * from the other.
         */
        private String delivery_btime_fmt;
        /**
         * Stored as int, not boolean, so any integer is accepted. The same holds for the other is_
         * and has_ int fields, such as is_pre_order and has_been_invoiced.
         */
        private int encrypted;
        private String estimate_arrival_time_fmt;
        private int estimated_make_time;
        private int has_been_invoiced;
        /**
         * The int id and the String fields wm_order_id_view and wm_order_id_view_str are
         * independent; none is computed from another.
         */
        private int id;
        private String invoice_taxpayer_id;
        private String invoice_title;
        private int is_cross_day_pre_order;
        private boolean is_display_bindedPhone;
        private boolean is_poi_first_order;
        private int is_pre_order;
        private boolean is_use_privacy_phone;
        private String logistics_code;
        private int logistics_status;
        private boolean mask_address;
        private boolean need_tableware;
        private int num;
        private String orderCopyContent;
        /**
         * Typed as Object, so whatever was set comes back unchanged and callers must check its
         * runtime type before use. backup_privacy_phones, by contrast, is at least a List.
         */
        private Object order_backup_privacy_phones;
        private String order_phone;
        private String order_privacy_phone;
        private int order_privacy_phone_status;
        private int order_source;
        private int order_time;
        private String order_time_fmt;
        private int package_bag_money;
        private boolean part_refund_time_limit;
        private int pay_status;
        private int pick_type;
        private boolean poiUseSLA;
        private int poi_city_id;
        private int poi_latitude;
        private int poi_longitude;
        private String poi_name;
        private String pre_tag;
        private String privacy_phone;
        private int privacy_phone_status;
        private int qlOrderStatus;
        private String recipient_address;
        private String recipient_bindedPhone;
        private String recipient_name;
        private String recipient_phone;
        private String remark;
        private int self_service;
        private int shipping_fee;
        private int shipping_service;
        private int showPrePhoneType;
        private int status;
        /**
         * The only total held as double. total_before is int, so a fractional amount such as 12.5
         * can be carried here but not in total_before.
         */
        private double total_after;
        private int total_before;
        private int total_items;
        private int user_id;
        private int utime;
        /**
         * Held as a String, the same type MTRequestUtils.getOrdersInfo takes for each view id.
         */
        private String wm_order_id_view;
        private String wm_order_id_view_str;
        private int wm_order_pay_type;
        /**
         * Held as an int here, while MTRequestInfoModel keeps wmPoiId as a String, so passing this
         * value there needs a conversion such as String.valueOf.
         */
        private int wm_poi_id;
        /**
         * The element type is unspecified (List<?>), so elements can only be read as Object
         * without a cast, and only null can be added through this reference. The same applies to
         * backup_privacy_phones and tips.
         */
        private List<?> activity;
        private List<?> backup_privacy_phones;
        /**
         * Groups of cart lines for this order; each group has its own name, amount and DetailsBean
         * list.
         */
        private List<CartDetailVosBean> cartDetailVos;
        /**
         * Null until set, like every list in this class.
         */
        private List<DiscountsBean> discounts;
        private List<?> tips;

        public List<?> getActivity() {
            return activity;
        }

        public int getAddress_latitude() {
            return address_latitude;
        }

        public int getAddress_longitude() {
            return address_longitude;
        }

        public int getAgent_or_direct_poi() {
            return agent_or_direct_poi;
        }

        public List<?> getBackup_privacy_phones() {
            return backup_privacy_phones;
        }

        public int getBoxPriceTotal() {
            return boxPriceTotal;
        }

        public int getCartCount() {
            return cartCount;
        }

        /**
         * Returns the stored list itself, so changes made through it are shared with this order.
         */
        public List<CartDetailVosBean> getCartDetailVos() {
            return cartDetailVos;
        }

        public int getConfirm_time() {
            return confirm_time;
        }

        public int getCurrentSystemTime() {
            return currentSystemTime;
        }

        public String getDelivery_btime_fmt() {
            return delivery_btime_fmt;
        }

        public List<DiscountsBean> getDiscounts() {
            return discounts;
        }

        public int getEncrypted() {
            return encrypted;
        }

        public String getEstimate_arrival_time_fmt() {
            return estimate_arrival_time_fmt;
        }

        public int getEstimated_make_time() {
            return estimated_make_time;
        }

        public int getHas_been_invoiced() {
            return has_been_invoiced;
        }

        public int getId() {
            return id;
        }

        public String getInvoice_taxpayer_id() {
            return invoice_taxpayer_id;
        }

        public String getInvoice_title() {
            return invoice_title;
        }

        public int getIs_cross_day_pre_order() {
            return is_cross_day_pre_order;
        }

        public int getIs_pre_order() {
            return is_pre_order;
        }

        public String getLogistics_code() {
            return logistics_code;
        }

        public int getLogistics_status() {
            return logistics_status;
        }

        public int getNum() {
            return num;
        }

        public String getOrderCopyContent() {
            return orderCopyContent;
        }

        public Object getOrder_backup_privacy_phones() {
            return order_backup_privacy_phones;
        }

        public String getOrder_phone() {
            return order_phone;
        }

        public String getOrder_privacy_phone() {
            return order_privacy_phone;
        }

        public int getOrder_privacy_phone_status() {
            return order_privacy_phone_status;
        }

        public int getOrder_source() {
            return order_source;
        }

        public int getOrder_time() {
            return order_time;
        }

        public String getOrder_time_fmt() {
            return order_time_fmt;
        }

        public int getPackage_bag_money() {
            return package_bag_money;
        }

        public int getPay_status() {
            return pay_status;
        }

        public int getPick_type() {
            return pick_type;
        }

        public int getPoi_city_id() {
            return poi_city_id;
        }

        public int getPoi_latitude() {
            return poi_latitude;
        }

        public int getPoi_longitude() {
            return poi_longitude;
        }

        public String getPoi_name() {
            return poi_name;
        }

        public String getPre_tag() {
            return pre_tag;
        }

        public String getPrivacy_phone() {
            return privacy_phone;
        }

        public int getPrivacy_phone_status() {
            return privacy_phone_status;
        }

        public int getQlOrderStatus() {
            return qlOrderStatus;
        }

        public String getRecipient_address() {
            return recipient_address;
        }

        public String getRecipient_bindedPhone() {
            return recipient_bindedPhone;
        }

        public String getRecipient_name() {
            return recipient_name;
        }

        public String getRecipient_phone() {
            return recipient_phone;
        }

        public String getRemark() {
            return remark;
        }

        public int getSelf_service() {
            return self_service;
        }

        public int getShipping_fee() {
            return shipping_fee;
        }

        public int getShipping_service() {
            return shipping_service;
        }

        public int getShowPrePhoneType() {
            return showPrePhoneType;
        }

        public int getStatus() {
            return status;
        }

        public List<?> getTips() {
            return tips;
        }

        public double getTotal_after() {
            return total_after;
        }

        public int getTotal_before() {
            return total_before;
        }

        public int getTotal_items() {
            return total_items;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getUtime() {
            return utime;
        }

        public String getWm_order_id_view() {
            return wm_order_id_view;
        }

        public String getWm_order_id_view_str() {
            return wm_order_id_view_str;
        }

        public int getWm_order_pay_type() {
            return wm_order_pay_type;
        }

        public int getWm_poi_id() {
            return wm_poi_id;
        }

        /**
         * This getter comes before its field: hide_address_flag and hide_flag are declared further
         * down, which Java allows anywhere in the class body.
         */
        public boolean isHide_address_flag() {
            return hide_address_flag;
        }

        public boolean isHide_flag() {
            return hide_flag;
        }

        /**
         * Boolean getters add the is prefix in front of the field name, which gives
         * isIs_display_bindedPhone; a bean mapper reads the property as is_display_bindedPhone.
         */
        public boolean isIs_display_bindedPhone() {
            return is_display_bindedPhone;
        }

        public boolean isIs_poi_first_order() {
            return is_poi_first_order;
        }

        public boolean isIs_use_privacy_phone() {
            return is_use_privacy_phone;
        }

        public boolean isMask_address() {
            return mask_address;
        }

        public boolean isNeed_tableware() {
            return need_tableware;
        }

        public boolean isPart_refund_time_limit() {
            return part_refund_time_limit;
        }

        public boolean isPoiUseSLA() {
            return poiUseSLA;
        }

        /**
         * Declared after the getters but still ordinary instance fields, defaulting to false like
         * the other booleans.
         */
        private boolean hide_address_flag;
        private boolean hide_flag;

        public void setActivity(List<?> activity) {
            this.activity = activity;
        }

        public void setAddress_latitude(int address_latitude) {
            this.address_latitude = address_latitude;
        }

        public void setAddress_longitude(int address_longitude) {
            this.address_longitude = address_longitude;
        }

        public void setAgent_or_direct_poi(int agent_or_direct_poi) {
            this.agent_or_direct_poi = agent_or_direct_poi;
        }

        public void setBackup_privacy_phones(List<?> backup_privacy_phones) {
            this.backup_privacy_phones = backup_privacy_phones;
        }

        public void setBoxPriceTotal(int boxPriceTotal) {
            this.boxPriceTotal = boxPriceTotal;
        }

        public void setCartCount(int cartCount) {
            this.cartCount = cartCount;
        }

        public void setCartDetailVos(List<CartDetailVosBean> cartDetailVos) {
            this.cartDetailVos = cartDetailVos;
        }

        public void setConfirm_time(int confirm_time) {
            this.confirm_time = confirm_time;
        }

        public void setCurrentSystemTime(int currentSystemTime) {
            this.currentSystemTime = currentSystemTime;
        }

        public void setDelivery_btime_fmt(String delivery_btime_fmt) {
            this.delivery_btime_fmt = delivery_btime_fmt;
        }

        /**
         * Stores the list reference as given, with no check on its elements.
         */
        public void setDiscounts(List<DiscountsBean> discounts) {
            this.discounts = discounts;
        }

        public void setEncrypted(int encrypted) {
            this.encrypted = encrypted;
        }

        public void setEstimate_arrival_time_fmt(String estimate_arrival_time_fmt) {
            this.estimate_arrival_time_fmt = estimate_arrival_time_fmt;
        }

        public void setEstimated_make_time(int estimated_make_time) {
            this.estimated_make_time = estimated_make_time;
        }

        public void setHas_been_invoiced(int has_been_invoiced) {
            this.has_been_invoiced = has_been_invoiced;
        }

        public void setHide_address_flag(boolean hide_address_flag) {
            this.hide_address_flag = hide_address_flag;
        }

        public void setHide_flag(boolean hide_flag) {
            this.hide_flag = hide_flag;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInvoice_taxpayer_id(String invoice_taxpayer_id) {
            this.invoice_taxpayer_id = invoice_taxpayer_id;
        }

        public void setInvoice_title(String invoice_title) {
            this.invoice_title = invoice_title;
        }

        public void setIs_cross_day_pre_order(int is_cross_day_pre_order) {
            this.is_cross_day_pre_order = is_cross_day_pre_order;
        }

        public void setIs_display_bindedPhone(boolean is_display_bindedPhone) {
            this.is_display_bindedPhone = is_display_bindedPhone;
        }

        public void setIs_poi_first_order(boolean is_poi_first_order) {
            this.is_poi_first_order = is_poi_first_order;
        }

        public void setIs_pre_order(int is_pre_order) {
            this.is_pre_order = is_pre_order;
        }

        public void setIs_use_privacy_phone(boolean is_use_privacy_phone) {
            this.is_use_privacy_phone = is_use_privacy_phone;
        }

        public void setLogistics_code(String logistics_code) {
            this.logistics_code = logistics_code;
        }

        public void setLogistics_status(int logistics_status) {
            this.logistics_status = logistics_status;
        }

        public void setMask_address(boolean mask_address) {
            this.mask_address = mask_address;
        }

        public void setNeed_tableware(boolean need_tableware) {
            this.need_tableware = need_tableware;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setOrderCopyContent(String orderCopyContent) {
            this.orderCopyContent = orderCopyContent;
        }

        /**
         * Accepts any object, including a list or a map, with no type check.
         */
        public void setOrder_backup_privacy_phones(Object order_backup_privacy_phones) {
            this.order_backup_privacy_phones = order_backup_privacy_phones;
        }

        public void setOrder_phone(String order_phone) {
            this.order_phone = order_phone;
        }

        public void setOrder_privacy_phone(String order_privacy_phone) {
            this.order_privacy_phone = order_privacy_phone;
        }

        public void setOrder_privacy_phone_status(int order_privacy_phone_status) {
            this.order_privacy_phone_status = order_privacy_phone_status;
        }

        public void setOrder_source(int order_source) {
            this.order_source = order_source;
        }

        public void setOrder_time(int order_time) {
            this.order_time = order_time;
        }

        public void setOrder_time_fmt(String order_time_fmt) {
            this.order_time_fmt = order_time_fmt;
        }

        public void setPackage_bag_money(int package_bag_money) {
            this.package_bag_money = package_bag_money;
        }

        public void setPart_refund_time_limit(boolean part_refund_time_limit) {
            this.part_refund_time_limit = part_refund_time_limit;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public void setPick_type(int pick_type) {
            this.pick_type = pick_type;
        }

        public void setPoiUseSLA(boolean poiUseSLA) {
            this.poiUseSLA = poiUseSLA;
        }

        public void setPoi_city_id(int poi_city_id) {
            this.poi_city_id = poi_city_id;
        }

        public void setPoi_latitude(int poi_latitude) {
            this.poi_latitude = poi_latitude;
        }

        public void setPoi_longitude(int poi_longitude) {
            this.poi_longitude = poi_longitude;
        }

        public void setPoi_name(String poi_name) {
            this.poi_name = poi_name;
        }

        public void setPre_tag(String pre_tag) {
            this.pre_tag = pre_tag;
        }

        public void setPrivacy_phone(String privacy_phone) {
            this.privacy_phone = privacy_phone;
        }

        public void setPrivacy_phone_status(int privacy_phone_status) {
            this.privacy_phone_status = privacy_phone_status;
        }

        public void setQlOrderStatus(int qlOrderStatus) {
            this.qlOrderStatus = qlOrderStatus;
        }

        public void setRecipient_address(String recipient_address) {
            this.recipient_address = recipient_address;
        }

        public void setRecipient_bindedPhone(String recipient_bindedPhone) {
            this.recipient_bindedPhone = recipient_bindedPhone;
        }

        public void setRecipient_name(String recipient_name) {
            this.recipient_name = recipient_name;
        }

        public void setRecipient_phone(String recipient_phone) {
            this.recipient_phone = recipient_phone;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSelf_service(int self_service) {
            this.self_service = self_service;
        }

        public void setShipping_fee(int shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public void setShipping_service(int shipping_service) {
            this.shipping_service = shipping_service;
        }

        public void setShowPrePhoneType(int showPrePhoneType) {
            this.showPrePhoneType = showPrePhoneType;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTips(List<?> tips) {
            this.tips = tips;
        }

        /**
         * Stores the double as given, with no rounding.
         */
        public void setTotal_after(double total_after) {
            this.total_after = total_after;
        }

        public void setTotal_before(int total_before) {
            this.total_before = total_before;
        }

        public void setTotal_items(int total_items) {
            this.total_items = total_items;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUtime(int utime) {
            this.utime = utime;
        }

        public void setWm_order_id_view(String wm_order_id_view) {
            this.wm_order_id_view = wm_order_id_view;
        }

        public void setWm_order_id_view_str(String wm_order_id_view_str) {
            this.wm_order_id_view_str = wm_order_id_view_str;
        }

        public void setWm_order_pay_type(int wm_order_pay_type) {
            this.wm_order_pay_type = wm_order_pay_type;
        }

        public void setWm_poi_id(int wm_poi_id) {
            this.wm_poi_id = wm_poi_id;
        }

        /**
         * One cart group: a name, an amount and the lines under it. cartAmount is a double while
         * each line's box_price and origin_food_price are ints, and nothing here checks that the
         * lines add up to cartAmount.
         */
        public static class CartDetailVosBean {

            private double cartAmount;
            private String cartName;
            /**
             * Null until setDetails is called, so a group with no lines and a group whose lines
             * were never set look different to a caller: an empty list versus null.
             */
            private List<DetailsBean> details;

            public double getCartAmount() {
                return cartAmount;
            }

            public String getCartName() {
                return cartName;
            }

            public List<DetailsBean> getDetails() {
                return details;
            }

            public void setCartAmount(double cartAmount) {
                this.cartAmount = cartAmount;
            }

            public void setCartName(String cartName) {
                this.cartName = cartName;
            }

            public void setDetails(List<DetailsBean> details) {
                this.details = details;
            }

            /**
             * One line item. count and countBak are separate ints, and setCount does not touch
             * countBak, so any copying between them is up to the caller.
             */
            public static class DetailsBean {

                private int box_num;
                private int box_price;
                private int cart_id;
                private int count;
                private int countBak;
                private String food_name;
                /**
                 * food_price is a double while origin_food_price is an int, so a price of 9.9 fits
                 * the first but only a whole number fits the second.
                 */
                private double food_price;
                /**
                 * locator_code, source_food_code and upc_code are kept as text, so leading zeros
                 * such as "007" survive, unlike the int ids cart_id and wm_food_id.
                 */
                private String locator_code;
                private int origin_food_price;
                private String source_food_code;
                private String unit;
                private String upc_code;
                private int wm_food_id;

                public int getBox_num() {
                    return box_num;
                }

                public int getBox_price() {
                    return box_price;
                }

                public int getCart_id() {
                    return cart_id;
                }

                public int getCount() {
                    return count;
                }

                public int getCountBak() {
                    return countBak;
                }

                public String getFood_name() {
                    return food_name;
                }

                public double getFood_price() {
                    return food_price;
                }

                public String getLocator_code() {
                    return locator_code;
                }

                public int getOrigin_food_price() {
                    return origin_food_price;
                }

                public String getSource_food_code() {
                    return source_food_code;
                }

                public String getUnit() {
                    return unit;
                }

                public String getUpc_code() {
                    return upc_code;
                }

                public int getWm_food_id() {
                    return wm_food_id;
                }

                public void setBox_num(int box_num) {
                    this.box_num = box_num;
                }

                public void setBox_price(int box_price) {
                    this.box_price = box_price;
                }

                public void setCart_id(int cart_id) {
                    this.cart_id = cart_id;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public void setCountBak(int countBak) {
                    this.countBak = countBak;
                }

                public void setFood_name(String food_name) {
                    this.food_name = food_name;
                }

                public void setFood_price(double food_price) {
                    this.food_price = food_price;
                }

                public void setLocator_code(String locator_code) {
                    this.locator_code = locator_code;
                }

                public void setOrigin_food_price(int origin_food_price) {
                    this.origin_food_price = origin_food_price;
                }

                public void setSource_food_code(String source_food_code) {
                    this.source_food_code = source_food_code;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public void setUpc_code(String upc_code) {
                    this.upc_code = upc_code;
                }

                public void setWm_food_id(int wm_food_id) {
                    this.wm_food_id = wm_food_id;
                }
            }
        }

        /**
         * One discount entry with two int codes and two strings. The meaning of the category and
         * hiddenType values is not defined here, and nothing checks them.
         */
        public static class DiscountsBean {
            private int category;
            private int hiddenType;
            private String info;
            /**
             * type is a String here, unlike the int fields category and hiddenType.
             */
            private String type;

            public int getCategory() {
                return category;
            }

            public int getHiddenType() {
                return hiddenType;
            }

            public String getInfo() {
                return info;
            }

            public String getType() {
                return type;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public void setHiddenType(int hiddenType) {
                this.hiddenType = hiddenType;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
