/*
 * Carries one time option for a picker. The constructor sets all five values at once, and
 * getPickerViewText supplies name as the label the picker shows. Its fields mirror
 * TimesBean.ListBean, but this class can be handed to the picker directly.
 */
package com.renleto.dragondelivery.MVP.firmorder.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class PXPayOrderTimeValueBean implements IPickerViewData {
    private String name;
    private String value;
    private String show;
    /**
     * more_fee is text and fee is a number; they are stored separately and never converted into
     * each other here.
     */
    private String more_fee;
    private double fee;

    public PXPayOrderTimeValueBean(String name, String value, String show, String more_fee, double fee) {
        this.name = name;
        this.value = value;
        this.show = show;
        this.more_fee = more_fee;
        this.fee = fee;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getMore_fee() {
        return more_fee;
    }

    public void setMore_fee(String more_fee) {
        this.more_fee = more_fee;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    @Override
    public String getPickerViewText() {
        return this.name;
    }
}
