/*
 * Reply model filled by Gson. Each list or object matches a JSON key of the same name, and the
 * nested beans expose only getters. A field stays null when its key is missing from the reply.
 */
package com.renleto.dragondelivery.MVP.homepage;

import java.io.Serializable;
import java.util.List;

/**
 * PUBLICINFO data: car types, customer service, extra services and refund reasons.
 */
public class MoreBean {
    private List<CarTypesBean> carTypes;
    private CustomerServicesBean customerServices;
    private List<ServerMsgsBean> serverMsgs;
    private List<RefundReasonsBean> refundReasons;

    public List<CarTypesBean> getCarTypes() {
        return carTypes;
    }

    public CustomerServicesBean getCustomerServices() {
        return customerServices;
    }

    public List<ServerMsgsBean> getServerMsgs() {
        return serverMsgs;
    }

    public List<RefundReasonsBean> getRefundReasons() {
        return refundReasons;
    }

    /**
     * Car type with its id, its name, a url and two logo strings.
     */
    public static class CarTypesBean {
        private int id;
        private String name;
        private String url;
        private String midLogo;
        private String mixLogo;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getMidLogo() {
            return midLogo;
        }

        public String getMixLogo() {
            return mixLogo;
        }
    }

    /**
     * Serializable, so the customer service details can travel in an Intent or a Bundle.
     */
    public static class CustomerServicesBean implements Serializable {
        private String customerTel;
        private String customerTime;

        public String getCustomerTel() {
            return customerTel;
        }

        public String getCustomerTime() {
            return customerTime;
        }
    }

    /**
     * An extra service option, as an id and its text.
     */
    public static class ServerMsgsBean {
        private int id;
        private String text;

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * A refund reason, as an id and its text.
     */
    public static class RefundReasonsBean {
        private int id;
        private String text;

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
