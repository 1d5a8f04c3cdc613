/*
 * Plain data holder for a nested message. The outer object carries an appId, a sign and a
 * timestamp around one body. The body carries an action type, an epid and one data record. That
 * record holds fields named for shop, recipient, price and status, plus a details object with item
 * rows and a list of extras. Every class only stores and returns values through getters and
 * setters, with no validation or conversion, so whatever fills it decides what the values mean.
 * The nested classes are static, so each level can be created and filled without an enclosing
 * instance.
 */
package com.renleto.dragondelivery.MVP.newMeiTuan;

import java.util.List;

public class MeiTuanListBean {

    /**
     * Primitive int, so an unset appId reads as 0 and cannot be told apart from a real 0.
     */
    private int appId;
    private BodyBean body;
    /**
     * sign and timestamp are stored as given. Nothing here computes or checks the sign against the
     * body, and timestamp stays a String rather than being parsed into a number.
     */
    private String sign;
    private String timestamp;

    public int getAppId() {
        return appId;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this bean. It is
     * null until setBody is called.
     */
    public BodyBean getBody() {
        return body;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    /**
     * Stores the given reference without copying, so later changes to that BodyBean are visible
     * through getBody; null is accepted.
     */
    public void setBody(BodyBean body) {
        this.body = body;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Holds a single DataBean rather than a list, so one body carries at most one record.
     */
    public static class BodyBean {

        /**
         * Defaults to 0 when never set; no allowed values are checked here.
         */
        private int action_type;
        private DataBean data;
        private String epid;

        public int getAction_type() {
            return action_type;
        }

        public DataBean getData() {
            return data;
        }

        public String getEpid() {
            return epid;
        }

        public void setAction_type(int action_type) {
            this.action_type = action_type;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setEpid(String epid) {
            this.epid = epid;
        }

        /**
         * Holds one record. Its day_seq accessors appear before the field declarations, which Java
         * allows because member order in a class does not affect access from methods.
         */
        public static class DataBean {

            public String getDay_seq() {
                return day_seq;
            }

            public void setDay_seq(String day_seq) {
                this.day_seq = day_seq;
            }

            /**
             * appId and epid repeat names used at outer levels. Each level keeps its own copy, and
             * nothing keeps them equal.
             */
            private int appId;
            private String backup_recipient_phone;
            private String create_time;
            private int data_id;
            /**
             * A String while most counters here are ints, so text such as leading zeros is kept
             * exactly as given.
             */
            private String day_seq;
            private int delivery_time;
            private DetailsBean details;
            private int dish_status;
            private String epid;
            private int is_favorites;
            private int is_poi_first_order;
            /**
             * Coordinates are doubles that default to 0.0, which is also a valid coordinate, so a
             * missing location cannot be told apart from one at 0,0.
             */
            private double latitude;
            private double longitude;
            private String mt_shop_id;
            /**
             * orderId and orderIdView are long, unlike the int data_id. Values above
             * Integer.MAX_VALUE (2147483647) therefore fit here but not in data_id.
             */
            private long orderId;
            private long orderIdView;
            /**
             * original_price, shipping_fee and total are ints, so they carry no fractional part.
             * Any scaling is up to the code that reads them, and nothing here checks that they add
             * up.
             */
            private int original_price;
            private int pick_type;
            private String poi_address;
            private String poi_name;
            private String poi_phone;
            private String recipient_address;
            /**
             * A single String kept separately from the latitude and longitude doubles; nothing
             * here keeps the two in step.
             */
            private String recipient_location;
            private String recipient_location_details;
            private String recipient_name;
            private String recipient_phone;
            private String remark;
            private int shipping_fee;
            private int status;
            private int total;
            /**
             * Null until setExtras is called, so callers iterating over it must handle null as
             * well as an empty list.
             */
            private List<ExtrasBean> extras;

            public int getAppId() {
                return appId;
            }

            public String getBackup_recipient_phone() {
                return backup_recipient_phone;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getData_id() {
                return data_id;
            }

            public int getDelivery_time() {
                return delivery_time;
            }

            public DetailsBean getDetails() {
                return details;
            }

            public int getDish_status() {
                return dish_status;
            }

            public String getEpid() {
                return epid;
            }

            public int getIs_favorites() {
                return is_favorites;
            }

            public int getIs_poi_first_order() {
                return is_poi_first_order;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public String getMt_shop_id() {
                return mt_shop_id;
            }

            public long getOrderId() {
                return orderId;
            }

            public long getOrderIdView() {
                return orderIdView;
            }

            public int getOriginal_price() {
                return original_price;
            }

            public int getPick_type() {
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

            public int getShipping_fee() {
                return shipping_fee;
            }

            public int getStatus() {
                return status;
            }

            public int getTotal() {
                return total;
            }

            /**
             * Returns the live list, not a copy, so adding or removing items through it changes
             * this record.
             */
            public List<ExtrasBean> getExtras() {
                return extras;
            }

            public void setAppId(int appId) {
                this.appId = appId;
            }

            public void setBackup_recipient_phone(String backup_recipient_phone) {
                this.backup_recipient_phone = backup_recipient_phone;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setData_id(int data_id) {
                this.data_id = data_id;
            }

            public void setDelivery_time(int delivery_time) {
                this.delivery_time = delivery_time;
            }

            public void setDetails(DetailsBean details) {
                this.details = details;
            }

            public void setDish_status(int dish_status) {
                this.dish_status = dish_status;
            }

            public void setEpid(String epid) {
                this.epid = epid;
            }

            public void setIs_favorites(int is_favorites) {
                this.is_favorites = is_favorites;
            }

            public void setIs_poi_first_order(int is_poi_first_order) {
                this.is_poi_first_order = is_poi_first_order;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public void setMt_shop_id(String mt_shop_id) {
                this.mt_shop_id = mt_shop_id;
            }

            public void setOrderId(long orderId) {
                this.orderId = orderId;
            }

            public void setOrderIdView(long orderIdView) {
                this.orderIdView = orderIdView;
            }

            public void setOriginal_price(int original_price) {
                this.original_price = original_price;
            }

            public void setPick_type(int pick_type) {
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

            public void setShipping_fee(int shipping_fee) {
                this.shipping_fee = shipping_fee;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setExtras(List<ExtrasBean> extras) {
                this.extras = extras;
            }

            /**
             * Pairs a counts number with a rows list. The two are set independently, so counts
             * need not equal rows.size().
             */
            public static class DetailsBean {

                private int counts;
                private List<RowsBean> rows;

                public int getCounts() {
                    return counts;
                }

                public List<RowsBean> getRows() {
                    return rows;
                }

                /**
                 * Stores counts as given, even when it disagrees with the size of rows.
                 */
                public void setCounts(int counts) {
                    this.counts = counts;
                }

                public void setRows(List<RowsBean> rows) {
                    this.rows = rows;
                }

                /**
                 * One entry of the rows list in DetailsBean.
                 */
                public static class RowsBean {

                    private int box_num;
                    /**
                     * box_num and box_price are separate ints; nothing here multiplies them or
                     * adds them into price.
                     */
                    private int box_price;
                    private int cart_id;
                    /**
                     * food_discount, price and quantity are ints that default to 0. A row total
                     * has to be computed by the reader, for example price 1200 with quantity 2
                     * giving 2400, because no method here does it.
                     */
                    private int food_discount;
                    private String food_name;
                    private String food_property;
                    private int price;
                    private int quantity;
                    /**
                     * A String, so identifiers are stored and compared as text, not as numbers.
                     */
                    private String sku_id;
                    private String spec;
                    private String unit;

                    public int getBox_num() {
                        return box_num;
                    }

                    public int getBox_price() {
                        return box_price;
                    }

                    public int getCart_id() {
                        return cart_id;
                    }

                    public int getFood_discount() {
                        return food_discount;
                    }

                    public String getFood_name() {
                        return food_name;
                    }

                    public String getFood_property() {
                        return food_property;
                    }

                    public int getPrice() {
                        return price;
                    }

                    public int getQuantity() {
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

                    public void setBox_num(int box_num) {
                        this.box_num = box_num;
                    }

                    public void setBox_price(int box_price) {
                        this.box_price = box_price;
                    }

                    public void setCart_id(int cart_id) {
                        this.cart_id = cart_id;
                    }

                    public void setFood_discount(int food_discount) {
                        this.food_discount = food_discount;
                    }

                    public void setFood_name(String food_name) {
                        this.food_name = food_name;
                    }

                    public void setFood_property(String food_property) {
                        this.food_property = food_property;
                    }

                    public void setPrice(int price) {
                        this.price = price;
                    }

                    public void setQuantity(int quantity) {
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

            /**
             * One element of the extras list held by DataBean.
             */
            public static class ExtrasBean {

                private int act_detail_id;
                /**
                 * mt_charge, poi_charge and reduce_fee are independent ints; no sum or relation
                 * among them is computed or checked here.
                 */
                private int mt_charge;
                private int poi_charge;
                private int reduce_fee;
                private String remark;
                /**
                 * Defaults to 0 when not set, and no allowed values are enforced.
                 */
                private int type;

                public int getAct_detail_id() {
                    return act_detail_id;
                }

                public int getMt_charge() {
                    return mt_charge;
                }

                public int getPoi_charge() {
                    return poi_charge;
                }

                public int getReduce_fee() {
                    return reduce_fee;
                }

                public String getRemark() {
                    return remark;
                }

                public int getType() {
                    return type;
                }

                public void setAct_detail_id(int act_detail_id) {
                    this.act_detail_id = act_detail_id;
                }

                public void setMt_charge(int mt_charge) {
                    this.mt_charge = mt_charge;
                }

                public void setPoi_charge(int poi_charge) {
                    this.poi_charge = poi_charge;
                }

                public void setReduce_fee(int reduce_fee) {
                    this.reduce_fee = reduce_fee;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                /**
                 * Accepts any int, including negative values; nothing limits the range.
                 */
                public void setType(int type) {
                    this.type = type;
                }
            }
        }
    }
}
