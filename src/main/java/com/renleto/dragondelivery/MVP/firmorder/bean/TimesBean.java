/*
 * Describes one group of selectable times: an id, a group name and a list of ListBean entries.
 * Each entry has name, value, show text, more_fee text and a numeric fee. The class only has
 * getters and setters.
 */
package com.renleto.dragondelivery.MVP.firmorder.bean;

import java.util.List;

/**
 * 时间选择实体
 */
public class TimesBean {

    private String id;
    private String name;
    /**
     * Never created here, so getList returns null until setList is called.
     */
    private List<ListBean> list;

    public String getId() {
        return id;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Has the same five fields as PXPayOrderTimeValueBean but no constructor arguments and no
     * picker interface, so it is filled through setters.
     */
    public static class ListBean {

        private String name;
        private String value;
        private String show;
        private String more_fee;
        private double fee;

        public double getFee() {
            return fee;
        }

        public String getMore_fee() {
            return more_fee;
        }

        public String getName() {
            return name;
        }

        public String getShow() {
            return show;
        }

        public String getValue() {
            return value;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public void setMore_fee(String more_fee) {
            this.more_fee = more_fee;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
