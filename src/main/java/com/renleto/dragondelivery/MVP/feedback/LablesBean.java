package com.renleto.dragondelivery.MVP.feedback;

/**
 * A feedback label: its text and its type number.
 */
public class LablesBean {
    private String s;
    private int type;

    public LablesBean(String s, int type) {
        this.s = s;
        this.type = type;
    }

    public String getS() {
        return s;
    }
}
