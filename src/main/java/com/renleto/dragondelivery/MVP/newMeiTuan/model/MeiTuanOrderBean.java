/*
 * Holds one order as mutable String fields, plus a list of DetailsBean entries. There is no logic:
 * each getter returns its field and each setter assigns it, so unset fields read as null and
 * nothing is validated or converted.
 */
package com.renleto.dragondelivery.MVP.newMeiTuan.model;

import java.util.List;

public class MeiTuanOrderBean {

    /**
     * Values named for money, coordinates, times, counts and flags are all kept as text. Any
     * arithmetic or comparison needs parsing at the call site, which must handle null and
     * malformed strings; for example, adding a total of "12.5" to a fee means parsing both with
     * Double.parseDouble first.
     */
    private String mt_shop_id;
    private String poi_name;
    private String poi_address;
    private String poi_phone;
    /**
     * data_id, orderId and orderIdView are independent fields, and nothing here keeps them
     * consistent. Code that updates one must set the others itself.
     */
    private String data_id;
    /**
     * longitude and latitude are separate strings with no range check. A position built from them
     * must parse each, and either may be null.
     */
    private String longitude;
    private String latitude;
    private String recipient_location;
    private String recipient_location_details;
    private String recipient_address;
    private String recipient_phone;
    private String backup_recipient_phone;
    private String recipient_name;
    private String day_seq;
    private String orderId;
    private String orderIdView;
    private String pick_type;
    /**
     * status and dish_status accept any string; the class defines no set of allowed values, so
     * callers compare the text themselves.
     */
    private String status;
    private String create_time;
    private String is_favorites;
    private String is_poi_first_order;
    private String dish_status;
    private String delivery_time;
    private String total;
    private String original_price;
    private String shipping_fee;
    private String remark;
    /**
     * Stays null until setDetails is called, so readers must check for null as well as for an
     * empty list before iterating.
     */
    private List<DetailsBean> details;

    public String getBackup_recipient_phone() {
        return backup_recipient_phone;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getData_id() {
        return data_id;
    }

    public String getDay_seq() {
        return day_seq;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * order's details.
     */
    public List<DetailsBean> getDetails() {
        return details;
    }

    public String getDish_status() {
        return dish_status;
    }

    public String getIs_favorites() {
        return is_favorites;
    }

    public String getIs_poi_first_order() {
        return is_poi_first_order;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMt_shop_id() {
        return mt_shop_id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderIdView() {
        return orderIdView;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getPick_type() {
        return pick_type;
    }

    public String getPoi_address() {
        return poi_address;
    }

    public String getPoi_name() {
        return poi_name;
    }

    public String getPoi_phone() {
        return poi_phone;
    }

    public String getRecipient_address() {
        return recipient_address;
    }

    public String getRecipient_location() {
        return recipient_location;
    }

    public String getRecipient_location_details() {
        return recipient_location_details;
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

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Like every setter in this class, this only assigns the argument; null or empty text is
     * stored as given.
     */
    public void setBackup_recipient_phone(String backup_recipient_phone) {
        this.backup_recipient_phone = backup_recipient_phone;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public void setDay_seq(String day_seq) {
        this.day_seq = day_seq;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * this order. Passing null clears the details.
     */
    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public void setDish_status(String dish_status) {
        this.dish_status = dish_status;
    }

    public void setIs_favorites(String is_favorites) {
        this.is_favorites = is_favorites;
    }

    public void setIs_poi_first_order(String is_poi_first_order) {
        this.is_poi_first_order = is_poi_first_order;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMt_shop_id(String mt_shop_id) {
        this.mt_shop_id = mt_shop_id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderIdView(String orderIdView) {
        this.orderIdView = orderIdView;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setPick_type(String pick_type) {
        this.pick_type = pick_type;
    }

    public void setPoi_address(String poi_address) {
        this.poi_address = poi_address;
    }

    public void setPoi_name(String poi_name) {
        this.poi_name = poi_name;
    }

    public void setPoi_phone(String poi_phone) {
        this.poi_phone = poi_phone;
    }

    public void setRecipient_address(String recipient_address) {
        this.recipient_address = recipient_address;
    }

    public void setRecipient_location(String recipient_location) {
        this.recipient_location = recipient_location;
    }

    public void setRecipient_location_details(String recipient_location_details) {
        this.recipient_location_details = recipient_location_details;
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

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * A static nested class, so entries can be created without an enclosing MeiTuanOrderBean. It
     * defines no equals or hashCode, so two entries with identical fields still count as different
     * in list lookups such as contains or remove.
     */
    public static class DetailsBean {

        /**
         * Every field, including price, quantity, box_num and box_price, is a String. A line
         * amount such as price times quantity needs both parsed first; this class does no
         * arithmetic.
         */
        private String cart_id;
        private String food_name;
        private String food_property;
        private String price;
        private String spec;
        private String quantity;
        private String unit;
        private String food_discount;
        private String box_num;
        private String box_price;
        private String sku_id;

        public String getBox_num() {
            return box_num;
        }

        public String getBox_price() {
            return box_price;
        }

        public String getCart_id() {
            return cart_id;
        }

        public String getFood_discount() {
            return food_discount;
        }

        public String getFood_name() {
            return food_name;
        }

        public String getFood_property() {
            return food_property;
        }

        public String getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getSku_id() {
            return sku_id;
        }

        public String getSpec() {
            return spec;
        }

        public String getUnit() {
            return unit;
        }

        /**
         * The setters store whatever text they receive, null included, with no trimming or format
         * check.
         */
        public void setBox_num(String box_num) {
            this.box_num = box_num;
        }

        public void setBox_price(String box_price) {
            this.box_price = box_price;
        }

        public void setCart_id(String cart_id) {
            this.cart_id = cart_id;
        }

        public void setFood_discount(String food_discount) {
            this.food_discount = food_discount;
        }

        public void setFood_name(String food_name) {
            this.food_name = food_name;
        }

        public void setFood_property(String food_property) {
            this.food_property = food_property;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * A caller summing quantities must parse this text and decide how to treat null or
         * non-numeric values.
         */
        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
