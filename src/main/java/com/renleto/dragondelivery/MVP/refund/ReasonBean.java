/*
 * Row model built with all three values at once; only getName reads one back.
 */
package com.renleto.dragondelivery.MVP.refund;

/**
 * A refund reason row: id and text from MoreBean.RefundReasonsBean, plus a checked state.
 */
public class ReasonBean {
    private int id;
    private String name;
    private boolean checked;

    /**
     * checked is the row's starting selection state.
     */
    public ReasonBean(int id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }
}
